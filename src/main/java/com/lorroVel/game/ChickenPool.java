/*
 * Pool that builds chickens on demand from the three frame arrays it was given, so every chicken
 * it creates shares the same regions. It starts sized for CHICKEN_COUNT and keeps at most that
 * many free.
 */
package com.lorroVel.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

public class ChickenPool extends Pool<Chicken>
{

	TextureRegion[]	chickenTexture;
	TextureRegion[]	explosionTexture;
	TextureRegion[]	bulletTexture;

	public ChickenPool(TextureRegion[] texture, TextureRegion[] explosionFrames, TextureRegion[] bullet)
	{

		super(CHICKEN_COUNT, CHICKEN_COUNT);
		chickenTexture = texture;
		explosionTexture = explosionFrames;
		bulletTexture = bullet;

	}

	public static final int CHICKEN_COUNT	= 10;

	@Override
	protected Chicken newObject()
	{
		return new Chicken(chickenTexture, explosionTexture, bulletTexture);
	}

}
