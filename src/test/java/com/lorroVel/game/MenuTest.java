/*
 * Plays the title, the level menu and the shop through Phone. It reads results from the save, from
 * the atlas region names of the level buttons, and from the MediaPlayers Robolectric creates.
 * page() finds the level buttons by looking for the stage with exactly four actors, so it only
 * works while the menu holds input. Music counts as on when any recorded player is both playing
 * and looping.
 */
package com.lorroVel.game;

import android.media.MediaPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Title, level menu, menu settings and shop, played on the stand-in phone (pixels, y down). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Filled by the create listener set in launch() and never cleared, so every player made during
     * a test stays in the list.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Phone phone;

    @Before
    public void launch() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        phone = new Phone().launch();
    }

    private void openMenu() {
        phone.tap(800, 785);
        phone.waitFor(MenuScreen.class);
    }

    /** The look of the four level buttons on the page the menu shows (the stage of four actors). */
    private static String[] page() {
        // Every processor is cast to Stage. If more than one stage has four actors the last one
        // wins, and if none does, levels stays null.
        Stage levels = null;
        for (Object processor : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors()) {
            if (((Stage) processor).getActors().size == 4) {
                levels = (Stage) processor;
            }
        }
        String[] looks = new String[4];
        for (int i = 0; i < 4; i++) {
            Actor button = levels.getActors().get(i);
            looks[i] = ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((ImageButton) button)
                    .getStyle().imageUp).getRegion()).name;
        }
        return looks;
    }

    @Test
    public void tappingPlayOnTheTitleOpensTheLevelMenu() {
        assertTrue(phone.screen() instanceof StartScreen);
        openMenu();
        assertTrue(phone.screen() instanceof MenuScreen);
    }

    /**
     * With 8 levels cleared the menu shows twelve levels, four to a page. The first previous tap
     * and the last of the three next taps change nothing, and page 3 shows level 9 playable with
     * levels 10 to 12 locked. Tapping the locked second button must keep the menu open on page 3.
     */
    @Test
    public void pagesShowLooksByTierAndStopAtTheEnds() {
        phone.game().updateNiveauValid(8);
        openMenu();
        String easy = "bouton_easy", medium = "bouton_medium", hard = "bouton_hard", lock = "bouton_lock";
        assertArrayEquals(new String[] {easy, easy, easy, easy}, page());
        phone.tap(320, 530);
        assertArrayEquals(new String[] {easy, easy, easy, easy}, page());
        phone.tap(1280, 530);
        assertArrayEquals(new String[] {medium, medium, medium, medium}, page());
        phone.tap(1280, 530);
        phone.tap(1280, 530);
        assertArrayEquals(new String[] {hard, lock, lock, lock}, page());

        phone.tap(1000, 405);
        phone.frames(5);
        assertTrue(phone.screen() instanceof MenuScreen);
        phone.tap(320, 530);
        assertArrayEquals(new String[] {medium, medium, medium, medium}, page());
    }

    @Test
    public void settingsStopAndRestartTheMusic() {
        openMenu();
        // The first tap opens the menu settings, and each tap at (1250,90) switches the music.
        phone.tap(1510, 90);
        phone.tap(1250, 90);
        assertFalse(players.stream().anyMatch(player -> player.isPlaying() && player.isLooping()));
        phone.tap(1250, 90);
        assertTrue(players.stream().anyMatch(player -> player.isPlaying() && player.isLooping()));

        phone.tap(1250, 90); // off, then to the shop and back: the menu opens its track unplayed
        phone.tap(1450, 860);
        phone.waitFor(ShopScreen.class);
        phone.tap(150, 860);
        phone.waitFor(MenuScreen.class);
        phone.tap(1510, 90);
        phone.tap(1250, 90);
        assertTrue(players.stream().anyMatch(player -> player.isPlaying() && player.isLooping()));
    }

    @Test
    public void aMenuShownInASmallerWindowTakesTapsWhereItsButtonsAre() {
        openMenu();
        // Halves both axes of the 1600x960 surface, so the shop point (1450,860) used elsewhere
        // becomes (725,430).
        phone.resize(800, 480);
        phone.tap(725, 430); // the shop button, at half the size
        phone.frames(5);
        assertTrue(phone.screen() instanceof ShopScreen);
    }

    @Test
    public void shopSellsEachBonusOnceForItsPriceAndReturnsToItsPage() {
        Chicken_Class game = phone.game();
        // With 1100 coins, trajectory at 100 and extra throw at 1000 leave 0, so the explosion tap
        // must fail. A second trajectory tap must not charge again. Leaving the shop must return
        // to page 2, where it was opened.
        game.updatePieces(1100);
        game.updateNiveauValid(8);
        openMenu();
        phone.tap(1280, 530);
        phone.tap(1450, 860);
        phone.frames(5);
        assertTrue(phone.screen() instanceof ShopScreen);

        phone.tap(975, 675); // pass-through, 10000: too dear
        phone.tap(625, 405); // trajectory, 100
        phone.tap(625, 405); // already owned
        phone.tap(975, 405); // extra throw, 1000
        phone.tap(625, 675); // explosion, 1000: nothing left
        assertEquals(0, game.getPiece());
        assertArrayEquals(new int[] {1, 1, 0, 0}, game.getAllBonus());

        phone.tap(150, 860);
        phone.waitFor(MenuScreen.class);
        assertTrue(phone.screen() instanceof MenuScreen);
        assertArrayEquals(new String[] {"bouton_medium", "bouton_medium", "bouton_medium", "bouton_medium"}, page());
    }
}
