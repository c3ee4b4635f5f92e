/*
 * Loading screen for a level: show queues the character atlas, the numbered TMX map and the block
 * and slingshot textures, and render polls the asset manager while a chicken sprite spins. The
 * caller must pass coins, stars, validated level, bonus flags and the GUI atlas through the
 * setters before loading finishes, because update hands those fields straight to the new
 * GameScreen. When all assets are ready it switches to the level and disposes its batch and the
 * spinner texture it loaded itself.
 */
package com.lorroVel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class LoadingScreen extends ScreenAdapter {

    private static final float WORLD_WIDTH = 1600;
    private static final float WORLD_HEIGHT = 960;
    private final Chicken_Class game;
    private Camera camera;
    private Viewport viewport;
    private Sprite chickenLoad;
    private Texture chickenLoadTexture;
    private float deg = 0;
    private SpriteBatch batch;
    private int pieces;
    private int[] etoiles;
    private int niveau;
    private TextureAtlas guiAtlas;
    private int[] enableSpecial;
    private int niveauValide;
    private boolean musicOn;
    private boolean sonOn;


    /**
     * Only the level number and sound flags arrive here; the other progress fields stay zero or
     * null until their setters run.
     */
    public LoadingScreen(Chicken_Class game, int niveau, boolean musicOn, boolean sonOn) {
        this.game = game;
        this.niveau = niveau;
        this.musicOn = musicOn;
        this.sonOn = sonOn;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        viewport.update(width, height);
    }

    @Override
    public void show() {
        super.show();


        // create the camera and the SpriteBatch
        camera = new OrthographicCamera();
        camera.position.set(WORLD_WIDTH / 2, WORLD_HEIGHT / 2, 0);
        camera.update();
        // create the viewport
        viewport = new FitViewport(WORLD_WIDTH, WORLD_HEIGHT, camera);

        // create the Batch
        batch = new SpriteBatch();

        // queue the level assets
        game.getAssetManager().load("chicken_atlas.atlas", TextureAtlas.class);
        // The map file name is built from the level number, so level 3 loads map3.tmx.
        game.getAssetManager().load("map" + niveau + ".tmx", TiledMap.class);
        game.getAssetManager().load("blocks/block2/v1.png", Texture.class);
        game.getAssetManager().load("blocks/block2/v2.png", Texture.class);
        game.getAssetManager().load("blocks/block2/h3.png", Texture.class);
        game.getAssetManager().load("blocks/block2/h4.png", Texture.class);
        game.getAssetManager().load("blocks/block2/h5.png", Texture.class);
        game.getAssetManager().load("blocks/block2/h6.png", Texture.class);
        game.getAssetManager().load("blocks/block2/carre1.png", Texture.class);
        game.getAssetManager().load("blocks/block2/carre2.png", Texture.class);
        game.getAssetManager().load("slingshotBack.png", Texture.class);
        game.getAssetManager().load("slingshotFront.png", Texture.class);
        game.getAssetManager().load("chicken.png", Texture.class);
        // The spinner texture is read directly rather than through the asset manager, so it can be
        // shown at once and belongs to this screen, which is why update disposes it by hand.
        chickenLoadTexture = new Texture(Gdx.files.internal("chicken.png"));
        chickenLoad = new Sprite(chickenLoadTexture);
        chickenLoad.setOrigin(chickenLoad.getWidth() / 2, chickenLoad.getHeight() / 2);
        // In the 1600 by 960 world this puts the spinner in the lower right corner, enlarged by
        // 1.3 around its centre.
        chickenLoad.setPosition(1425, 50);
        chickenLoad.setScale(1.3f);
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        update();
        // Once update() has switched to the level, this screen is disposed and draws no more.
        if (game.getScreen() != this) return;
        clearScreen();
        draw();

    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
    }

    private void update() {
        boolean isLoaded = game.getAssetManager().update();
        // The switch runs on the first frame on which the manager reports done, and from then on
        // the game renders the new screen instead of this one.
        if (isLoaded) {
            GameScreen gameScreen = new GameScreen(game,pieces, niveau, niveauValide, etoiles, enableSpecial);
            gameScreen.setGuiAtlas(guiAtlas);
            gameScreen.setSoundParams(musicOn, sonOn);
            game.setScreen(gameScreen);

            dispose();
            chickenLoadTexture.dispose();
        }
    }

    private void clearScreen() {
        Gdx.gl.glClearColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, Color.BLACK.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    private void draw() {

        batch.setProjectionMatrix(camera.projection);
        batch.setTransformMatrix(camera.view);

        batch.begin();
        // spinning chicken while loading
        chickenLoad.setRotation((float) Math.toDegrees(deg));
        chickenLoad.draw(batch);

        batch.end();
        deg += 0.20f;

    }

    /**
     * The setters below only store their values; update passes them on unchanged when it builds
     * the GameScreen.
     */
    public void setPieces(int piece) {

        pieces = piece;

    }

    public void setEtoiles(int[] etoile) {

        etoiles = etoile;
    }

    public void setNiveauValide(int niveauValid) {
        niveauValide = niveauValid;
    }

    public void setBonus(int[] enableSpecial) {
        this.enableSpecial = enableSpecial;
    }

    public void setGuiAtlas(TextureAtlas guiAtlas) {
        this.guiAtlas = guiAtlas;
    }
}
