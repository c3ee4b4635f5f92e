/*
 * Runs the shop screen, where the player spends coins on four specials laid out as a 2x2 grid of
 * image buttons over a board on a 1600x960 fitted stage. The coin count, purchase flags, sound
 * settings and GUI atlas come in through the constructor and setters, and show builds the stage
 * from them. Each button's tap handler checks the price and ownership, deducts coins, writes the
 * flag into the shared array and reports both changes to the game object. Each frame, render
 * clears to black, updates the stage, dims bought specials, and draws the capped coin count and a
 * fading black overlay. The back button hands over to the menu loading screen and then disposes
 * this one.
 */
package com.lorroVel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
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

public class ShopScreen extends ScreenAdapter {
    private static final float WORLD_WIDTH = 1600;
    private static final float WORLD_HEIGHT = 960;
    /**
     * Game object told of every purchase through updateBonus and updatePieces, and used to switch
     * screens.
     */
    private final Chicken_Class game;
    private Music music;// musique

    private Stage stage;

    /**
     * Local coin balance; taps deduct from it and then push the new value to the game, and draw
     * shows it capped.
     */
    private int pieces;

    private Texture backgroundTexture;
    private TextureRegion tableauTexture;
    private TextureRegion special1Texture;
    private TextureRegion special1TexturePress;
    private TextureRegion special2Texture;
    private TextureRegion special2TexturePress;
    private TextureRegion special3Texture;
    private TextureRegion special3TexturePress;
    private TextureRegion special4Texture;
    private TextureRegion special4TexturePress;
    private TextureRegion retourTexture;
    private TextureRegion retourTexturePress;
    private TextureRegion barrePOTexture;

    /**
     * Opacity of the entry overlay, lowered by 0.05 per drawn frame; the overlay stops once the
     * value drops below zero.
     */
    private float alpha = 1;
    private ShapeRenderer shapeRenderer;

    private BitmapFont bitmapFont;
    private SpriteBatch spriteBatch;

    private ImageButton[] boutonSpecial;

    private boolean sonOn = true;
    private boolean MusicOn;
    private Music boutSound;
    private Music achatSound;

    /**
     * Level index passed back to the loading screen when leaving.
     */
    private int indexStage;

    /**
     * Four purchase flags, with 1 meaning bought; index i matches bonus id i+1 in updateBonus.
     * This is the array given to setBonus, so writes here are visible to its other holders.
     */
    private int[] enabledSpecial;

    private TextureAtlas guiAtlas;

    /**
     * setSound, setBonus and setGuiAtlas must be called before show, because show reads guiAtlas
     * and MusicOn and draw reads enabledSpecial. MusicOn stays false until setSound runs.
     */
    public ShopScreen(final Chicken_Class game, int pieces,int level)
    {
        indexStage=level;
        this.game = game;
        achatSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/achat.mp3"));
        boutSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/pop.mp3"));

        // The looping shop music starts only in show, and only if setSound turned music on.
        music = Gdx.audio.newMusic(Gdx.files.internal("sons/shop_music.mp3"));

        this.pieces = pieces;

        boutonSpecial= new ImageButton[4];

    }

