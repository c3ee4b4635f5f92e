package com.lorroVel.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

public class ChickenPool extends Pool<Chicken>
{

	TextureRegion[]	text1;
	TextureRegion[]	text2;
	TextureRegion[]	text3;

	public ChickenPool(TextureRegion[] texture, TextureRegion[] texture2, TextureRegion[] bullet)
	{

		// Initial capacity and maximum are both 10; chickens freed beyond 10 free ones are not
		// kept.
		super(CHICKEN_COUNT, CHICKEN_COUNT);
		text1 = texture;
		text2 = texture2;
		text3 = bullet;

	}

	public static final int CHICKEN_COUNT	= 10;

	@Override
	protected Chicken newObject()
	{
		// Every chicken shares the same three texture arrays.
		return new Chicken(text1, text2, text3);
	}

}
