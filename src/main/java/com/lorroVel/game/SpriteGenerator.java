/*
 * Builds a centred sprite for a Box2D body by matching the body's user data against a fixed set of
 * block names and taking the matching texture from an AssetManager. Textures must already be
 * loaded, since createSprite only fetches them and never queues a load.
 */
package com.lorroVel.game;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;

public class SpriteGenerator
{
    public static Sprite generateSpriteForBody(AssetManager assetManager, Body body)
    {
        Sprite sprite=null;

        // The literal is the receiver of equals, so null or non-string user data fails every test
        // and the method returns null; for example, a body tagged "carre3" gets no sprite.
        if("carre1" .equals(body.getUserData()))
        {
            //Create carre1 sprite
            sprite = createSprite(assetManager, "blocks/block2/carre1.png");
        }
        else if("carre2" .equals(body.getUserData()))
        {
            // Create carre2 sprite
            sprite = createSprite(assetManager, "blocks/block2/carre2.png");

        }
        else if("horizontal_3" .equals(body.getUserData()))
        {
            // Create h3 sprite
            sprite = createSprite(assetManager, "blocks/block2/h3.png");

        }
        else if("horizontal_4" .equals(body.getUserData()))
        {
            // Create h4 sprite
            sprite = createSprite(assetManager, "blocks/block2/h4.png");

        }
        else if("horizontal_5" .equals(body.getUserData()))
        {
            // Create h5 sprite
            sprite = createSprite(assetManager, "blocks/block2/h5.png");

        }
        else if("horizontal_6" .equals(body.getUserData()))
        {
            // Create h6 sprite
            sprite = createSprite(assetManager, "blocks/block2/h6.png");

        }
        else if("vertical_p" .equals(body.getUserData()))
        {
            // Create v1 sprite
            sprite = createSprite(assetManager, "blocks/block2/v1.png");

        }
        else if("vertical_gr" .equals(body.getUserData()))
        {
            // Create v2 sprite
            sprite = createSprite(assetManager, "blocks/block2/v2.png");

        }

        return sprite;
    }

    /**
     * Each call makes a new Sprite over the texture held by the AssetManager, with its origin at
     * the centre so rotation turns it in place.
     */
    private static Sprite createSprite(AssetManager assetManager, String assetManagerPath) {

        // Create the sprite from the loaded texture
        Sprite sprite = new Sprite(assetManager.get(assetManagerPath,  Texture.class));

        //Set sprite origin
        sprite.setOrigin(sprite.getWidth()/2,sprite.getHeight()/2);
        return sprite;
    }
}
