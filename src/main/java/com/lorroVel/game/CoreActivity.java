/*
 * Platform hook for saving and reading progress: coins, validated level, stars per level and bonus
 * flags, all as plain integers.
 */
package com.lorroVel.game;

import java.util.ArrayList;

interface CoreActivity
{
	void updatePieces(int nbPieces);

	void updateNiveauValid(int niveau);

	void updateEtoile(int id_niveau, int etoiles);

	void updateBonus(int id_bonus, int actif);

	ArrayList<Integer> getAllData();

	ArrayList<Integer>	getAllEtoiles();

	ArrayList<Integer>	getAllBonus();

}
