/*
 * Shows the start menu. The constructor starts the looping music and a rooster sound and loads a
 * pop sound. show builds the stage: a background, a centred title and a play button, in a 1600x960
 * world. render makes the button bob up and down. Tapping the button hands the music to a
 * LoadingMenuScreen, switches to it and frees this screen's other resources. show must run before
 * resize or render, since the stage is created there.
 */
package com.lorroVel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class StartScreen extends ScreenAdapter {

    private static final float WORLD_WIDTH = 1600;
    private static final float WORLD_HEIGHT = 960;

    private final Chicken_Class game;

    private Stage stage;

    private Texture titleTexture;
    private Texture backgroundTexture;
    private Texture playTexture;
    private Texture playPressTexture;

    private Music music;
    private Music playSound;
    private Music roostersound;

    private ImageButton play;

    private CoreActivity activity;

    // Gestion de l'animation
    private int yplay = 200;
    /**
     * True while the button is climbing. It flips at the two ends of the bob so the motion
     * reverses.
     */
    private boolean monte=false;

    public StartScreen(final Chicken_Class game) {
        this.game = game;
        music = Gdx.audio.newMusic(Gdx.files.internal("sons/chicken_music.mp3"));
        music.play();
        music.setLooping(true);

        roostersound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/coq.mp3"));
        roostersound.setVolume(0.3f);
        roostersound.play();

        playSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/pop.mp3"));

    }

    @Override
    public void show() {
        super.show();

        stage = new Stage(new FitViewport(WORLD_WIDTH, WORLD_HEIGHT));

        // The stage must receive input, or taps on the play button would never reach its listener.
        Gdx.input.setInputProcessor(stage);

        backgroundTexture = new Texture(Gdx.files.internal("background/bg.png"));
        Image background = new Image(backgroundTexture);
        stage.addActor(background);

        titleTexture = new Texture(Gdx.files.internal("background/chicken_title.png"));
        Image title = new Image(titleTexture);
        // The title's center sits at the middle of the world.
        title.setPosition(WORLD_WIDTH / 2, WORLD_HEIGHT / 2, Align.center);
        stage.addActor(title);


        playTexture = new Texture(Gdx.files.internal("gui/play.png"));
        playPressTexture = new Texture(Gdx.files.internal("gui/play_press.png"));

        play = new ImageButton(new TextureRegionDrawable(new TextureRegion(playTexture)),
                new TextureRegionDrawable(new TextureRegion(playPressTexture)));
        play.addListener(new ActorGestureListener()
        {
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                playSound.setVolume(1.0f);
                playSound.play();
                // The running music object is passed along, so it keeps playing on the next
                // screen.
                LoadingMenuScreen loadingMenuScreen = new LoadingMenuScreen(game,music,0,true,true);
                game.setScreen(loadingMenuScreen);
                // Runs after setScreen, so this screen's stage, textures and sounds are freed once
                // it is no longer shown.
                dispose();
            }

        });
        play.setPosition(WORLD_WIDTH / 2, WORLD_HEIGHT/4, Align.center);
        stage.addActor(play);

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Passing true re-centres the camera, so world (0,0) stays at the viewport's bottom-left
        // corner after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        clearScreen();

        //Animation bouton PLAY
        if (yplay>155  && monte==false) {
            yplay = yplay - 1;
        } else if (yplay<=190){
            yplay = yplay + 1;
            monte=true;
        } else {
            monte = false;
        }

        play.setPosition(WORLD_WIDTH / 2, yplay, Align.center);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void dispose() {
        super.dispose();
        stage.dispose();
        //La musique est gardée en mémoire et non détruite lors de l'appel de dispose
        backgroundTexture.dispose();
        titleTexture.dispose();
        playTexture.dispose();
        playPressTexture.dispose();
        playSound.dispose();
        roostersound.dispose();
    }

    private void clearScreen() {
        // Clears to opaque black each frame, so the letterbox bars stay black.
        Gdx.gl.glClearColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, Color.BLACK.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
