package com.lorroVel.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

/**
 * Poolable sprite with three looping animations: normal flight, explosion, and the two-frame
 * "travers" state.
 */
public class Chicken implements Pool.Poolable {

    private Sprite sprite;
    private float animationTimer = 0;
    private TextureRegion[] chickenTexture;
    private TextureRegion[] explosionTexture;
    private TextureRegion[] bulletTexture;
    private final Animation<TextureRegion> animation1;
    private final Animation<TextureRegion> animation2;
    private final Animation<TextureRegion> animation3;
    private boolean travers;
    private float x;
    private float y;
    private boolean explosion;

    public Chicken(TextureRegion[] texture, TextureRegion[] texture2, TextureRegion[] bullet) {

        chickenTexture = texture;
        explosionTexture = texture2;
        bulletTexture = bullet;
        // Frames go 0 to 4 and back, so texture needs at least five regions. At 0.11 s each, the 8
        // frames loop every 0.88 s.
        animation1 = new Animation<TextureRegion>(0.11f, chickenTexture[0], chickenTexture[1], chickenTexture[2],
                chickenTexture[3], chickenTexture[4], chickenTexture[3], chickenTexture[2], chickenTexture[1]);
        animation1.setPlayMode(Animation.PlayMode.LOOP);
        // Needs seven explosion regions, and bullet needs two.
        animation2 = new Animation<TextureRegion>(0.11f, explosionTexture[0], explosionTexture[1], explosionTexture[2],
                explosionTexture[3], explosionTexture[4], explosionTexture[5], explosionTexture[6]);
        animation2.setPlayMode(Animation.PlayMode.LOOP);
        animation3 = new Animation<TextureRegion>(0.11f, bulletTexture[0], bulletTexture[1]);
        animation3.setPlayMode(Animation.PlayMode.LOOP);
        this.sprite = new Sprite(chickenTexture[0]);
        // Centred origin makes setRotation turn the sprite about its middle.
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

            chickText = animation3.getKeyFrame(animationTimer);
            sprite.setRegion(chickText);
            // A Sprite is a TextureRegion, so this draws it unrotated at natural size, offset from
            // the stored x, y.
            batch.draw(sprite, x - 65, y + 15);
        } else if (explosion) {
            chickText = animation2.getKeyFrame(animationTimer);
            sprite.setRegion(chickText);
            batch.draw(sprite, x - 100, y - 100);

        } else {
            chickText = animation1.getKeyFrame(animationTimer);
            sprite.setRegion(chickText);
            sprite.draw(batch);

        }

    }

    public void setTravers() {
        travers = true;
    }

    public void setExplosion(boolean boul) {
        // Restarting the timer starts the explosion at its first frame.
        animationTimer = 0;
        explosion = boul;

    }

    @Override
    public void reset() {
        // Pool calls reset() when a chicken is freed.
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
