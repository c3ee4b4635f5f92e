/*
 * Starts the game on Android: the launcher wraps itself in an AndroidActivity, which gives access
 * to the progress database, and hands it to the game with a default configuration.
 */
package com.lorroVel.game;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		initialize(new Chicken_Class(new AndroidActivity(this)), config);

	}
}
