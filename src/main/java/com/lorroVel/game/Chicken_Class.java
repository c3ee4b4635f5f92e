/*
 * Game root that sets up Box2D and a TMX map loader, opens on the start screen and forwards
 * progress reads and writes to the platform CoreActivity. The getters query the store again on
 * every call.
 */
package com.lorroVel.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.physics.box2d.Box2D;

public class Chicken_Class extends Game
{

	private final AssetManager	assetManager	= new AssetManager();
	private CoreActivity coreActivity;
	private int[] enabledSpecial;

	public Chicken_Class(){};

	public Chicken_Class(CoreActivity activity){

		coreActivity = activity;
	}

	@Override
	public void create()
	{
		Box2D.init();
		assetManager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
		setScreen(new StartScreen(this));
	}

	public AssetManager getAssetManager()
	{
		return assetManager;
	}

	public void updatePieces(int nbPieces){

		coreActivity.updatePieces(nbPieces);
	}

	public void updateNiveauValid(int niveau){

		coreActivity.updateNiveauValid(niveau);

	}
	public void updateEtoile(int id_niveau, int etoiles){

		coreActivity.updateEtoile(id_niveau, etoiles);
	}

	public void updateBonus(int id_bonus, int actif){

		coreActivity.updateBonus(id_bonus, actif);
	}


	/**
	 * getAllData places the coin count at index 0 and the validated level at index 1, in the order
	 * the row's columns are added.
	 */
	public int getPiece(){
		return coreActivity.getAllData().get(0);

	}
	public int getNiveauValid(){
		return coreActivity.getAllData().get(1);
	}

	public int[] getAllBonus(){

		int[] enableSpecial =new int[4];

		for(int i=0 ; i<enableSpecial.length; i++){

			// The store is queried once for each slot, so filling four slots reads it four times,
			// and it must return at least four values.
			enableSpecial[i] = coreActivity.getAllBonus().get(i);
		}

		return enableSpecial;
	}



	public int[] getAllEtoiles(){

		int[] etoiles = new int[12];


		for(int i=0 ; i<etoiles.length; i++){

			etoiles[i] = coreActivity.getAllEtoiles().get(i);
		}

		return etoiles;

	}
	/**
	 * Only the top is clamped: 1000000 becomes 999999, and negative counts pass unchanged.
	 */
	public int capPieces(int nbPiece){


		if(nbPiece > 999999){
			nbPiece = 999999;
		}
		return nbPiece;
	}
}
