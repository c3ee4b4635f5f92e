/*
 * Defines the game's local SQLite schema through Android's SQLiteOpenHelper. It creates three
 * tables: a progress row holding coins and a validated level, a star count per level, and an
 * on/off flag per bonus. The helper runs onCreate the first time the database file is opened. It
 * runs onUpgrade when the version given to the constructor is higher than the stored one, and an
 * upgrade discards every table and rebuilds the empty schema.
 */
package com.lorroVel.game;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MaBaseSQLite extends SQLiteOpenHelper implements MaBaseSQLiteX
{
    private static final String COL_ID = "id_donnee";
    private static final String COL_PIECES = "pieces";
    private static final String COL_NIVEAU = "niveauValid";
    private static final String COL_ETOILE = "etoile";
    private static final String COL_ID_NIVEAU = "id_niveau";
    private static final String COL_ACTIVATION = "bonusActiv";
    private static final String COL_ID_BONUS = "id_bonus";

    private static final String TABLE_DATA = "Donnees";
    /**
     * Coins are stored as TEXT, so readers must convert them to and from numbers.
     */
    private static final String CREATE_TABLE_DONNEE = "CREATE TABLE " + TABLE_DATA + " ("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_PIECES + " TEXT NOT NULL, "+ COL_NIVEAU + " INTEGER NOT NULL); ";



    private static final String TABLE_NIVEAU = "Niveau";
    private static final String CREATE_TABLE_NIVEAU = "CREATE TABLE " + TABLE_NIVEAU + " ("
            + COL_ID_NIVEAU + " INTEGER PRIMARY KEY, " + COL_ETOILE + " INTEGER NOT NULL); ";

    private static final String TABLE_BONUS = "Bonus";
    /**
     * bonusActiv takes 0 whenever an insert leaves it out.
     */
    private static final String CREATE_TABLE_BONUS = "CREATE TABLE " + TABLE_BONUS + " ("
            + COL_ID_BONUS + " INTEGER PRIMARY KEY, "
            + COL_ACTIVATION+ " TINYINT NOT NULL DEFAULT '0'); ";




    public MaBaseSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATE_TABLE_DONNEE);
        db.execSQL(CREATE_TABLE_NIVEAU);
        db.execSQL(CREATE_TABLE_BONUS);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // All saved progress, stars and bonus flags are lost here; onCreate then rebuilds the
        // three tables empty.
        db.execSQL("DROP TABLE "+TABLE_DATA+";");
        db.execSQL("DROP TABLE "+TABLE_NIVEAU+";");
        db.execSQL("DROP TABLE "+TABLE_BONUS+";");
        onCreate(db);
    }
}
