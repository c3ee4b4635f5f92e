/*
 * Plays level 1 of the game through Phone and checks the results in the save that Chicken_Class
 * reads. Each test starts from a fresh launch, taps from the title into the level, throws by
 * dragging, and then runs real frames before it checks coins, cleared levels, stars and bonuses.
 * Each touch event and each drag step runs one frame, and waitFor runs frames until the wanted
 * screen shows, so the order of taps decides the outcome. The tests count the level as still in
 * play only while the input processor is an InputMultiplexer.
 */
package com.lorroVel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Levels played on the stand-in phone (pixels, y down): level 1 has one panda on the floor. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private Phone phone;
    private Chicken_Class game;

    /**
     * Runs before each test, giving the app its 1600x960 surface and one frame; game is read from
     * that launch and must be read again after any relaunch.
     */
    @Before
    public void launch() {
        phone = new Phone().launch();
        game = phone.game();
    }

    /**
     * Taps play on the title, then the first level button. The cast throws ClassCastException if
     * waitFor gives up after its 600 frames without a GameScreen showing.
     */
    private GameScreen openLevel1() {
        phone.tap(800, 785);
        phone.waitFor(MenuScreen.class);
        phone.tap(600, 405);
        phone.waitFor(GameScreen.class);
        phone.frames(10);
        return (GameScreen) phone.screen();
    }

    /** A full pull level with the rest point: the chicken flies flat into the panda. */
    private void throwAtThePanda() {
        // Ten MOVE steps of 9 pixels carry the finger 90 pixels left along one line. The 240
        // frames that follow take about four seconds at 16 ms each.
        phone.drag(150, 776, 60, 776);
        phone.frames(240);
    }

    /** A pull down and left: the chicken flies high over everything and rolls off the right edge. */
    private void throwOverEverything() {
        // The finger moves 15 pixels right and 64 down in ten steps of 1.5 by 6.4 pixels. Only 60
        // frames follow, so callers run more frames before they check for a loss.
        phone.drag(150, 776, 165, 840);
        phone.frames(60);
    }

    /**
     * The tests expect this to turn false after a win, after a loss, or while the pause menu is
     * open.
     */
    private static boolean playing() {
        return Gdx.input.getInputProcessor() instanceof InputMultiplexer;
    }

    /**
     * A win on level 1 must give 10 coins, one cleared level and 3 stars in slot 0, and the next
     * screen must have map2.tmx loaded. All of this must read back the same after a relaunch on
     * the same Phone.
     */
    @Test
    public void aWinIsSavedAndReadBackAfterARestart() {
        openLevel1();
        throwAtThePanda();
        assertFalse(playing());
        assertEquals(10, game.getPiece());
        assertEquals(1, game.getNiveauValid());
        assertEquals(3, game.getAllEtoiles()[0]);

        phone.tap(1000, 620); // next
        phone.waitFor(GameScreen.class);
        assertTrue(game.getAssetManager().isLoaded("map2.tmx"));

        // close() pauses, stops and destroys the activity, and launch() builds a new one, so the
        // old game reference no longer belongs to the running app.
        phone.close();
        phone.launch();
        game = phone.game();
        assertEquals(10, game.getPiece());
        assertEquals(1, game.getNiveauValid());
        // There are twelve star slots, one per level, and only level 1's slot is set by the win.
        assertArrayEquals(new int[] {3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, game.getAllEtoiles());
    }

    @Test
    public void threeMissesLoseAndAgainRestartsTheLevel() {
        GameScreen level = openLevel1();
        throwOverEverything();
        throwOverEverything();
        throwOverEverything();
        // The 400 frames, about 6.4 seconds, come on top of the 60 that follow each throw.
        phone.frames(400);
        assertFalse(playing());

        phone.tap(950, 645); // again
        phone.waitFor(GameScreen.class);
        // Again must build a new GameScreen rather than reuse the old one, and a loss must add no
        // coins and clear no level.
        assertNotSame(level, phone.screen());
        assertTrue(playing());
        assertEquals(0, game.getPiece());
        assertEquals(0, game.getNiveauValid());
    }

    @Test
    public void eachBonusSpendsTheOwnedOne() {
        // Bonus ids 1 to 4 fill slots 0 to 3. The taps' labels put them in the order trajectory,
        // extra throw, explosion, pass-through, so after three taps only slot 2 is left.
        for (int bonus = 1; bonus <= 4; bonus++) {
            game.updateBonus(bonus, 1);
        }
        openLevel1();
        phone.tap(100, 100); // trajectory
        phone.tap(260, 100); // extra throw
        phone.tap(580, 100); // pass-through
        assertArrayEquals(new int[] {0, 0, 1, 0}, game.getAllBonus());

        throwOverEverything();
        throwOverEverything();
        throwOverEverything();
        phone.frames(400);
        assertTrue(playing()); // the extra throw is left

        phone.tap(420, 100); // explosion
        assertArrayEquals(new int[] {0, 0, 0, 0}, game.getAllBonus());
        // Three misses are not enough here. This fourth throw uses up the extra one, and only then
        // must the level end.
        throwOverEverything();
        phone.frames(400);
        assertFalse(playing());
    }

    @Test
    public void pauseMenuRestartsClosesAndGoesHome() {
        GameScreen level = openLevel1();
        // The point (1500,100) opens the pause menu, and the test expects it to take input away
        // from the level.
        phone.tap(1500, 100);
        assertFalse(playing());
        phone.tap(520, 290); // restart
        phone.waitFor(GameScreen.class);
        GameScreen restarted = (GameScreen) phone.screen();
        assertNotSame(level, restarted);

        phone.tap(1500, 100);
        phone.tap(1200, 200); // close
        assertSame(restarted, phone.screen());
        assertTrue(playing());

        phone.tap(1500, 100);
        phone.tap(520, 670); // home
        phone.waitFor(MenuScreen.class);
        assertTrue(phone.screen() instanceof MenuScreen);
    }

    /** The GL textures, meshes and shaders alive on the phone. */
    private static String gpu() {
        // Joins libGDX's managed-resource status strings for textures, meshes and shaders, so two
        // equal results mean equal counts of live objects.
        return Texture.getManagedStatus() + Mesh.getManagedStatus() + ShaderProgram.getManagedStatus();
    }

    /**
     * Taps pause, then home, then runs five frames before the caller reads gpu().
     */
    private void goHomeFromThePauseMenu() {
        phone.tap(1500, 100);
        phone.tap(520, 670);
        phone.waitFor(MenuScreen.class);
        phone.frames(5);
    }

    @Test
    public void leavingTheMenuTheShopAndALevelReleasesWhatTheyMade() {
        openLevel1();
        goHomeFromThePauseMenu();
        // The reference is taken only after one level has been opened and left, so one-time loads
        // appear in every reading. The trip to the shop and a second visit to the level must each
        // leave the counts as they were.
        String atTheMenu = gpu();

        phone.tap(1450, 860);
        phone.waitFor(ShopScreen.class);
        phone.tap(150, 860);
        phone.waitFor(MenuScreen.class);
        phone.frames(5);
        assertEquals(atTheMenu, gpu());

        phone.tap(600, 405);
        phone.waitFor(GameScreen.class);
        phone.frames(10);
        goHomeFromThePauseMenu();
        assertEquals(atTheMenu, gpu());
    }

    @Test
    public void pooledChickensAndPandasComeBackUntouched() {
        TextureRegion[] frames = new TextureRegion[7];
        // All seven frames share one 1x1 texture, and the same array serves every argument.
        Arrays.fill(frames, new TextureRegion(new Texture(1, 1, Pixmap.Format.RGBA8888)));
        ChickenPool pool = new ChickenPool(frames, frames, frames);
        Chicken chicken = pool.obtain();
        chicken.setExplosion(true);
        pool.free(chicken);
        assertFalse(pool.obtain().getExplose());

        Panda panda = new Panda(frames, frames);
        panda.setTouch(true);
        panda.setDie();
        panda.reset();
        assertFalse(panda.getDie());
        assertFalse(panda.getTouch());
    }

    @Test
    public void theInLevelShopSellsWithTheLevelsCoins() {
        // The game starts with 150 coins, and the in-level shop is reached through the pause menu.
        game.updatePieces(150);
        openLevel1();
        phone.tap(1500, 100);
        phone.tap(520, 480); // shop
        phone.tap(975, 350); // extra throw, 1000: too dear
        phone.tap(625, 350); // trajectory, 100
        assertArrayEquals(new int[] {1, 0, 0, 0}, game.getAllBonus());
        phone.tap(1200, 200); // close
        assertTrue(playing());

        throwAtThePanda();
        // Buying trajectory for 100 and winning 10 leaves 60, so the level's coins are added to
        // what was left after the purchase.
        assertEquals(150 - 100 + 10, game.getPiece());
    }

    @Test
    public void blockSpritesFollowTheBodyTag() {
        // The level is opened so that the asset manager holds the block2 textures;
        // AssetManager.get throws for an asset that is not loaded.
        openLevel1();
        World world = new World(new Vector2(0, 0), true);
        Body body = world.createBody(new BodyDef());
        // Each pair gives a body tag and the expected file under blocks/block2/. A tag with no
        // block, such as floor, must give null.
        String[][] tags = {{"carre1", "carre1"}, {"carre2", "carre2"}, {"horizontal_3", "h3"}, {"horizontal_4", "h4"},
                {"horizontal_5", "h5"}, {"horizontal_6", "h6"}, {"vertical_p", "v1"}, {"vertical_gr", "v2"}};
        for (String[] tag : tags) {
            body.setUserData(tag[0]);
            Sprite sprite = SpriteGenerator.generateSpriteForBody(game.getAssetManager(), body);
            assertSame(game.getAssetManager().get("blocks/block2/" + tag[1] + ".png", Texture.class), sprite.getTexture());
        }
        body.setUserData("floor");
        assertNull(SpriteGenerator.generateSpriteForBody(game.getAssetManager(), body));
        world.dispose();
    }
}
