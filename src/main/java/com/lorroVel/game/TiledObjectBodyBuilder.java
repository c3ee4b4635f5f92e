package com.lorroVel.game;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Construit les corps Box2D (collision) à partir des objets d'une carte tiledMap.
 * @see MapObject
 * @see PolygonMapObject
 * @see EllipseMapObject
 * @see RectangleMapObject
 * @see BodyDef
 */
public class TiledObjectBodyBuilder {

    /**
     * 32 map pixels make one Box2D unit, so a 64 px wide object becomes 2 units wide.
     */
    private static final float PIXELS_PER_TILE = 32;
    private static final float HALF = 0.5f;

    /**
     * This flag is shared by all calls and starts false. Polygons read before the first
     * setCalculateVertice() are therefore always divided by 32.
     */
    private static boolean calculateVertice;
    private static int nbEnnemi;

    /**
     * Cette méthode permet de placer les oiseaux (ennemis) sur chaque carte aux endroits définis lors de la conception.
     * Elle utilise un layer spécifique (mechant) qui permet de définir la position des ennemis.
     * @param tiledMap la carte actuelle
     * @param world le "monde" créé pour Box2D
     * @return le nombre d'ennemis à éliminer sur la carte
     */
    public static int buildBirdBodies(TiledMap tiledMap, World world) {
        // The "mechant" layer must exist and hold only rectangle objects; otherwise get() returns
        // null or the cast throws.
        MapObjects mapObjects = tiledMap.getLayers().get("mechant").getObjects();
        // The count is reset here so that it covers only this map.
        nbEnnemi = 0;
        for (MapObject mapObject : mapObjects) {
            RectangleMapObject rectMapObject = (RectangleMapObject) mapObject;
            PolygonShape rectangle = getRectangle(rectMapObject);
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            Body body = world.createBody(bodyDef);
            Fixture fixture = body.createFixture(rectangle, 1.0F);
            fixture.setUserData("enemy");
            // An object 96 px wide (3 tiles) becomes "boss"; every other width is an ordinary
            // "enemy".
            switch ((int)rectMapObject.getRectangle().width){
                case 96 : body.setUserData("boss"); break;
                default: body.setUserData("enemy");
            }
            // This adds a second fixture with the same shape. Only the first fixture carries
            // "enemy" as its user data; this one has none.
            body.createFixture(rectangle, 1.0F);
            // The body is centered on the rectangle. For example, x=32, y=0, w=96, h=32 gives (80,
            // 16) / 32 = (2.5, 0.5).
            body.setTransform(getTransformForRectangle(rectMapObject.getRectangle()), 0);
            // Box2D copies the shape into each fixture, so the shape can be released once its
            // fixtures exist.
            rectangle.dispose();
            nbEnnemi++;
        }
        return nbEnnemi;
    }

    /**
     * Cette méthode permet de placer les poutres sur chaque carte aux endroits définis lors de la conception.
     * Elle utilise un layer spécifique (poutre) qui permet de dessiner l'ensemble des poutres à placer.
     * @param tiledMap la carte actuelle
     * @param world le "monde" créé pour Box2D
     */
    public static void buildBuildingBodies(TiledMap tiledMap, World world) {
        MapObjects mapObjects = tiledMap.getLayers().get("poutre").getObjects();
        for (MapObject mapObject : mapObjects) {
            RectangleMapObject rectMapObject = (RectangleMapObject) mapObject;
            PolygonShape rectangle = getRectangle(rectMapObject);
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            Body body = world.createBody(bodyDef);
            Fixture fixture = body.createFixture(rectangle, 1.0F);
            fixture.setUserData("poutre");
            // Squares are split at 64 px. Wider-than-tall beams are named by their width in tiles
            // (96 px = 3 up to 192 px = 6, any other width counts as 4). Posts are split at a
            // height of 128 px.
            if ((rectMapObject.getRectangle().width == rectMapObject.getRectangle().height)) {
                if ((rectMapObject.getRectangle().width == 64)) {
                    body.setUserData("carre1");
                } else {
                    body.setUserData("carre2");
                }

            } else if (rectMapObject.getRectangle().width > rectMapObject.getRectangle().height) {
                switch ((int)rectMapObject.getRectangle().width){
                    case 96 : body.setUserData("horizontal_3"); break;
                    case 128 : body.setUserData("horizontal_4"); break;
                    case 160 : body.setUserData("horizontal_5"); break;
                    case 192 : body.setUserData("horizontal_6"); break;
                    default : body.setUserData("horizontal_4");
                }
            } else {
                if ((rectMapObject.getRectangle().height < 128)) {
                    body.setUserData("vertical_p");
                } else {
                    body.setUserData("vertical_gr");
                }
            }
            body.setTransform(getTransformForRectangle(rectMapObject.getRectangle()), 0);
            rectangle.dispose();
        }
    }

