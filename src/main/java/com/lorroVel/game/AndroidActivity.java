package com.lorroVel.game;

import android.database.Cursor;

import com.badlogic.gdx.backends.android.AndroidApplication;

import java.util.ArrayList;

/**
 * Android side of CoreActivity. Every call opens the database, does one read or write, then closes
 * it again.
 */
public class AndroidActivity implements CoreActivity {

	private AndroidApplication appGlobale;
	DonneesBDD donneesBDD;


	AndroidActivity(AndroidApplication app){

		appGlobale = app;

		donneesBDD = new DonneesBDD(appGlobale);

	}

	@Override
	public void updatePieces(int nbPieces) {
		donneesBDD.open();//On ouvre la BDD en écriture
		donneesBDD.updatePieces(nbPieces);
		donneesBDD.close();//On ferme la BBD

	}

	@Override
	public void updateNiveauValid(int niveau) {
		donneesBDD.open();//On ouvre la BDD en écriture
		donneesBDD.updateNiveauValide(niveau);
		donneesBDD.close();//On ferme la BBD

	}

	@Override
	public void updateEtoile(int id_niveau, int etoiles) {
		donneesBDD.open();//On ouvre la BDD en écriture
		donneesBDD.updateEtoile(id_niveau, etoiles);
		donneesBDD.close();//On ferme la BBD

	}

	@Override
	public void updateBonus(int id_bonus, int actif) {
		donneesBDD.open();//On ouvre la BDD en écriture
		donneesBDD.updateBonus(id_bonus, actif);
		donneesBDD.close();//On ferme la BBD

	}

	@Override
	public ArrayList<Integer> getAllData() {
		ArrayList<Integer> list_valid_piece = new ArrayList<>();
		donneesBDD.open();//On ouvre la BDD en écriture

		Cursor cursor;

		//On lit toutes les données de la table (pièces puis niveau validé)
		cursor = donneesBDD.getAllDonnee();

		// moveToFirst returns false on an empty result, so an empty table gives an empty list.
		if (cursor.moveToFirst())
		{
			do{
				// Column 0 is id_donnee. Each row adds pieces then niveauValid, and Chicken_Class
				// reads them back by index 0 and 1.
				list_valid_piece.add(cursor.getInt(1));
				list_valid_piece.add(cursor.getInt(2));
			}while(cursor.moveToNext());
		}

			cursor.close();
			donneesBDD.close();
			return list_valid_piece;
		}

	@Override
	public ArrayList<Integer> getAllEtoiles() {

		ArrayList<Integer> list_etoile = new ArrayList<>();
		donneesBDD.open();//On ouvre la BDD en écriture
			Cursor cursor;

		 cursor= donneesBDD.getAllNiveau();
			if (cursor.moveToFirst())
			{
				do{
					// Column 1 is the star count; the level id in column 0 is dropped, so list
					// position stands for the level.
					list_etoile.add(cursor.getInt(1));
				}while(cursor.moveToNext());
			}

		cursor.close();
		donneesBDD.close();
		return list_etoile;
	}

	@Override
	public ArrayList<Integer> getAllBonus() {

		ArrayList<Integer> list_bonus = new ArrayList<>();
		donneesBDD.open();//On ouvre la BDD en écriture

		Cursor cursor;

				cursor = donneesBDD.getAllBonus();
		if (cursor.moveToFirst())
		{
			do{
				// Only bonusActiv is kept, one entry per row in query order.
				list_bonus.add(cursor.getInt(1));
			}while(cursor.moveToNext());
		}

		cursor.close();
		donneesBDD.close();
		return list_bonus;

	}
}
