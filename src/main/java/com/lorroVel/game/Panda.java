/*
 * Holds one pooled, animated panda sprite that plays a looping idle animation until it is touched.
 * After a touch it switches to a smoke animation and marks itself dead when the smoke reaches a
 * given frame. Callers advance time with update, render with draw, and use setTouch and getDie to
 * drive and detect the change. reset returns it to the idle state so a libGDX Pool can reuse it.
 */
package com.lorroVel.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

/**
 * reset clears the sprite's position and rotation, touch, die and the animation timer; the x/y
 * fields keep their values when pooled.
 */
public class Panda implements Pool.Poolable
{


    private Sprite sprite;
    private float x = 0;
    private float y = 0  ;
    private final Animation<TextureRegion> animation;
    private final Animation<TextureRegion> smokeAnimation;
    private TextureRegion pandaText;
    private float animationTimer = 0;
    private boolean touch;
    private boolean die;


    public Panda(TextureRegion[] element, TextureRegion[] smoke)
    {
        sprite = new Sprite(element[0]);
        // Centring the origin makes setRotation turn the sprite about its middle.
        sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);

        // Plays frames 0 to 5 and back down to 1, which is ten frames at 0.11 s each, so one
        // back-and-forth cycle lasts 1.1 s; element needs at least six regions.
        animation = new Animation<TextureRegion>(0.11f, element[0], element[1],element[2],element[3],element[4],element[5],element[4],element[3],element[2],element[1]);
        animation.setPlayMode(Animation.PlayMode.LOOP);

        // Six smoke frames at 0.12 s give a 0.72 s loop; smoke also needs at least six regions.
        smokeAnimation = new Animation<TextureRegion>(0.12f, smoke[0], smoke[1],smoke[2],smoke[3],smoke[4],smoke[5]);
        smokeAnimation.setPlayMode(Animation.PlayMode.LOOP);

    }

    public void setPosition (float x, float y) {
        sprite.setPosition(x, y);
        this.x = x;
        this.y = y;
    }

    public void setRotation(float angle) {
        sprite.setRotation(angle);
    }

    public float getWidth () {
        return sprite.getWidth();
    }

    public float getHeight () {
        return sprite.getHeight();
    }

    public void update(float delta)
    {
        animationTimer += delta;
    }

    public void draw(Batch batch)
    {
        if(touch== false)
        {
            pandaText = animation.getKeyFrame(animationTimer);
        }
        if(touch== true)
        {
            pandaText = smokeAnimation.getKeyFrame(animationTimer);
            // The test uses the drawn region's string form; once set, die stays true until reset
            // even though the smoke keeps looping.
            if(pandaText.toString().equals("smoke6")){
                die = true;
            }
        }

        sprite.setRegion(pandaText);
        sprite.draw(batch);
    }

    @Override
    public void reset() {
        sprite.setPosition(0, 0);
        sprite.setRotation(0);
        touch = false;
        die = false;
        animationTimer = 0;
    }

    public boolean getDie(){return die;}

    public void setDie() {die =true;}

    public void setTouch(boolean t)
    {
        // Restarting the timer makes the newly chosen animation begin at its first frame rather
        // than partway through a loop.
        animationTimer = 0;
        touch=t;
    }

    public boolean getTouch()
    {
        return touch;
    }


}