    /**
     * Cette méthode permet de placer le "sol" sur chaque carte. C'est sur ce sol que tous les objets (LibGDX) vont
     * venir interagir avec les objets Box2D. Il s'agit de la première base à définir.
     * @param tiledMap la carte actuelle
     * @param world le "monde" créé pour Box2D
     */
    public static void buildFloorBodies(TiledMap tiledMap, World world) {
        // The "sol" layer is required and must hold only rectangles. Floor bodies are static, and
        // the "floor" tag is on the body, not the fixture.
        MapObjects mapObjects = tiledMap.getLayers().get("sol").getObjects();
        for (MapObject mapObject : mapObjects) {
            RectangleMapObject rectMapObject = (RectangleMapObject) mapObject;
            PolygonShape rectangle = getRectangle(rectMapObject);
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            Body body = world.createBody(bodyDef);
            body.setUserData("floor");
            body.createFixture(rectangle, 1.0F);
            body.setTransform(getTransformForRectangle(rectMapObject.getRectangle()), 0);
            rectangle.dispose();
        }
    }

    /**
     * Cette méthode permet de placer les reliefs sur chaque carte. Elle s'appuie sur un layer spécifique (mount)
     * à définir lors de la conception de la carte.
     * @param tiledMap la carte actuelle
     * @param world le "monde" créé pour Box2D
     */
    public static void buildMount(TiledMap tiledMap, World world) {
        // The "mount" layer is optional. A map without it gets no relief bodies and leaves the
        // flag unchanged.
        if (tiledMap.getLayers().get("mount")!= null){
            MapObjects mapObjects = tiledMap.getLayers().get("mount").getObjects();
            for (MapObject mapObject : mapObjects) {
                PolygonMapObject polygonMapObject = (PolygonMapObject) mapObject;
                PolygonShape polygonShape = getPolygon(polygonMapObject);
                BodyDef bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                Body body = world.createBody(bodyDef);
                body.setUserData("mount");
                body.createFixture(polygonShape, 1.0F);
                body.setTransform(getTransformPolygon(polygonMapObject.getPolygon()), 0);
                polygonShape.dispose();
            }
            // The flag goes back to true only after the whole layer is built. Within one layer, a
            // single vertex above 50 therefore makes every later polygon be divided as well.
            setCalculateVertice();
        }
    }

    /**
     * Cette méthode permet d'instancier un polygone Box2D à partir d'un polygone de tiledMap
     * @param polygonMapObject polygone issu d'un polygone de tiledMap
     * @return un polygone Box2D
     */
    private static PolygonShape getPolygon(PolygonMapObject polygonMapObject) {
        Polygon polygon = polygonMapObject.getPolygon();
        PolygonShape polygonShape = new PolygonShape();
        float[] vertices = polygon.getVertices();
        // Des sommets au-delà de 50 sont encore en pixels et doivent être convertis
        for (float x : vertices) {
            // Every entry is checked, x and y coordinates alike.
            if (x > 50) {
                calculateVertice = false;
            }
        }
        if (calculateVertice == false) {
            for (int i = 0; i < vertices.length; ++i) {
                vertices[i] = (vertices[i] / PIXELS_PER_TILE);
            }

        }
        // Box2D accepts at most 8 vertices per polygon shape, so larger reliefs must be drawn as
        // several polygons.
        polygonShape.set(vertices);
        return polygonShape;
    }

    /**
     * Construit un rectangle Box2D à partir d'un RectangleMapObject (tiledMap)
     * @param rectangleMapObject objet issu de la carte tiledMap
     * @return le rectangle Box2D correspondant à l'objet
     */
    private static PolygonShape getRectangle(RectangleMapObject rectangleMapObject) {
        Rectangle rectangle = rectangleMapObject.getRectangle();
        PolygonShape polygonShape = new PolygonShape();
        // setAsBox takes half extents, so a 64x32 px object gives 1 x 0.5 units.
        polygonShape.setAsBox(rectangle.width * HALF / PIXELS_PER_TILE, rectangle.height * HALF / PIXELS_PER_TILE);
        return polygonShape;
    }

    /**
     * Construit un cercle Box2D à partir d'une ellipse (tiledMap)
     * @param ellipseMapObject objet issu de la carte tiledMap
     * @return le cercle Box2D correspondant à l'objet
     */
    private static CircleShape getCircle(EllipseMapObject ellipseMapObject) {
        Ellipse ellipse = ellipseMapObject.getEllipse();
        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(ellipse.width * HALF / PIXELS_PER_TILE);
        return circleShape;
    }

    /**
     * Fonction utilitaire : position du centre du rectangle en unités Box2D
     * @param rectangle rectangle issu de la carte tiledMap
     * @return la position Box2D
     */
    private static Vector2 getTransformForRectangle(Rectangle rectangle) {
        float x = (rectangle.x + rectangle.width * HALF) / PIXELS_PER_TILE;
        float y = (rectangle.y + rectangle.height * HALF) / PIXELS_PER_TILE;
        return new Vector2(x, y);
    }

    /**
     * Fonction utilitaire : position du polygone en unités Box2D
     * @param poly polygone issu de la carte tiledMap
     * @return la position Box2D
     */
    private static Vector2 getTransformPolygon(Polygon poly) {
        // The result is the position plus half the origin, in units. For example, x=320 with
        // originX=0 gives 10.
        float x = (poly.getX() + poly.getOriginX() * HALF) / PIXELS_PER_TILE;
        float y = (poly.getY() + poly.getOriginY() * HALF) / PIXELS_PER_TILE;
        return new Vector2(x, y);
    }

    /**
     * Fonction utilitaire
     */
    public static void setCalculateVertice() {
        // This has to run after each layer of polygons so that the next map starts from true.
        TiledObjectBodyBuilder.calculateVertice = true;
    }
}
