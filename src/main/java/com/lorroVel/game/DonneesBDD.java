package com.lorroVel.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** GERE LES INTERROGATION BDD **/
public class DonneesBDD implements DonneeBDDX {

    /**
     * Passed to MaBaseSQLite together with the file name.
     */
    private static final int VERSION_BDD = 1;

    private static final String NOM_BDD = "lorroVel_data.db";
    private static final String TABLE_DATA = "Donnees";
    private static final String TABLE_NIVEAU = "Niveau";
    private static final String TABLE_BONUS ="Bonus";


	private static final String COL_PIECES = "pieces";
	private static final String COL_NIVEAU = "niveauValid";
	private static final String COL_ETOILE = "etoile";
    private static final String COL_ACTIV = "bonusActiv";
    private static final String COL_ID = "id_donnee";
    private static final String COL_ID_NIVEAU = "id_niveau";
    private static final String COL_ID_BONUS = "id_bonus";
    private SQLiteDatabase bdd;

    private MaBaseSQLite maBaseSQLite;

    public DonneesBDD(Context context){
        //On crée la BDD et on l'initialise si elle est vide
        maBaseSQLite = new MaBaseSQLite(context, NOM_BDD, null, VERSION_BDD);
        this.open();
        // Seeding is keyed only on Donnees being empty; levels and bonuses are seeded in the same
        // step, not checked on their own.
        Cursor donnees = this.getAllDonnee();
        if (donnees.getCount()<1) {
            this.initDonnee();
            this.initNiveau();
            this.initBonus();
        }
        donnees.close();
       // The constructor leaves the database closed, so every later read or write must call open()
       // first.
       this.close();

    }

    public void open(){
        //on ouvre la BDD en écriture
        bdd = maBaseSQLite.getWritableDatabase();
    }

    public void close(){
        //On ferme l'accès à la BDD
        bdd.close();
    }

    public SQLiteDatabase getBDD(){
        return bdd;
    }

    public void initDonnee(){
        ContentValues values = new ContentValues();
        //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
        values.put(COL_PIECES, 0);
        values.put(COL_NIVEAU, 0);
        //on insère l'objet dans la BDD via le ContentValues
        bdd.insert(TABLE_DATA, null, values);
    }

    public void initNiveau(){


        // Level ids 1 to 12, all starting at 0 stars; Chicken_Class.getAllEtoiles reads exactly
        // 12.
        for(int i=1 ; i<=12 ; i++){
            ContentValues values = new ContentValues();


            values.put(COL_ID_NIVEAU, i);
            //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
            values.put(COL_ETOILE, 0);

            //on insère l'objet dans la BDD via le ContentValues
            bdd.insert(TABLE_NIVEAU, null, values);
        }
    }

    public void initBonus(){


        // Bonus ids 1 to 4, all starting inactive (0).
        for(int i=1 ; i<=4 ; i++){
            ContentValues values = new ContentValues();


            values.put(COL_ID_BONUS, i);
            //on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
            values.put(COL_ACTIV, 0);

            //on insère l'objet dans la BDD via le ContentValues
            bdd.insert(TABLE_BONUS, null, values);
        }
    }

    public int updatePieces(int nbPieces){

        ContentValues values = new ContentValues();

        values.put(COL_PIECES, nbPieces);

        // A null where clause updates every row; this relies on Donnees holding one row.
        return bdd.update(TABLE_DATA, values, null,null);
    }

    public int updateNiveauValide(int niveau){

        ContentValues values = new ContentValues();

        values.put(COL_NIVEAU, niveau);

        return bdd.update(TABLE_DATA, values, null,null);
    }


    public Cursor getAllDonnee(){
        // Column order id, pieces, niveauValid; AndroidActivity reads indices 1 and 2.
        return bdd.query(TABLE_DATA, new String[] {COL_ID,COL_PIECES, COL_NIVEAU}, null, null, null, null, null);
    }

    public int updateBonus(int id_bonus, int actif){

        ContentValues values = new ContentValues();

        values.put(COL_ACTIV, actif);

        // For example, id_bonus 3 gives "id_bonus=3". An id with no row updates nothing and
        // returns 0.
        return bdd.update(TABLE_BONUS, values, COL_ID_BONUS + "=" +id_bonus,null);
    }

    public Cursor getAllBonus(){
        return bdd.query(TABLE_BONUS, new String[] {COL_ID_BONUS, COL_ACTIV}, null, null, null, null, null);
    }

    public int updateEtoile(int id_niveau, int etoiles){

        ContentValues values = new ContentValues();

        values.put(COL_ETOILE, etoiles);

        return bdd.update(TABLE_NIVEAU, values, COL_ID_NIVEAU + "=" +id_niveau,null);
    }

    public Cursor getAllNiveau(){
        // No ORDER BY, so row order is whatever SQLite returns.
        return bdd.query(TABLE_NIVEAU, new String[] {COL_ID_NIVEAU, COL_ETOILE}, null, null, null, null, null);
    }
}
