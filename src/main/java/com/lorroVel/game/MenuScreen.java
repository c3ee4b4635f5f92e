/*
 * Level-select menu: shows twelve level buttons in pages of four, with star ratings, a coin
 * counter, page arrows and a settings panel that toggles music and sound effects. The setters must
 * supply progress, coins, stars, bonuses and sound flags before show() runs, because show() builds
 * every stage from them. show() creates one button stage and one star stage per page, and an
 * InputMultiplexer sends input to the visible page, the main stage and, when open, the settings
 * stage. render() derives the visible page's first level number, then draws the stages, coin text,
 * level numbers and a fade-in overlay. Back, shop and unlocked-level taps stop the music, pass
 * state to the next screen and dispose this one.
 */
package com.lorroVel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class MenuScreen extends ScreenAdapter {
    /**
     * World size for the FitViewport; every hard-coded position below is in these units, with the
     * origin bottom-left.
     */
    private static final float WORLD_WIDTH = 1600 ;
    private static final float WORLD_HEIGHT = 960 ;

    private Texture backgroundTexture ;

    private Viewport viewport ;
    private SpriteBatch spriteBatch ;
    private SpriteBatch spriteBatch2 ;
    private ShapeRenderer shapeRenderer ;

    private ImageButton playBouton1 ;
    private ImageButton playBouton2 ;
    private ImageButton playBouton3 ;
    private ImageButton playBouton4 ;
    private TextureRegion retourTexture ;
    private TextureRegion retourTexturePress ;

    private TextureRegion playLockTexture ;
    private TextureRegion easyTexture ;
    private TextureRegion mediumTexture ;
    private TextureRegion hardTexture ;
    private TextureRegion playTexturePress ;

    private ImageButton before ;
    private ImageButton next ;
    private TextureRegion beforeTexture ;
    private TextureRegion beforeTexturePress ;
    private TextureRegion nextTexture ;
    private TextureRegion nextTexturePress ;

    private TextureRegion shopTexture ;
    private TextureRegion shopTexturePress ;

    private TextureRegion etoileTexture ;

    private Stage mainStage ;
    /**
     * One Stage per page of four level buttons; stagesEtoile runs in parallel with the same index
     * and holds that page's star images.
     */
    private Stage[] stagesNiveau;
    private Stage[] stagesEtoile;
    /**
     * Page being filled while createBoutonNiveau runs; drawEtoile reads it to choose the star
     * stage.
     */
    private int indexBoutStage ;
    /**
     * Total level count; the page count is NbNiveau/4, so 12 gives three pages (indexStage 0 to
     * 2).
     */
    private int NbNiveau = 12 ;

    private InputMultiplexer inputMultiplexer ;

    private final Chicken_Class game ;
    private Music music;
    private Music boutSound;
    private int[] bonusActiv ;

    private BitmapFont bitmapFont ;
    private BitmapFont bitmapFontNiveau ;
    private static GlyphLayout glyphLayout = new GlyphLayout();
    private TextureRegion barrePOTexture ;
    private int pieces ;
    private boolean drawNumber ;

    private int[] nbEtoile ;
    /**
     * Visible page, 0-based, used directly as the index into stagesNiveau and stagesEtoile, so it
     * must stay within 0 to NbNiveau/4 - 1.
     */
    private int indexStage = 0 ;
    /**
     * During createBoutonNiveau this is the 1-based number of the button being built; afterwards
     * render resets it every frame to the first level of the visible page (1, 5 or 9).
     */
    private int indexBoutonNiveau ;
    private boolean MusicOn ;
    private boolean sonOn ;

    private TextureRegion tableauTexture ;

    private TextureAtlas guiAtlas ;

    /**
     * Unlock threshold: level n is playable when n - 1 <= niveauValid, so 0 unlocks only level 1
     * and 4 unlocks levels 1 to 5.
     */
    private int niveauValid ;

    private TextureRegion musicText ;
    private TextureRegion musicText_press ;
    private TextureRegion musicOffText ;
    private TextureRegion sonText ;
    private TextureRegion sonText_press ;
    private TextureRegion sonOffText ;
    private TextureRegion paramsText ;
    private TextureRegion paramsText_press ;
    private TextureRegion croixText ;
    private Stage paramsStage ;
    /**
     * True while the settings panel is open; it controls both drawing paramsStage and routing
     * input to it.
     */
    private boolean paramsActiv ;

    /**
     * Text x position for each of the four level-number slots, recomputed every frame by
     * drawNumberLevel.
     */
    private float positionX[] = new float[4] ;
    /**
     * Opacity of the black fade-in overlay; starts fully opaque and drops each frame until it goes
     * below zero.
     */
    private float alpha = 1 ;

    /**
     * Chooses the background music track: with MusicOn true and the given track already playing,
     * it keeps that track so the music continues unbroken; with MusicOn true and nothing playing,
     * it loads and starts a looping track; with MusicOn false, it loads the track without playing
     * it so the music toggle can start it later.
     */
    public MenuScreen(Chicken_Class game,Music music, boolean MusicOn )
    {
        this.game = game ;
        this.MusicOn = MusicOn ;
        this.music = music ;
        if (this.MusicOn && !music.isPlaying())
        {
            this.music = Gdx.audio.newMusic(Gdx.files.internal("sons/chicken_music.mp3"));
            this.music. play();
            this.music.setLooping(true);
        }
        else if (!this.MusicOn)
        {
            this.music = Gdx.audio.newMusic(Gdx.files.internal("sons/chicken_music.mp3"));
        }

        // Short click sound reused by every button; each tap stops it first so quick repeated taps
        // restart it from the beginning.
        this.boutSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/pop.mp3"));
    }

    @Override
    public void show() {
        super.show();

        // Array sizes come from the page count; createBoutonNiveau fills every slot.
        stagesNiveau = new Stage[NbNiveau/4];
        stagesEtoile = new Stage[NbNiveau/4];
        viewport = new FitViewport(WORLD_WIDTH,WORLD_HEIGHT) ;
        // The main and settings stages share one viewport, so resize updates both, and the level
        // and star stages built later as well.
        mainStage = new Stage(viewport) ;
        paramsStage = new Stage(viewport) ;
        spriteBatch = new SpriteBatch() ;
        // The batches and shape renderer copy the camera matrices once here, so the coin text,
        // level numbers and fade overlay use the same world coordinates as the stages.
        spriteBatch.setProjectionMatrix(viewport.getCamera().projection);
        spriteBatch.setTransformMatrix(viewport.getCamera().view);
        spriteBatch2 = new SpriteBatch() ;
        spriteBatch2.setProjectionMatrix(viewport.getCamera().projection);
        spriteBatch2.setTransformMatrix(viewport.getCamera().view);


        shapeRenderer = new ShapeRenderer() ;
        shapeRenderer.setProjectionMatrix(viewport.getCamera().projection);
        shapeRenderer.setTransformMatrix(viewport.getCamera().view);

        // The GUI atlas must already be loaded in the game's AssetManager; all button, star and
        // panel regions below come from it.
        guiAtlas = game.getAssetManager().get("gui_atlas.atlas") ;

        playLockTexture = guiAtlas.findRegion("bouton_lock") ;
        easyTexture = guiAtlas.findRegion("bouton_easy") ;
        mediumTexture = guiAtlas.findRegion("bouton_medium") ;
        hardTexture = guiAtlas.findRegion("bouton_hard") ;
        playTexturePress = guiAtlas.findRegion("bouton_press") ;

        retourTexture = guiAtlas.findRegion("retour") ;
        retourTexturePress = guiAtlas.findRegion("retour_press") ;

        shopTexture = guiAtlas.findRegion("shop") ;
        shopTexturePress = guiAtlas.findRegion("shop_press") ;

        beforeTexture = guiAtlas.findRegion("bout_before");
        beforeTexturePress = guiAtlas.findRegion("bout_before_press");

        nextTexture = guiAtlas.findRegion("bout_next");
        nextTexturePress = guiAtlas.findRegion("bout_next_press");

        etoileTexture = guiAtlas.findRegion("etoile") ;

        tableauTexture = guiAtlas.findRegion("tableau_menu") ;

        barrePOTexture = guiAtlas.findRegion("barre_or") ;

        musicText = guiAtlas.findRegion("music_on") ;
        musicText_press = guiAtlas.findRegion("music_on_press") ;
        musicOffText = guiAtlas.findRegion("music_off") ;

        sonText = guiAtlas.findRegion("son_on") ;
        sonText_press = guiAtlas.findRegion("son_on_press") ;
        sonOffText = guiAtlas.findRegion("son_off") ;

        paramsText = guiAtlas.findRegion("params") ;
        paramsText_press = guiAtlas.findRegion("params_press") ;

        croixText = guiAtlas.findRegion("croix") ;

        backgroundTexture = new Texture(Gdx.files.internal("background/bg.png"));
        Image bg_image = new Image(backgroundTexture);
        mainStage.addActor(bg_image);

        Image tableau = new Image(tableauTexture) ;
        tableau.setPosition(WORLD_WIDTH/2,WORLD_HEIGHT/2, Align.center);
        mainStage.addActor(tableau);

        // Back button: after the optional click sound it stops the music, switches to the start
        // screen and disposes this screen, in that order.
        ImageButton retour = new ImageButton(new TextureRegionDrawable(retourTexture),new TextureRegionDrawable(retourTexturePress)) ;
        retour.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);

                if (sonOn)
                {
                    boutSound.stop();
                    boutSound.setVolume(1);
                    boutSound.play();
                }
                music.stop();
                game.setScreen(new StartScreen(game));
                dispose();
            }
        });
        retour.setPosition(75,50);
        mainStage.addActor(retour);

        ImageButton shop = new ImageButton(new TextureRegionDrawable(shopTexture),new TextureRegionDrawable(shopTexturePress)) ;
        shop.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);

                if (sonOn)
                {
                    boutSound.stop();
                    boutSound.setVolume(1);
                    boutSound.play();
                }
                music.stop();
                // The coin count and current page go to the shop so it can hand them back when it
                // returns here.
                ShopScreen screen = new ShopScreen(game,pieces,indexStage) ;
                screen.setSound(MusicOn,sonOn);
                screen.setBonus(bonusActiv);
                screen.setGuiAtlas(guiAtlas);
                game.setScreen(screen);
                dispose();
            }
        });
        shop.setPosition(1375,50);
        mainStage.addActor(shop);

        before = new ImageButton(new TextureRegionDrawable(beforeTexture),new TextureRegionDrawable(beforeTexturePress)) ;
        before.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);

                // Ignored on the first page; otherwise the current page's stage leaves the
                // multiplexer and the previous one is added. addProcessor appends, so after a page
                // change the level stage comes after mainStage in input order.
                if (indexStage > 0)
                {
                    inputMultiplexer.removeProcessor(stagesNiveau[indexStage]);
                    if (sonOn)
                    {
                        boutSound.stop();
                        boutSound.setVolume(1);
                        boutSound.play();
                    }
                    --indexStage ;
                    // Kept in step with the page, though render overwrites it from indexStage on
                    // the next frame.
                    indexBoutonNiveau -= 4 ;
                    inputMultiplexer.addProcessor(stagesNiveau[indexStage]);
                    Gdx.input.setInputProcessor(inputMultiplexer);
                }
            }
        });
        before.setPosition(320,430,Align.center);
        mainStage.addActor(before);

        next = new ImageButton(new TextureRegionDrawable(nextTexture),new TextureRegionDrawable(nextTexturePress)) ;
        next.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);

                // Stops at the last page: with 12 levels the guard allows indexStage to reach 2
                // and no further.
                if (indexStage + 1 < NbNiveau/4)
                {
                    inputMultiplexer.removeProcessor(stagesNiveau[indexStage]);
                    if (sonOn)
                    {
                        boutSound.stop();
                        boutSound.setVolume(1);
                        boutSound.play();
                    }
                    ++indexStage ;
                    indexBoutonNiveau += 4 ;
                    inputMultiplexer.addProcessor(stagesNiveau[indexStage]);
                    Gdx.input.setInputProcessor(inputMultiplexer);
                }
            }
        });
        next.setPosition(1280,430,Align.center);
        mainStage.addActor(next);

        ImageButton bouton_music ;
        // The third drawable is the checked image, set to the opposite icon, so each tap toggles
        // the button's checked state and swaps the picture; the starting icon reflects MusicOn at
        // show time.
        if (MusicOn)
        {bouton_music = new ImageButton(new TextureRegionDrawable(musicText),new TextureRegionDrawable(musicText_press),new TextureRegionDrawable(musicOffText));}
        else
        {bouton_music = new ImageButton(new TextureRegionDrawable(musicOffText),new TextureRegionDrawable(musicText_press),new TextureRegionDrawable(musicText));}
        bouton_music.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);
                if (sonOn)
                {
                    boutSound.stop();
                    boutSound.setVolume(1);
                    boutSound.play();
                }
                // Decides from whether the track is actually playing rather than from MusicOn,
                // then updates MusicOn to match so later screens receive the new setting.
                if (music.isPlaying())
                {
                    music.stop();
                    MusicOn = false ;
                }
                else
                {
                    music.play();
                    music.setLooping(true);
                    MusicOn = true ;
                }
            }
        });
        bouton_music.setPosition(1250,870,Align.center);
        paramsStage.addActor(bouton_music);

        ImageButton bouton_son ;
        if (sonOn)
        {bouton_son = new ImageButton(new TextureRegionDrawable(sonText),new TextureRegionDrawable(sonText_press),new TextureRegionDrawable(sonOffText));}
        else
        {bouton_son = new ImageButton(new TextureRegionDrawable(sonOffText),new TextureRegionDrawable(sonText_press),new TextureRegionDrawable(sonText));}
        bouton_son.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);
                // The click plays only when sound is being turned on, because sonOn still holds
                // its old value at this point; turning sound off is silent.
                if(!sonOn)
                {
                    boutSound.stop();
                    boutSound.setVolume(1);
                    boutSound.play();
                }
                if (sonOn)
                {
                    sonOn = false ;
                }
                else
                {
                    sonOn = true ;
                }
            }
        });
        bouton_son.setPosition(1370,870,Align.center);
        paramsStage.addActor(bouton_son);

        // Settings toggle whose checked image is a cross; each tap opens or closes the panel.
        ImageButton bouton_params = new ImageButton(new TextureRegionDrawable(paramsText),new TextureRegionDrawable(paramsText_press),new TextureRegionDrawable(croixText)) ;
        bouton_params.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);
                if (sonOn)
                {
                    boutSound.stop();
                    boutSound.setVolume(1);
                    boutSound.play();
                }
                // Opening adds paramsStage to the multiplexer so its music and sound buttons
                // receive taps; closing removes it, which leaves them unreachable while the panel
                // is hidden.
                if (!paramsActiv)
                {
                    paramsActiv = true ;
                    bouton_music.setLayoutEnabled(true);
                    bouton_son.setLayoutEnabled(true);
                    inputMultiplexer.addProcessor(paramsStage);
                    Gdx.input.setInputProcessor(inputMultiplexer);
                }
                else
                {
                    paramsActiv = false ;
                    bouton_music.setLayoutEnabled(false);
                    bouton_son.setLayoutEnabled(false);
                    inputMultiplexer.removeProcessor(paramsStage);
                    Gdx.input.setInputProcessor(inputMultiplexer);
                }
            }
        });
        bouton_params.setPosition(1510,870,Align.center);
        mainStage.addActor(bouton_params);

        // Must run after the atlas regions above are loaded and before the multiplexer below reads
        // stagesNiveau.
        createBoutonNiveau();

        Image barrePO = new Image(barrePOTexture) ;
        barrePO.setPosition(20,785);
        mainStage.addActor(barrePO);

        bitmapFont = game.getAssetManager().get("bitmapfont/pieces_fontor.fnt");
        bitmapFontNiveau = game.getAssetManager().get("bitmapfont/font_test1test.fnt");
        // The scale is set on font objects taken from the asset manager, so it stays on those
        // objects after this screen.
        bitmapFont.getData().setScale(1.5f,1.5f);
        bitmapFontNiveau.getData().setScale(1.7f,1.7f);

        // Input goes first to the visible page's buttons, then to the main stage; the settings
        // stage is added only while the panel is open.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stagesNiveau[indexStage]);
        inputMultiplexer.addProcessor(mainStage);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /**
     * Builds every page in turn: each pass creates a button stage and a star stage, then four
     * buttons numbered by indexBoutonNiveau from 1. Trace for 12 levels: after page 0 the counter
     * is 5, after page 1 it is 9, after page 2 it is 13, which fails the loop test and ends with
     * three pages. nbEtoile and niveauValid must be set beforehand.
     */
    private void createBoutonNiveau()
    {
        indexBoutonNiveau = 1 ;
        indexBoutStage = 0 ;
        do{
            stagesNiveau[indexBoutStage] = new Stage(viewport) ;
            stagesEtoile[indexBoutStage] = new Stage(viewport) ;
            for (int i = 0 ; i < 4 ; i++)
            {
                ImageButton bouton ;
            // Locked rule, matching the tap handler and number drawing: with niveauValid 2, levels
            // 1 to 3 are open and level 4 onward shows the lock image.
            if (indexBoutonNiveau - 1 > niveauValid)
            {
                bouton = new ImageButton(new TextureRegionDrawable(playLockTexture),new TextureRegionDrawable(playLockTexture)) ;
            }
            else
            {
                // Difficulty look by level number: 1 to 4 easy, 5 to 8 medium, 9 and up hard.
                if (indexBoutonNiveau < 5)
                {
                    bouton = new ImageButton(new TextureRegionDrawable(easyTexture),new TextureRegionDrawable(playTexturePress)) ;
                }
                else if (indexBoutonNiveau < 9)
                {
                    bouton = new ImageButton(new TextureRegionDrawable(mediumTexture),new TextureRegionDrawable(playTexturePress)) ;
                }
                else
                {
                    bouton = new ImageButton(new TextureRegionDrawable(hardTexture),new TextureRegionDrawable(playTexturePress)) ;
                }
            }

                // The same listener logic serves every button. It reads indexBoutonNiveau and
                // indexStage at tap time, not at creation, so it works on whichever page is shown.
                bouton.addListener(new ActorGestureListener(){
                    @Override
                    public void tap(InputEvent event, float x, float y, int count, int button){
                        super.tap(event, x, y, count, button);
                        // Actors 0 to 3 are this page's buttons in creation order, which is why
                        // the button stage must hold nothing else.
                        playBouton1 = (ImageButton)stagesNiveau[indexStage].getActors().get(0) ;
                        playBouton2 = (ImageButton)stagesNiveau[indexStage].getActors().get(1) ;
                        playBouton3 = (ImageButton)stagesNiveau[indexStage].getActors().get(2) ;
                        playBouton4 = (ImageButton)stagesNiveau[indexStage].getActors().get(3) ;

                        // The button's checked state flips on click, so the first checked button
                        // in order identifies the slot; slot k launches level indexBoutonNiveau +
                        // k. For example, on page 1 (first level 5) the third slot starts level 7
                        // and needs niveauValid >= 6.
                        if (playBouton1.isChecked()) {
                            if (niveauValid >= indexBoutonNiveau - 1) {
                                if (sonOn)
                                {
                                    boutSound.stop();
                                    boutSound.setVolume(1);
                                    boutSound.play();
                                }
                                music.stop();
                                // The loading screen receives the level number along with the
                                // coins, stars, progress, bonuses and both sound flags, so they
                                // carry into the game.
                                LoadingScreen loadingScreen = new LoadingScreen(game, indexBoutonNiveau,MusicOn,sonOn);
                                loadingScreen.setGuiAtlas(guiAtlas);
                                loadingScreen.setPieces(pieces);
                                loadingScreen.setEtoiles(nbEtoile);
                                loadingScreen.setNiveauValide(niveauValid);
                                loadingScreen.setBonus(bonusActiv);
                                game.setScreen(loadingScreen);
                                dispose();
                            }
                        } else if (playBouton2.isChecked()) {
                            if (niveauValid >= indexBoutonNiveau) {
                                if (sonOn)
                                {
                                    boutSound.stop();
                                    boutSound.setVolume(1);
                                    boutSound.play();
                                }
                                music.stop();
                                LoadingScreen loadingScreen = new LoadingScreen(game, indexBoutonNiveau + 1,MusicOn,sonOn);
                                loadingScreen.setPieces(pieces);
                                loadingScreen.setEtoiles(nbEtoile);
                                loadingScreen.setNiveauValide(niveauValid);
                                loadingScreen.setBonus(bonusActiv);
                                game.setScreen(loadingScreen);
                                dispose();
                            }
                        } else if (playBouton3.isChecked()) {
                            if (niveauValid >= indexBoutonNiveau + 1) {
                                if (sonOn)
                                {
                                    boutSound.stop();
                                    boutSound.setVolume(1);
                                    boutSound.play();
                                }
                                music.stop();
                                LoadingScreen loadingScreen = new LoadingScreen(game, indexBoutonNiveau + 2,MusicOn,sonOn);
                                loadingScreen.setPieces(pieces);
                                loadingScreen.setEtoiles(nbEtoile);
                                loadingScreen.setNiveauValide(niveauValid);
                                loadingScreen.setBonus(bonusActiv);
                                game.setScreen(loadingScreen);
                                dispose();
                            }
                        } else if (playBouton4.isChecked()) {
                            if (niveauValid >= indexBoutonNiveau + 2) {
                                if (sonOn)
                                {
                                    boutSound.stop();
                                    boutSound.setVolume(1);
                                    boutSound.play();
                                }
                                music.stop();
                                LoadingScreen loadingScreen = new LoadingScreen(game, indexBoutonNiveau + 3,MusicOn,sonOn);
                                loadingScreen.setPieces(pieces);
                                loadingScreen.setEtoiles(nbEtoile);
                                loadingScreen.setNiveauValide(niveauValid);
                                loadingScreen.setBonus(bonusActiv);
                                game.setScreen(loadingScreen);
                                dispose();
                            }
                        }
                    }
                });


                // The number modulo 4 sets the slot: 1 top-left, 2 top-right, 3 bottom-left, 0
                // bottom-right. Level 7 gives 3, so its button is centred at (600, 305).
                switch (indexBoutonNiveau%4)
            {
                case 1 :
                    bouton.setPosition(600,555,Align.center);
                    // Stars for level n come from nbEtoile[n - 1] and sit 25 units right of and 50
                    // below the button centre; nbEtoile needs at least NbNiveau entries.
                    drawEtoile(nbEtoile[indexBoutonNiveau-1],600+25,505);
                    break;
                case 2 :
                    bouton.setPosition(1000,555,Align.center);
                    drawEtoile(nbEtoile[indexBoutonNiveau-1],1000+25,505);
                    break;
                case 3 :
                    bouton.setPosition(600,305,Align.center);
                    drawEtoile(nbEtoile[indexBoutonNiveau-1],600+25,255);
                    break;
                case 0 :
                    bouton.setPosition(1000,305,Align.center);
                    drawEtoile(nbEtoile[indexBoutonNiveau-1],1000+25,255);
                    break;
            }
                // The counter advances after the stars are placed, because drawEtoile reads
                // indexBoutonNiveau for the current button.
                ++indexBoutonNiveau ;
            stagesNiveau[indexBoutStage].addActor(bouton);
            }
            // Each pass builds exactly four buttons, so the stage index and the level counter stay
            // aligned: page p holds levels 4p+1 to 4p+4.
            ++indexBoutStage ;
        }while (indexBoutonNiveau<NbNiveau) ;
    }

    /**
     * Adds up to three star images for the button being built to the star stage of the page being
     * filled.
     */
    private void drawEtoile(int nbEtoile,float x , float y){
        // Stars appear only for levels already completed, meaning a level number of at most
        // niveauValid; the next playable level shows none.
        if (indexBoutonNiveau-1 < niveauValid) {
            Image etoile1 = new Image(etoileTexture);
            etoile1.setScale(0.6f, 0.6f);
            Image etoile2 = new Image(etoileTexture);
            etoile2.setScale(0.6f, 0.6f);
            Image etoile3 = new Image(etoileTexture);
            etoile3.setScale(0.6f, 0.6f);


            // One star sits at the centre, a second 75 units left and a third 75 right, both 15
            // higher. A count of 0 or outside 1 to 3 adds nothing.
            switch (nbEtoile) {
                case 1:
                    etoile1.setPosition(x, y, Align.center);
                    stagesEtoile[indexBoutStage].addActor(etoile1);
                    break;
                case 2:
                    etoile1.setPosition(x, y, Align.center);
                    stagesEtoile[indexBoutStage].addActor(etoile1);
                    etoile2.setPosition(x - 75, y + 15, Align.center);
                    stagesEtoile[indexBoutStage].addActor(etoile2);
                    break;
                case 3:
                    etoile1.setPosition(x, y, Align.center);
                    stagesEtoile[indexBoutStage].addActor(etoile1);
                    etoile2.setPosition(x - 75, y + 15, Align.center);
                    stagesEtoile[indexBoutStage].addActor(etoile2);
                    etoile3.setPosition(x + 75, y + 15, Align.center);
                    stagesEtoile[indexBoutStage].addActor(etoile3);
                    break;
            }
        }

    }
    
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Passing true re-centres the camera so the 1600x960 world stays letterboxed in the middle
        // of the window.
        viewport.update(width, height, true);
    }
    @Override
    public void render(float delta) {
        super.render(delta);

        clearScreen();
        // Sets the first level number of the visible page from indexStage (4 × page + 1), which
        // the tap handlers and drawNumberLevel depend on.
        switch (indexStage)
        {
            case 0 :
                indexBoutonNiveau = 1 ;
                break;
            case 1 :
                indexBoutonNiveau = 5 ;
                break;
            case 2 :
                indexBoutonNiveau = 9 ;
                break;
        }

        mainStage.act(delta);
        stagesNiveau[indexStage].act(delta);
        stagesEtoile[indexStage].act(delta);
        // The settings stage is updated even while hidden; it is only drawn when paramsActiv is
        // true.
        paramsStage.act(delta);

        mainStage.draw();
        stagesNiveau[indexStage].draw();
        stagesEtoile[indexStage].draw();

        spriteBatch.begin();
        // The coin text is capped before drawing so it fits the gold bar.
        String piecesDraw = Integer.toString(capPieces(pieces)) ;
        glyphLayout.setText(bitmapFont, piecesDraw);
        bitmapFont.draw(spriteBatch, piecesDraw, 200 , 905);
        spriteBatch.end();

        if (paramsActiv)
        {
            paramsStage.draw();
        }

        // Level numbers are drawn after the stages and the settings panel, so they sit on top of
        // both.
        drawNumberLevel();

            // At either end the arrow is made fully transparent rather than removed; it still
            // receives taps, but its index guard makes them do nothing.
            if (indexStage == 0) {
                before.setColor(1, 1, 1, 0);
            } else {before.setColor(1, 1, 1, 1) ; }
            if (indexStage == NbNiveau/4 - 1) {
                next.setColor(1, 1, 1, 0);
            } else {next.setColor(1, 1, 1, 1) ; }

        // The overlay fades by a fixed 0.1 per frame, not by delta, so the fade lasts about ten
        // frames whatever the frame rate.
        if (alpha >= 0)
        {
            fadeTransition();
        }
    }

    /**
     * Draws the number of each unlocked level on the visible page above its button, moving
     * two-digit numbers left so they stay centred. On page 2 (first level 9), "9" goes at x 580,
     * while "10" goes at x 955 instead of 977.
     */
    private void drawNumberLevel(){
        if (indexBoutonNiveau > 9)
        {
            positionX[0] = 556 ;
        }
        else
        {positionX[0] = 580 ;}
        if (indexBoutonNiveau+1 > 9)
        {
            positionX[1] = 955 ;
        }
        else
        {positionX[1] = 977 ;}
        if (indexBoutonNiveau+2 > 9)
        {
            positionX[2] = 556 ;
        }
        else
        {positionX[2] = 580 ;}
        if (indexBoutonNiveau+3 > 9)
        {
            positionX[3] = 955 ;
        }
        else
        {positionX[3] = 977 ;}

        spriteBatch2.begin();
        String numberLevel = Integer.toString(indexBoutonNiveau) ;
        glyphLayout.setText(bitmapFont, numberLevel);
        String numberLevel1 = Integer.toString(indexBoutonNiveau+1) ;
        glyphLayout.setText(bitmapFont, numberLevel1);
        String numberLevel2 = Integer.toString(indexBoutonNiveau+2) ;
        glyphLayout.setText(bitmapFont, numberLevel2);
        String numberLevel3 = Integer.toString(indexBoutonNiveau+3) ;
        glyphLayout.setText(bitmapFont, numberLevel3);

        // Each number follows the same unlock rule as the buttons, so locked slots show only the
        // lock image. The top row sits at y 630 and the bottom row at y 375.
        if (niveauValid >= indexBoutonNiveau - 1) {
            bitmapFontNiveau.draw(spriteBatch2, numberLevel, positionX[0], 630);
        }
        if (niveauValid >= indexBoutonNiveau) {
            bitmapFontNiveau.draw(spriteBatch2, numberLevel1, positionX[1], 630);
        }
        if (niveauValid >= indexBoutonNiveau + 1) {
            bitmapFontNiveau.draw(spriteBatch2, numberLevel2, positionX[2], 375);
        }
        if (niveauValid >= indexBoutonNiveau + 2) {
            bitmapFontNiveau.draw(spriteBatch2, numberLevel3, positionX[3], 375);
        }
        spriteBatch2.end();
    }

    @Override
    public void dispose() {
        super.dispose();
        bitmapFont.dispose();
        bitmapFontNiveau.dispose();
        spriteBatch.dispose();
        spriteBatch2.dispose();
        shapeRenderer.dispose();
        backgroundTexture.dispose();
        for (Stage stage:stagesNiveau
             ) {stage.dispose();}
        for (Stage stage:stagesEtoile
        ) {stage.dispose();}
        paramsStage.dispose();
        mainStage.dispose();

        boutSound.dispose();
        music.dispose() ;
    }

    private void fadeTransition(){
        // Enable blending for the fade effect
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Draw a black overlay with the current alpha
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0,0,0, alpha);
        shapeRenderer.rect(0, 0, WORLD_WIDTH, WORLD_HEIGHT);
        shapeRenderer.end();

        // Disable blending
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // Decrements after drawing, so the first frame is fully black.
        alpha -= 0.1;
    }

    private void clearScreen() {
        // The colour buffer is cleared to black every frame before the stages draw.
        Gdx.gl.glClearColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, Color.BLACK.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Starting page, for example the one passed back from the shop. It must be set before show(),
     * which adds that page's stage to the multiplexer.
     */
    public void setIndexStage(int value)
    {
        this.indexStage = value ;
    }

    /**
     * Coin count shown in the gold bar and passed on to the shop and the loading screen.
     */
    public void setPO(int value)
    {
        this.pieces = value ;
    }

    /**
     * Must be set before show(), because the buttons are built locked or unlocked from this value
     * at that moment.
     */
    public void setNiveauValid(int value)
    {
        this.niveauValid = value ;
    }
    /**
     * Stars per level, indexed by level number minus one; must be set before show(), since
     * createBoutonNiveau reads it for every button.
     */
    public void setEtoileNiv(int[] value)
    {
        this.nbEtoile = value ;
    }
    public void setBonus(int[] value)
    {
        this.bonusActiv = value ;
    }

    /**
     * Sets both flags without starting or stopping music; before show() it decides the starting
     * icons of the music and sound buttons.
     */
    public void setSound(boolean MusicOn,boolean SonOn)
    {
        this.MusicOn = MusicOn ;
        this.sonOn = SonOn ;
    }

    /**
     * Clamps only the upper end for display: 1234567 becomes 999999, while smaller and negative
     * values pass through unchanged.
     */
    public int capPieces(int value)
    {
        if (value >999999) {value = 999999 ;}
        return value ;
    }
}
