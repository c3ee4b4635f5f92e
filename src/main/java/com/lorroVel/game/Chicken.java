/*
 * Draws one pooled chicken that shows flight, explosion or bullet frames from a single timer.
 * Callers set position and rotation, advance the timer with update and choose the state through
 * setExplosion or setTravers. Each frame, draw reads the two flags to pick the animation and the
 * drawing offset. reset puts the object back in its flying state so the pool can hand it out
 * again.
 */
package com.lorroVel.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

public class Chicken implements Pool.Poolable {

    private Sprite sprite;
    private float animationTimer = 0;
    private TextureRegion[] chickenTexture;
    private TextureRegion[] explosionTexture;
    private TextureRegion[] bulletTexture;
    private final Animation<TextureRegion> flightAnimation;
    private final Animation<TextureRegion> explosionAnimation;
    private final Animation<TextureRegion> traversAnimation;
    private boolean travers;
    private float x;
    private float y;
    private boolean explosion;

    public Chicken(TextureRegion[] texture, TextureRegion[] explosionFrames, TextureRegion[] bullet) {

        chickenTexture = texture;
        explosionTexture = explosionFrames;
        bulletTexture = bullet;
        // Flight plays frames 0 to 4 and then back through 3 to 1, a ping-pong of eight frames at
        // 0.11 s each, so the texture array needs at least five regions.
        flightAnimation = new Animation<TextureRegion>(0.11f, chickenTexture[0], chickenTexture[1], chickenTexture[2],
                chickenTexture[3], chickenTexture[4], chickenTexture[3], chickenTexture[2], chickenTexture[1]);
        flightAnimation.setPlayMode(Animation.PlayMode.LOOP);
        // The explosion needs seven regions and loops, so it keeps repeating until the flag is
        // cleared.
        explosionAnimation = new Animation<TextureRegion>(0.11f, explosionTexture[0], explosionTexture[1], explosionTexture[2],
                explosionTexture[3], explosionTexture[4], explosionTexture[5], explosionTexture[6]);
        explosionAnimation.setPlayMode(Animation.PlayMode.LOOP);
        traversAnimation = new Animation<TextureRegion>(0.11f, bulletTexture[0], bulletTexture[1]);
        traversAnimation.setPlayMode(Animation.PlayMode.LOOP);
        this.sprite = new Sprite(chickenTexture[0]);
        // The origin is set to the centre so that setRotation turns the chicken around its middle.
        sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
    }

    private TextureRegion chickText;

    public void setPosition(float posX, float posY) {
        this.sprite.setPosition(posX, posY);
        this.x = posX;
        this.y = posY;
    }

    public void setRotation(float rotationAngle) {
        sprite.setRotation(rotationAngle);
    }

    public float getWidth() {
        return sprite.getWidth();
    }

    public float getHeight() {
        return sprite.getHeight();
    }

    public void update(float delta) {
        animationTimer += delta;

    }

    public void draw(Batch batch) {

        // travers wins over explosion. reset() clears both flags and the timer, so a pooled chicken
        // flies normally again.
        if (travers) {

            chickText = traversAnimation.getKeyFrame(animationTimer);
            sprite.setRegion(chickText);
            // batch.draw takes the sprite only as a region, so it is drawn at its own size at a
            // fixed offset from the stored x and y, and the sprite's rotation is not applied.
            batch.draw(sprite, x - 65, y + 15);
        } else if (explosion) {
            chickText = explosionAnimation.getKeyFrame(animationTimer);
            sprite.setRegion(chickText);
            batch.draw(sprite, x - 100, y - 100);

        } else {
            chickText = flightAnimation.getKeyFrame(animationTimer);
            sprite.setRegion(chickText);
            // Only the flight state draws through sprite.draw, so only this state shows the angle
            // set by setRotation.
            sprite.draw(batch);

        }

    }

    public void setTravers() {
        travers = true;
    }

    public void setExplosion(boolean boul) {
        // The timer is zeroed on both true and false, so an explosion starts on its first frame
        // and clearing the flag restarts the flight loop.
        animationTimer = 0;
        explosion = boul;

    }

    @Override
    public void reset() {
        this.sprite.setPosition(0, 0);
        this.sprite.setRotation(0);
        travers = false;
        explosion = false;
        animationTimer = 0;
    }

    public boolean getExplose() {
        return explosion;
    }
}