    @Override
    public void show() {
        super.show();
        stage = new Stage(new FitViewport(WORLD_WIDTH, WORLD_HEIGHT));
        spriteBatch = new SpriteBatch();
        // The batch uses the stage camera's matrices, so the coin text at (200, 905) sits in the
        // same 1600x960 world units as the actors.
        spriteBatch.setProjectionMatrix(stage.getCamera().projection);
        spriteBatch.setTransformMatrix(stage.getCamera().view);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(stage.getCamera().projection);
        shapeRenderer.setTransformMatrix(stage.getCamera().view);

        if(MusicOn) {
            music.play();
            music.setLooping(true);
        }

        // From here on, taps go to the stage actors, including the buttons' gesture listeners.
        Gdx.input.setInputProcessor(stage);
        backgroundTexture = new Texture(Gdx.files.internal("background/bg.png"));

        // Every region name must exist in the atlas, because findRegion returns null for an
        // unknown name.
        tableauTexture = guiAtlas.findRegion("tableau_shop");
        special1Texture = guiAtlas.findRegion("special1");
        special2Texture = guiAtlas.findRegion("special2");
        special3Texture = guiAtlas.findRegion("special3");
        special4Texture = guiAtlas.findRegion("special4");

        special1TexturePress = guiAtlas.findRegion("special1_press");
        special2TexturePress = guiAtlas.findRegion("special2_press");
        special3TexturePress = guiAtlas.findRegion("special3_press");
        special4TexturePress = guiAtlas.findRegion("special4_press");

        retourTexture = guiAtlas.findRegion("retour");
        retourTexturePress = guiAtlas.findRegion("retour_press");

        barrePOTexture = guiAtlas.findRegion("barre_or");

        // Actors draw in the order they are added: background first, then the board, buttons, back
        // button and coin bar on top.
        Image backgroundImage =new Image(backgroundTexture);
        stage.addActor(backgroundImage);

        Image tableauImage =new Image(tableauTexture);
        // The board is centred at (800, 480).
        tableauImage.setPosition(WORLD_WIDTH/2, WORLD_HEIGHT/2,Align.center);
        stage.addActor(tableauImage);

        boutonSpecial[0]= new ImageButton(new TextureRegionDrawable(new TextureRegion(special1Texture)),new TextureRegionDrawable(new TextureRegion(special1TexturePress)));
        boutonSpecial[0].addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                // Buys the first special for 100 coins, but only when the balance covers it and it
                // is not already owned. With 250 coins, one tap leaves 150, and a second tap does
                // nothing because the flag is now 1.
                if(pieces>=100 && enabledSpecial[0]==0) {
                    if(sonOn)
                    {
                        // Stopping first rewinds the effect, so rapid taps replay it from the
                        // start.
                        achatSound.stop();
                        achatSound.setVolume(0.4f);
                        achatSound.play();
                    }
                    pieces -= 100;
                    enabledSpecial[0] = 1;
                    // Bonus ids sent to the game are 1-based: this button reports id 1, and the
                    // next three report 2, 3 and 4.
                    game.updateBonus(1,1);
                    // The game receives the balance after the deduction, not the price.
                    game.updatePieces(pieces);
                }
            }
        });
        // Buttons are centred at x 625 or 975 and y 555 or 285, which makes a grid symmetric about
        // x = 800.
        boutonSpecial[0].setPosition(625, 555, Align.center);
        stage.addActor(boutonSpecial[0]);


        boutonSpecial[1]= new ImageButton(new TextureRegionDrawable(new TextureRegion(special2Texture)),new TextureRegionDrawable(new TextureRegion(special2TexturePress)));
        boutonSpecial[1].addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                // The second special costs 1000 coins; for example, 1200 coins leaves 200.
                if(pieces>=1000&& enabledSpecial[1]==0) {
                    if(sonOn)
                    {
                        achatSound.stop();
                        achatSound.setVolume(0.4f);
                        achatSound.play();
                    }
                    pieces -= 1000;
                    enabledSpecial[1] = 1;
                    game.updateBonus(2,1);
                    game.updatePieces(pieces);
                }
            }
        });
        boutonSpecial[1].setPosition(975, 555, Align.center);
        stage.addActor(boutonSpecial[1]);



        boutonSpecial[2]= new ImageButton(new TextureRegionDrawable(new TextureRegion(special3Texture)),new TextureRegionDrawable(new TextureRegion(special3TexturePress)));
        boutonSpecial[2].addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                // The third special also costs 1000 coins.
                if(pieces>=1000&& enabledSpecial[2]==0) {
                    if(sonOn)
                    {
                        achatSound.stop();
                        achatSound.setVolume(0.4f);
                        achatSound.play();
                    }
                    pieces -= 1000;
                    enabledSpecial[2] = 1;
                    game.updateBonus(3,1);
                    game.updatePieces(pieces);
                }
            }
        });
        boutonSpecial[2].setPosition(625, 285, Align.center);
        stage.addActor(boutonSpecial[2]);



        boutonSpecial[3]= new ImageButton(new TextureRegionDrawable(new TextureRegion(special4Texture)),new TextureRegionDrawable(new TextureRegion(special4TexturePress)));
        boutonSpecial[3].addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                // The fourth special costs 10000 coins, so a balance of 9999 cannot buy it.
                if(pieces>=10000&& enabledSpecial[3]==0) {
                    if(sonOn)
                    {
                        achatSound.stop();
                        achatSound.setVolume(0.4f);
                        achatSound.play();
                    }
                    pieces -= 10000;
                    enabledSpecial[3] = 1;
                    game.updateBonus(4,1);
                    game.updatePieces(pieces);
                }
            }
        });
        boutonSpecial[3].setPosition(975, 285, Align.center);
        stage.addActor(boutonSpecial[3]);


        ImageButton retour = new ImageButton(new TextureRegionDrawable(new TextureRegion(retourTexture)),new TextureRegionDrawable(new TextureRegion(retourTexturePress)));
        retour.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                if(sonOn)
                {
                    boutSound.stop();
                    boutSound.setVolume(1);
                    boutSound.play();
                }
                music.stop();
                // The new screen receives this screen's music object, the level index and both
                // sound flags.
                game.setScreen(new LoadingMenuScreen(game,music,indexStage,MusicOn,sonOn));
                // This screen frees its own resources only after the new screen is set.
                dispose();
            }
        });
        retour.setPosition( 75,50                          );
        stage.addActor(retour);



        Image barreImage =new Image(barrePOTexture);
        barreImage.setScale(1f,1f);
        barreImage.setPosition(20,785);
        stage.addActor(barreImage);

        bitmapFont = new BitmapFont(Gdx.files.internal("bitmapfont/pieces_fontor.fnt"), Gdx.files.internal("bitmapfont/pieces_fontor.png"), false);

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Centring the camera keeps the 1600x960 world fitted and letterboxed at any window size.
        stage.getViewport().update(width,height,true);

    }

    @Override
    public void render(float delta) {
        super.render(delta);

        clearScreen();
        stage.act(delta);
        draw();
    }

    public void draw() {

        // Bought specials are drawn at half opacity; the flags are read again each frame, so a
        // purchase dims its button on the next frame.
        for(int i =0; i<4 ; i++)
        {
            if(enabledSpecial[i]==1)
            {
                boutonSpecial[i].setColor(1,1,1,0.5f);
            }
            else
            {
                boutonSpecial[i].setColor(1,1,1,1);
            }
        }


        stage.draw();

        spriteBatch.begin();

        // The scale is applied again every frame before the coin count is drawn near the top left,
        // beside the coin bar.
        bitmapFont.getData().setScale(1.5f,1.5f);
        bitmapFont.draw(spriteBatch,""+capPieces(pieces),200f,905f);
        spriteBatch.end();

        // The overlay runs while alpha is at least zero; starting from 1 in steps of 0.05, that
        // lasts about twenty frames after the screen appears.
        if (alpha >= 0) {
            fadeTransition();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        stage.dispose();
        spriteBatch.dispose();
        shapeRenderer.dispose();
        backgroundTexture.dispose();
        music.dispose();
        bitmapFont.dispose();
        boutSound.dispose();
        achatSound.dispose();

    }

    private void clearScreen() {
        Gdx.gl.glClearColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, Color.BLACK.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    }

    // Draws a black overlay that fades out a little more each frame
    private void fadeTransition() {

        // Blending must be on for the overlay's alpha to let the stage show through; it is
        // switched off again afterwards.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, alpha);

        shapeRenderer.rect(0, 0, WORLD_WIDTH, WORLD_HEIGHT);
        shapeRenderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);
        alpha -= 0.05;

    }

    public void setSound(boolean musicOn,boolean son)
    {
        // sonOn gates every tap sound effect, while MusicOn matters only when show runs.
        MusicOn=musicOn;
        sonOn =son;
    }

    public void setBonus(int[] boutonsPurchase)
    {
        // The array is stored, not copied, and it needs at least four entries because draw indexes
        // 0 to 3.
        enabledSpecial=boutonsPurchase;
    }


    public void setGuiAtlas(TextureAtlas textureAtlas)
    {
        guiAtlas=textureAtlas;
    }

    public int capPieces(int pieces)
    {
        // Caps the display at six digits: 1234567 shows as 999999, while the stored balance stays
        // unchanged.
        if(pieces>999999)
        {
            return 999999;
        }
        else
        {
            return pieces;
        }
    }

}
