/*
 * Builds one-layer TiledMaps by hand, passes them to TiledObjectBodyBuilder, and reads back the
 * bodies it made in the World. tags() keys each body's tag by its centre x, converted from metres
 * back to pixels with the factor 32, so an object's expected key is its x plus half its width. No
 * Robolectric runner is used; Box2D.init() loads the native library once before any World is made.
 * JUnit makes a new instance per test, so each test gets its own World.
 */
package com.lorroVel.game;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

/** TiledObjectBodyBuilder turning map layers (pixels, 32 a metre) into Box2D bodies. */
public class MapBuildingTest {
    private final World world = new World(new Vector2(0, 0), true);

    @BeforeClass
    public static void loadBox2D() {
        Box2D.init();
    }

    /**
     * The layer's name decides which builder finds the objects: buildMount on a map whose only
     * layer is sol adds nothing.
     */
    private static TiledMap map(String layerName, MapObject... objects) {
        TiledMap map = new TiledMap();
        MapLayer layer = new MapLayer();
        layer.setName(layerName);
        for (MapObject object : objects) {
            layer.getObjects().add(object);
        }
        map.getLayers().add(layer);
        return map;
    }

    /** Each body's tag, by its centre's x in pixels. */
    private Map<Float, Object> tags() {
        Array<Body> bodies = new Array<>();
        world.getBodies(bodies);
        Map<Float, Object> tags = new TreeMap<>();
        for (Body body : bodies) {
            // A TreeMap sorts the keys by x. Two bodies with the same centre x would keep only the
            // last tag.
            tags.put(body.getPosition().x * 32, body.getUserData());
        }
        return tags;
    }

    @Test
    public void enemiesAreCountedPerMapAndA96PixelWideOneIsTheBoss() {
        // Centres are 0+32=32, 96+48=144 and 224+32=256. Only the 96-pixel-wide object is expected
        // to be tagged boss.
        TiledMap map = map("mechant", new RectangleMapObject(0, 64, 64, 64), new RectangleMapObject(96, 64, 96, 96),
                new RectangleMapObject(224, 64, 64, 64));
        assertEquals(3, TiledObjectBodyBuilder.buildBirdBodies(map, world));
        assertEquals(Map.of(32f, "enemy", 144f, "boss", 256f, "enemy"), tags());
        // A second map in the same World must return 1, not 4, so the count covers the given map
        // and not all the bodies in the world.
        assertEquals(1, TiledObjectBodyBuilder.buildBirdBodies(map("mechant", new RectangleMapObject(400, 64, 64, 64)), world));
    }

    @Test
    public void beamsAreTaggedBySize() {
        // Keys are x plus half the width, for example 100+96/2=148. Tags follow size: a 64 square
        // is carre1 and a 96 square is carre2. Bars 32 high and 96 to 192 wide are horizontal_3 to
        // horizontal_6. Bars 32 wide and 96 or 128 high are vertical_p and vertical_gr. The
        // 224-wide bar at 800 must also come out as horizontal_4.
        TiledMap map = map("poutre", new RectangleMapObject(0, 64, 64, 64), new RectangleMapObject(100, 64, 96, 96),
                new RectangleMapObject(200, 64, 96, 32), new RectangleMapObject(300, 64, 128, 32),
                new RectangleMapObject(440, 64, 160, 32), new RectangleMapObject(600, 64, 192, 32),
                new RectangleMapObject(800, 64, 224, 32), new RectangleMapObject(1040, 64, 32, 96),
                new RectangleMapObject(1080, 64, 32, 128));
        TiledObjectBodyBuilder.buildBuildingBodies(map, world);
        assertEquals(Map.of(32f, "carre1", 148f, "carre2", 248f, "horizontal_3", 364f, "horizontal_4",
                520f, "horizontal_5", 696f, "horizontal_6", 912f, "horizontal_4", 1056f, "vertical_p",
                1096f, "vertical_gr"), tags());
    }

    @Test
    public void theFloorIsStaticAndTheMountLayerIsOptional() {
        // The floor is 1600 by 64 pixels with its centre at x 800.
        TiledMap map = map("sol", new RectangleMapObject(0, 0, 1600, 64));
        TiledObjectBodyBuilder.buildFloorBodies(map, world);
        TiledObjectBodyBuilder.buildMount(map, world);
        assertEquals(Map.of(800f, "floor"), tags());
        Array<Body> bodies = new Array<>();
        world.getBodies(bodies);
        assertEquals(BodyDef.BodyType.StaticBody, bodies.first().getType());

        // The body for this triangle is expected at x 640, which is the polygon's position and not
        // its centre.
        PolygonMapObject hill = new PolygonMapObject(new float[] {0, 0, 320, 0, 160, 96});
        hill.getPolygon().setPosition(640, 64);
        TiledObjectBodyBuilder.buildMount(map("mount", hill), world);
        assertEquals(Map.of(640f, "mount", 800f, "floor"), tags());
        // libGDX's getBodies clears the array before filling it, so the floor is not listed twice.
        world.getBodies(bodies);
        for (Body body : bodies) {
            if ("mount".equals(body.getUserData())) {
                // 320 x 96 pixels make a hill 10 m wide and 3 m high.
                PolygonShape shape = (PolygonShape) body.getFixtureList().first().getShape();
                Vector2 vertex = new Vector2(), extent = new Vector2();
                for (int i = 0; i < shape.getVertexCount(); i++) {
                    shape.getVertex(i, vertex);
                    // Keeps the largest x and y over all the vertices. With a corner at the body's
                    // origin, these give the hill's width and height in metres.
                    extent.set(Math.max(extent.x, vertex.x), Math.max(extent.y, vertex.y));
                }
                assertEquals(new Vector2(10, 3), extent);
            }
        }
    }
}
