/*
 * Bridge screen that reads saved progress when it is constructed, queues the menu assets in show
 * and polls the asset manager every frame while darkening a black overlay in step with load
 * progress. When loading ends it builds a MenuScreen, passes it the music, sound flags, stage
 * index and saved data, switches to it and disposes itself. The update flag makes the switch
 * happen once and keeps render from drawing with the disposed shape renderer.
 */
package com.lorroVel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class LoadingMenuScreen extends ScreenAdapter {

    private static final float WORLD_WIDTH = 1600;
    private static final float WORLD_HEIGHT = 960;
    private final Chicken_Class game;
    private Camera camera;
    private Viewport viewport;
    private Stage stage;
    private Image chickenLoad;
    private Texture chickenLoadTexture;
    private ShapeRenderer shapeRenderer;
    private float progress = 0;
    private int pieces;
    private int[] nbEtoile;
    private int[] bonus;
    private Music music;
    private boolean MusicOn;
    private boolean sonOn;
    private int indexStage;
    private int niveauValide;
    private int NbNiveau = 12;
    private boolean update;
    /**
     * Overlay opacity grows by the current progress every frame, so it climbs faster as loading
     * nears its end; at a steady progress of 0.25, four frames bring it to 1, fully opaque.
     */
    float alpha = 0;
    private CoreActivity c;

    public LoadingMenuScreen(Chicken_Class game, Music m, int indexS, boolean musicOn, boolean sonOn) {

        indexStage = indexS;
        this.game = game;
        nbEtoile = new int[NbNiveau];
        bonus = new int[4];
        music = m;
        this.MusicOn = musicOn;
        this.sonOn = sonOn;
        // Progress is read here, before show, so the menu receives the values that were saved when
        // this screen was created.
        load();
    }

    private void load() {

        pieces = game.getPiece();
        nbEtoile = game.getAllEtoiles();
        bonus = game.getAllBonus();
        niveauValide = game.getNiveauValid();

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        viewport.update(width, height);
    }

    @Override
    public void show() {
        super.show();

        // create the camera
        camera = new OrthographicCamera();
        camera.position.set(WORLD_WIDTH / 2, WORLD_HEIGHT / 2, 0);
        camera.update();

        // create the viewport
        viewport = new FitViewport(WORLD_WIDTH, WORLD_HEIGHT, camera);
        // resize uses the viewport created in this method, so it relies on show having run first.
        shapeRenderer = new ShapeRenderer();

        // These calls only queue the files; the loading itself happens in the asset manager's
        // update calls made from render.
        game.getAssetManager().load("gui_atlas.atlas", TextureAtlas.class);
        game.getAssetManager().load("bitmapfont/pieces_fontor.fnt", BitmapFont.class);
        game.getAssetManager().load("bitmapfont/font_test1test.fnt", BitmapFont.class);

    }

    @Override
    public void render(float delta) {
        super.render(delta);

        update();
        // Once update() has switched to the menu, this screen is disposed and draws no more.
        if (update) return;
        clearScreen();
        draw();

    }

    @Override
    public void dispose() {
        super.dispose();
        shapeRenderer.dispose();

    }

    private void update() {
        // Each call loads a slice of the queue and returns true once every queued asset is ready,
        // including assets queued by earlier screens.
        boolean isLoaded = game.getAssetManager().update();
        if (isLoaded && !update) {
            MenuScreen menuScreen = new MenuScreen(game, music, MusicOn);
            menuScreen.setSound(MusicOn, sonOn);
            menuScreen.setIndexStage(indexStage);
            menuScreen.setPO(pieces);
            menuScreen.setNiveauValid(niveauValide);
            menuScreen.setEtoileNiv(nbEtoile);
            menuScreen.setBonus(bonus);

            game.setScreen(menuScreen);
            // dispose frees the shape renderer while render is still running, so the flag set next
            // is what makes render return before it draws.
            dispose();
            update = true;
        } else {
            // The progress value runs from 0 to 1 and drives the fade in fadeTransition.
            progress = game.getAssetManager().getProgress();
        }
    }

    private void clearScreen() {
        Gdx.gl.glClearColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, Color.BLACK.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    private void draw() {
        fadeTransition();
    }

    // fade to black following the loading progress
    private void fadeTransition() {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapeRenderer.setProjectionMatrix(camera.projection);
        shapeRenderer.setTransformMatrix(camera.view);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, alpha);
        // The rectangle covers the whole 1600 by 960 world, so the entire view darkens at once.
        shapeRenderer.rect(0, 0, WORLD_WIDTH, WORLD_HEIGHT);
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        // The increase comes after the draw, so each frame shows the opacity built up over the
        // frames before it.
        alpha += progress;
    }

}
