/*
 * Checks a single fresh launch. The listener records every MediaPlayer Robolectric creates,
 * including those made during start-up, because it is set before launch(). After 90 frames, about
 * 1.5 seconds, the title must show with a looping track playing. The save must hold zero coins,
 * zero cleared levels, 12 zero star slots and 4 zero bonus slots.
 */
package com.lorroVel.game;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsTheTitleWithItsMusicOnASeededSave() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Phone phone = new Phone().launch();
        phone.frames(90);

        assertTrue(phone.screen() instanceof StartScreen);
        assertTrue(players.stream().anyMatch(player -> player.isPlaying() && player.isLooping()));
        Chicken_Class game = phone.game();
        assertEquals(0, game.getPiece());
        assertEquals(0, game.getNiveauValid());
        assertArrayEquals(new int[12], game.getAllEtoiles());
        assertArrayEquals(new int[4], game.getAllBonus());
    }
}
