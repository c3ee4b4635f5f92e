/*
 * Checks the SQLite save behind Chicken_Class and AndroidActivity using real launches under
 * Robolectric. Two launches must seed the rows only once: one data row of two zeros, 12 star rows
 * and 4 bonus rows. Values are written with Chicken_Class's update methods and read back with its
 * getters.
 */
package com.lorroVel.game;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

    private static AndroidLauncher launch() {
        return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    @Test
    public void seedingHappensOnceAcrossTwoLaunches() {
        launch();
        // Built on the second launch, so its reads show what both launches left.
        AndroidActivity save = new AndroidActivity(launch());

        assertEquals(Arrays.asList(0, 0), save.getAllData());
        assertEquals(Collections.nCopies(12, 0), save.getAllEtoiles());
        assertEquals(Collections.nCopies(4, 0), save.getAllBonus());
    }

    @Test
    public void whatIsWrittenIsReadBackAndTouchesItsOwnIdOnly() {
        Chicken_Class game = (Chicken_Class) launch().getApplicationListener();
        game.updatePieces(1500);
        game.updateNiveauValid(4);
        // Ids start at 1: star id 3 lands at index 2 and bonus id 2 at index 1.
        game.updateEtoile(3, 2);
        game.updateBonus(2, 1);
        // Ids with no row change nothing.
        game.updateEtoile(13, 3);
        game.updateBonus(9, 1);

        assertEquals(1500, game.getPiece());
        assertEquals(4, game.getNiveauValid());
        assertArrayEquals(new int[] {0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0}, game.getAllEtoiles());
        assertArrayEquals(new int[] {0, 1, 0, 0}, game.getAllBonus());
    }

    @Test
    public void upgradeLeavesEmptyTablesOfTheSameShape() {
        AndroidLauncher launcher = launch();
        // Opens the file made by the launch at version 2. All three tables must then be empty,
        // with exactly the columns listed below in that order.
        SQLiteDatabase db = new MaBaseSQLite(launcher, "lorroVel_data.db", null, 2).getWritableDatabase();

        assertTable(db, "Donnees", "id_donnee", "pieces", "niveauValid");
        assertTable(db, "Niveau", "id_niveau", "etoile");
        assertTable(db, "Bonus", "id_bonus", "bonusActiv");
        db.close();
    }

    private static void assertTable(SQLiteDatabase db, String table, String... columns) {
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = db.query(table, null, null, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
            assertArrayEquals(columns, cursor.getColumnNames());
        }
    }

    @Test
    public void coinsAreCappedAt999999() {
        Chicken_Class game = new Chicken_Class();
        // Values above 999999 become 999999, and values at or below it pass through unchanged.
        assertEquals(999999, game.capPieces(1234567));
        assertEquals(999999, game.capPieces(999999));
        assertEquals(500, game.capPieces(500));
    }
}
