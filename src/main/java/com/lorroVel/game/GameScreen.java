/*
 * Runs one level of a slingshot game on a Box2D world built from the level's Tiled map. show()
 * creates the world, the stages and the sounds, and pairs each body with a Panda or a Sprite. Each
 * RUN frame, update() steps the physics and copies body positions (metres, 32 world units each)
 * onto the sprites. It then resolves blasts and pass-through shots, destroys the bodies queued
 * during the step and decides win or loss; draw() then layers the map, bodies, slingshot, elastic
 * and overlays. A drag left of the slingshot aims and the release launches a chicken named
 * "Chicken"+N, which the contact listener matches by that name. Progress such as stars, coins,
 * unlocked level and bonuses goes back through the game object or into a new LoadingScreen.
 */
package com.lorroVel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The constructor only loads sounds, frames and the animation. The world, viewport, stages and GUI
 * are made in show(), so show() must run before resize(), render() or dispose().
 */
public class GameScreen extends ScreenAdapter {

    // Constantes du monde
    private static final float UNITS_PER_METER	= 32f;
    /**
     * Size of the virtual screen in world units; 1600/32 = 50 m and 960/32 = 30 m, the same area
     * the Box2D camera covers.
     */
    private static final float WORLD_WIDTH		= 1600f;
    private static final float WORLD_HEIGHT		= 960f;

    /**
     * Box2D camera size in metres, matching WORLD_WIDTH and WORLD_HEIGHT divided by
     * UNITS_PER_METER.
     */
    private static final float UNIT_WIDTH 	    = 50f;
    private static final float UNIT_HEIGHT      = 30f;

    /**
     * Launch speed factor applied to distance/150; at the full pull of 120 units the chicken
     * leaves at 45 * 0.8 = 36 m/s.
     */
    private static final float MAX_STRENGTH = 45;
    /**
     * Longest allowed pull from the anchor, in world units; longer drags are cut to this length
     * along the same angle.
     */
    private static final float MAX_DISTANCE = 120;

    /**
     * Bounds used to clamp the aim angle, which is measured from the pouch toward the anchor in
     * the range [0, 2π).
     */
    private static final double LOWER_ANGLE = Math.PI / 2;
    private static final double UPPER_ANGLE = 3 * Math.PI / 2;

    //Connection avec le jeu
    private final Chicken_Class game;

    //Variable utilisé
    private float animationTimer;
    /**
     * Call counter for drawEtoile(), starting at 1; every 15th call reveals another star.
     */
    private int cpt_apparition_etoile = 1;
    /**
     * Stars revealed so far on the win panel; it counts up to etoile_obtenu.
     */
    private int nbEtoile = 0;
    private int etoile_obtenu = 0;
    /**
     * RUN steps the physics and the HUD; PAUSE only animates the parameter and shop stages.
     */
    private State state;
    /**
     * X and Y keep the last sprite corner that updateChickenPositions wrote, which is the last
     * chicken in launch order; the contact listener reads Y. alpha is the opacity of the fade-in
     * overlay.
     */
    private float X,Y,alpha;
    /**
     * check becomes true once checkWin has decided the level, so the decision is made once.
     * piecesIsCalculate keeps the coin reward from being added twice.
     */
    private boolean check,piecesIsCalculate;
    public enum State{
        PAUSE,RUN
    }

    //Kamera box2D
    private OrthographicCamera box2dCam;
    private Viewport viewport;

    //Les différent type du rendu
    private SpriteBatch batch;
    private Box2DDebugRenderer debugRenderer;
    private ShapeRenderer shapeRenderer;

    //init camera
    private OrthographicCamera camera;

    //Maap initialisatie
    private TiledMap tiledMap;

    //Lere bij knal van een kip
    private boolean boom, chocPlay;

    //Les différent states
    private boolean params, shop, lose, gameOn, gravityOn, touchDragged, explosionActiv, traversActiv, drawTravers,
            apparitionTableau, zoom;

    //Etats de dessin
    private boolean etoileIsDraw,tableauIsDraw,boutIsDraw,drawParams,drawShop,etoile1isDraw,
            etoile2isDraw,etoile3isDraw,loseIsDraw,trajectActiv,drawFondNoir,drawSpecialButton;

    //Son de l'elastic en cours
    private boolean elasticPlay;

    //Niveau avec boss
    private boolean haveBoss;

    //Rendu de la map
    private OrthogonalTiledMapRenderer orthogonalTiledMapRenderer;
    /**
     * yMsg1 is the current height of the sliding win panel. countLose counts the seconds spent
     * with no throws left while enemies remain. countExplosion counts the seconds since the last
     * blast began.
     */
    private float yMsg1 = 800,countLose = 0, countExplosion = 0;

    //Bepaald welke niveau uitgespeeld werd
    private int niveau;

    //Compteurs du niveau
    private int maxEnnemi, nbEnnemi;
    private int N = 1;//depuis 1 jusqu'à nblance maximum
    /**
     * Decremented on each release and raised by the extra-throw bonus, so in practice it counts
     * the throws still available.
     */
    private int nbLance = 3; //nombre total de lance
    /**
     * Number of throw icons currently on scene_Lance; draw() removes icons until it equals
     * nbLance.
     */
    private int nlance;
    /**
     * Number of the chicken that the armed explosion or pass-through bonus applies to, compared
     * with "Chicken"+chickenIndex user data.
     */
    private int chickenIndex = 1;
    /**
     * On this level the win panel has no next-level button.
     */
    private int niveauMax = 12;
    private int pieces;
    /**
     * Highest unlocked level; the current level counts as a replay when niveau is not above it.
     */
    private int niveauValide;
    /**
     * Indexed by niveau-1. A win only writes a better count into it.
     */
    private int[] etoiles; //0:not obtain, 1:obtain 1, 2: obtain 2, 3: obtain 3
    /**
     * Four bonus slots: 1 means bought and ready, 0 means used or not bought. They are changed
     * here and reported to game.updateBonus with the 1-based slot.
     */
    private int[] enabledSpecial;
    /**
     * Radius of the next trajectory dot. draw() resets it to 10 each frame and shrinks it by 0.3
     * per dot.
     */
    private float scaleTrajectoirePoint;

    /**
     * MusicOn and sonOn toggle music and sound effects. isValide marks the level as already
     * unlocked, so winning does not raise niveauValide again.
     */
    private boolean MusicOn,sonOn,isValide;


    //Les soons
    private Music music,music_win,music_lose,paramsSound,boutSound,criChicken,criPanda,boomSound,traversSound,
    chocSound,lanceSound,elasticSound,blocSound,etoileSound,achatSound;

    //Les texture region
    private TextureAtlas textureAtlas;
    /**
     * Holds the GUI regions; show() reloads it from the asset manager.
     */
    private TextureAtlas guiAtlas;

    private TextureRegion shop1Texture,shop2Texture,shop3Texture,shop4Texture,
            shop1Texture_press,shop2Texture_press,shop3Texture_press,shop4Texture_press;



    /**
     * Frame arrays filled in the constructor from atlas regions named prefix1..prefixN, in index
     * order.
     */
    private TextureRegion[] chickenText;
    private TextureRegion[] chickenJumpText;
    private TextureRegion[] pandaText;
    private TextureRegion[] kingText;
    private TextureRegion[] explosionText;
    private TextureRegion[] smokeText;
    private TextureRegion[] traversText;
        //GUI
        private TextureRegion musicText,sonText,paramsTexture,musicOffText,sonOffText,pointTraject,barrePOTexture,
        paramsTexture_press,musicText_press,sonText_press,tableau_params;

        private TextureRegion againText,shopText,homeText,nextText, againText_press,shopText_press,homeText_press,nextText_press;

        private TextureRegion croixText,croixText_press,special1Texture,special2Texture,special3Texture,special4Texture,
        special1Texture_press,special2Texture_press,special3Texture_press,special4Texture_press,tableau,etoile,etoile_black;

        private TextureRegion message1,message2;

        /**
         * Unlike the atlas regions taken from the asset manager, this texture is created here and
         * freed in dispose().
         */
        private Texture fondNoir;

        //Image
        private Image barre_or,image,image_tab,image_lose,image_win,etoile_1,etoile_2,etoile_3,image_etoile1,
        image_etoile2,image_etoile3,imageLance;

        private BitmapFont bitmapFont,bitmapFontPiece;

    //Les stages
    private Stage scene,scene_params,sceneShop,sceneTraject,scene_Lance,scene_bouton;

    //body
    private Body chicken;


    //les ennemies et obstacles
        private Panda panda;
        /**
         * sprites holds bodies drawn with a plain Sprite. chickens and pandas are LinkedHashMaps,
         * so iteration follows insertion order and the first key of chickens is the oldest launch.
         */
        private Map<Body, Sprite> sprites;
        private Map<Body, Chicken> chickens;
        private Map<Body, Panda> pandas;
        private Sprite slingshotfront;
        private Sprite slingshotback;
        private Sprite staticChicken;
        /**
         * Bodies queued for removal during contact callbacks and sprite updates. clearDeadBodies
         * destroys them after world.step, because Box2D does not allow bodies to be destroyed
         * inside its step callbacks.
         */
        private Array<Body> toRemove;

        //Chickenpool to store the chickens
        private ChickenPool chickenPool;

        //chickenAnimation when you sling
        private Animation<TextureRegion> animation;

        //Bouton tableauPause
        private ImageButton boutParams;
        /**
         * boutSpec holds the four shop purchase buttons built in drawShop. specialBouton holds the
         * four in-game bonus buttons.
         */
        private ImageButton[] boutSpec,specialBouton;



        //Worldgegevens
        private double distance;
        private double angle;
        private CircleShape circleShape;
        private InputMultiplexer inputMultiplexer;
        /**
         * Current pouch position in world units; it follows the drag and is reset to the anchor
         * after each release.
         */
        private Vector2 firingPosition;
        /**
         * Rest point of the slingshot pouch in world units.
         */
        private Vector2 anchor;

        //Le monde
        private World world;

        /**
         * Copies the player's progress, resets every per-level counter and loads the sounds and
         * animation frames. The physics world and the GUI wait for show().
         */
        public GameScreen(Chicken_Class game,int pieces,int niveau,int niveauValide,int[] etoiles,int[] enabledSpecial)
        {
        // (5 + 1.125) * 32 = 196 and (5 + 0.75) * 32 = 184, so the anchor sits at (196, 184) world
        // units.
        anchor = new Vector2(convertMetresToUnits(5f + 1.125f), convertMetresToUnits(5f + 0.75f));
        firingPosition = anchor.cpy();
        sprites = new HashMap<Body, Sprite>();
        chickens = new LinkedHashMap<Body, Chicken>();
        pandas = new LinkedHashMap<Body, Panda>();
        toRemove = new Array<Body>();
        animationTimer = 0;
        etoile1isDraw = false;
        etoile2isDraw = false;
        etoile3isDraw = false;
        etoileIsDraw = false;
        etoile_obtenu = 0 ;
        nbLance = 3;
        N = 1;
        chickenIndex = 1;
        niveauMax = 12;
        yMsg1 = 800;
        countLose = 0;
        countExplosion = 0;
        piecesIsCalculate = false;
        isValide = false;
        params  = false;
        shop = false;
        drawSpecialButton = false;
        state = State.RUN;
        scaleTrajectoirePoint = 0.8f;
        nlance = 3;
        alpha = 1f;


        this.game = game;
        this.pieces = pieces;
        this.niveau = niveau;
        this.niveauValide = niveauValide;
        this.etoiles = etoiles;
        this.enabledSpecial = enabledSpecial;

        // Example: with niveauValide 4, replaying level 3 sets isValide, so a win there does not
        // unlock level 5.
        if(niveau <=niveauValide) {
            isValide = true;
        }

        // Both start on. setSoundParams can change them before show(), which is where the level
        // music starts.
        sonOn = true;
        MusicOn = true;

        //sonsService
        if(niveau < 5)
            music = Gdx.audio.newMusic(Gdx.files.internal("sons/chicken8.mp3"));
        else if(niveau < 9)
            music = Gdx.audio.newMusic(Gdx.files.internal("sons/chicken9.mp3"));
        else
            music = Gdx.audio.newMusic(Gdx.files.internal("sons/chicken2.mp3"));

        music_win =  Gdx.audio.newMusic(Gdx.files.internal("sons/chicken1.mp3"));
        music_lose = Gdx.audio.newMusic(Gdx.files.internal("sons/lose_music.mp3"));
        boutSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/pop.mp3"));
        criChicken = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/chicken_lance.mp3"));
        criPanda = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/criPanda.mp3"));
        boomSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/bombe.mp3"));
        traversSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/truc2.mp3"));
        lanceSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/truc&.mp3"));
        paramsSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/swich.mp3"));
        chocSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/choc.mp3"));
        blocSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/wood.mp3"));
        elasticSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/elastic.mp3"));
        etoileSound =   Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/dfs.mp3"));
        achatSound = Gdx.audio.newMusic(Gdx.files.internal("sons/bruitages/achat.mp3"));

        //Texture region
        textureAtlas = game.getAssetManager().get("chicken_atlas.atlas");
        chickenText = new TextureRegion[12];
        chickenJumpText = new TextureRegion[5];
        pandaText = new TextureRegion[6];
        kingText = new TextureRegion[7];
        explosionText = new TextureRegion[7];
        smokeText = new TextureRegion[6];
        traversText = new TextureRegion[2];
        for(int i = 0; i < chickenText.length; i++)
            chickenText[i] = textureAtlas.findRegion("chicken" + (i+1));
        for(int i = 0; i < chickenJumpText.length; i++)
            chickenJumpText[i] = textureAtlas.findRegion("chicken_jump" + (i+1));
        for(int i = 0; i < pandaText.length; i++)
            pandaText[i] = textureAtlas.findRegion("panda" + (i+1));
        for(int i = 0; i < kingText.length; i++)
            kingText[i] = textureAtlas.findRegion("king" + (i+1));
        for(int i = 0; i < explosionText.length; i++)
            explosionText[i] = textureAtlas.findRegion("explosion" + (i+1));
        for(int i = 0; i < smokeText.length; i++)
            smokeText[i] = textureAtlas.findRegion("smoke" + (i+1));
        for(int i = 0; i < traversText.length; i++)
            traversText[i] = textureAtlas.findRegion("travers" + (i+1));

        //Set de frame pour l'animation
        animation = new Animation<TextureRegion>(0.11f,
                chickenText[0], chickenText[1], chickenText[2], chickenText[3], chickenText[4],chickenText[5],
                chickenText[6],chickenText[7],chickenText[8],chickenText[9],chickenText[10],chickenText[11],
                chickenText[10],chickenText[9],chickenText[8],chickenText[7],chickenText[6],chickenText[5],chickenText[4],
                chickenText[3],chickenText[2],chickenText[1]);
        animation.setPlayMode(Animation.PlayMode.LOOP);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        viewport.update(width,height);
    }

    @Override
    public void show() {
        super.show();

        //World created
        world = new World(new Vector2(0,0),true);

        //Box2D intiialisatie
        debugRenderer = new Box2DDebugRenderer();
        //creation de la camera de box2d pour la simulation
        box2dCam = new OrthographicCamera(UNIT_WIDTH, UNIT_HEIGHT);
        camera = new OrthographicCamera();
        // All stages share this viewport, so GUI positions are in the same 1600x960 space.
        viewport = new FitViewport(WORLD_WIDTH, WORLD_HEIGHT, camera);
        // Passing true centres the camera on the 1600x960 area, so world (0,0) is the bottom-left
        // corner.
        viewport.apply(true);

        //Stage
        scene = new Stage(viewport);
        scene_params = new Stage(viewport);
        sceneShop = new Stage(viewport);
        sceneTraject = new Stage(viewport);
        scene_Lance = new Stage(viewport);
        scene_bouton = new Stage(viewport);

        shapeRenderer = new ShapeRenderer();
        batch = new SpriteBatch();

        //GEstion map
        tiledMap = game.getAssetManager().get("map" + niveau + ".tmx");
        orthogonalTiledMapRenderer = new OrthogonalTiledMapRenderer(tiledMap, batch);
        orthogonalTiledMapRenderer.setView(camera);

        TiledObjectBodyBuilder.buildFloorBodies(tiledMap, world);
        TiledObjectBodyBuilder.buildMount(tiledMap, world);
        // The builder's return value is taken as the number of enemies, which checkWin counts down
        // to zero.
        maxEnnemi =  TiledObjectBodyBuilder.buildBirdBodies(tiledMap, world);
        TiledObjectBodyBuilder.buildBuildingBodies(tiledMap, world);
        nbEnnemi = maxEnnemi;

        world.setContactListener(new ChickenContactListener());

        Array<Body> tempBodies = new Array<Body>();
        world.getBodies(tempBodies);

        // Sorts bodies by user data. "boss" gets the king frames and sets haveBoss, "enemy" gets
        // the panda frames. Any other body is drawn only if SpriteGenerator returns a sprite for
        // it.
        for (Body body : tempBodies) {
            if ("boss".equals(body.getUserData())) {
                panda = new Panda(kingText, smokeText);
                pandas.put(body, panda);
                haveBoss = true;
            }
            else if ("enemy".equals(body.getUserData())) {
                panda = new Panda(pandaText, smokeText);
                pandas.put(body, panda);
            }
            else {
                Sprite sprite = SpriteGenerator.generateSpriteForBody(game.getAssetManager(),body);
                if (sprite != null) {
                    sprites.put(body, sprite);
                }
            }
        }

        //Slingshot
        slingshotback = new Sprite(game.getAssetManager().get("slingshotBack.png",
                Texture.class));
        // Both halves share one position. draw() paints the back half behind the loaded chicken
        // and the front half over it.
        slingshotback.setPosition(170f, 64f);
        slingshotfront = new Sprite(game.getAssetManager().get("slingshotFront.png",
                Texture.class));
        slingshotfront.setPosition(170f, 64f);

        //init la kip sur le slingshot
        staticChicken = new Sprite(chickenText[0]);
        chickenPool = new ChickenPool(chickenJumpText, explosionText, traversText);

        //Gui intialisatie
        guiAtlas = game.getAssetManager().get("gui_atlas.atlas");
        special1Texture = guiAtlas.findRegion("bout_special1");
        special2Texture = guiAtlas.findRegion("bout_special2");
        special3Texture = guiAtlas.findRegion("bout_special3");
        special4Texture = guiAtlas.findRegion("bout_special4");
        special1Texture_press = guiAtlas.findRegion("bout_special1_press");
        special2Texture_press = guiAtlas.findRegion("bout_special2_press");
        special3Texture_press = guiAtlas.findRegion("bout_special3_press");
        special4Texture_press = guiAtlas.findRegion("bout_special4_press");

        tableau = guiAtlas.findRegion("tableau2");
        tableau_params = guiAtlas.findRegion("tableau_params");
        message1 = guiAtlas.findRegion("message1");
        message2 = guiAtlas.findRegion("message2");
        etoile = guiAtlas.findRegion("etoile");
        etoile_black = guiAtlas.findRegion("etoile_black");
        againText = guiAtlas.findRegion("again");
        shopText = guiAtlas.findRegion("shop");
        homeText = guiAtlas.findRegion("home");
        nextText = guiAtlas.findRegion("suivant");
        againText_press = guiAtlas.findRegion("again_press");
        shopText_press = guiAtlas.findRegion("shop_press");
        homeText_press = guiAtlas.findRegion("home_press");
        nextText_press = guiAtlas.findRegion("suivant_press");

        croixText = guiAtlas.findRegion("croix");
        croixText_press = guiAtlas.findRegion("croix_press");
        musicText = guiAtlas.findRegion("music_on");
        musicText_press = guiAtlas.findRegion("music_on_press");
        musicOffText = guiAtlas.findRegion("music_off");
        sonText = guiAtlas.findRegion("son_on");
        sonText_press = guiAtlas.findRegion("son_on_press");
        sonOffText = guiAtlas.findRegion("son_off");
        paramsTexture = guiAtlas.findRegion("menu");
        paramsTexture_press = guiAtlas.findRegion("menu_press");
        pointTraject = guiAtlas.findRegion("point");

        shop1Texture = guiAtlas.findRegion("special1");
        shop2Texture = guiAtlas.findRegion("special2");
        shop3Texture = guiAtlas.findRegion("special3");
        shop4Texture = guiAtlas.findRegion("special4");
        shop1Texture_press = guiAtlas.findRegion("special1_press");
        shop2Texture_press = guiAtlas.findRegion("special2_press");
        shop3Texture_press = guiAtlas.findRegion("special3_press");
        shop4Texture_press = guiAtlas.findRegion("special4_press");
        barrePOTexture = guiAtlas.findRegion("barre_or");

        fondNoir = new Texture(Gdx.files.internal("background/fond_noir.png"));

        // initBouton and initGui read the regions found above, so they must run after them.
        initBouton();

        initGui();

        image = new Image(pointTraject);

        image_tab = new Image(tableau);
        // Kept off-screen until drawTableau slides it into view.
        image_tab.setPosition(-1000,-2000);
        scene.addActor(image_tab);

        music.setVolume(1.5f);

        if(MusicOn) {
            music.play();
            music.setLooping(true);
        }

        // The button stage is asked first, so taps on the HUD buttons reach their listeners before
        // InputClass sees the event.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(scene_bouton);
        inputMultiplexer.addProcessor(new InputClass());

        Gdx.input.setInputProcessor(inputMultiplexer);

        //Image pour les lance
        for(int i = 0; i < nbLance; i++){
            imageLance = new Image(staticChicken);
            imageLance.setPosition(1280 - i*115,810);
            scene_Lance.addActor(imageLance);
        }

        bitmapFont = new BitmapFont(Gdx.files.internal("bitmapfont/font_test1test.fnt"),
                Gdx.files.internal("bitmapfont/font_test1test.png"),false);
        bitmapFont.getData().setScale(1.4f,1.4f);

        bitmapFontPiece = new BitmapFont(Gdx.files.internal("bitmapfont/pieces_fontor.fnt"),
                Gdx.files.internal("bitmapfont/pieces_fontor.png"),false);
        bitmapFontPiece.getData().setScale(1.5f,1.5f);
    }

    //Init les bouton
    private void initBouton(){
        specialBouton = new ImageButton[4];
        specialBouton[0] = new ImageButton(new TextureRegionDrawable(special1Texture),new TextureRegionDrawable(special1Texture_press));
        specialBouton[0].addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                // Slot 0 turns on the trajectory preview in draw() for the rest of the level.
                if(enabledSpecial[0] ==1){

                    if(sonOn){
                        boutSound.stop();
                        boutSound.setVolume(1.0f);
                        boutSound.play();
                    }

                    enabledSpecial[0] =0;
                    trajectActiv = true;
                    game.updateBonus(1,enabledSpecial[0]);
                }
            }
        });
        specialBouton[0].setPosition(100,860,Align.center);
        scene_bouton.addActor(specialBouton[0]);

        specialBouton[1] = new ImageButton(new TextureRegionDrawable(special2Texture),new TextureRegionDrawable(special2Texture_press));
        specialBouton[1].addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                // Slot 1 grants one extra throw and adds a matching icon.
                if(enabledSpecial[1] ==1){

                    if(sonOn){
                        boutSound.stop();
                        boutSound.setVolume(1.0f);
                        boutSound.play();
                    }

                    enabledSpecial[1] =0;

                    Image imageL = new Image(staticChicken);

                    // Example: with nlance 2 the icons are at 1280 and 1165, so the new one goes
                    // to 1165 - 115 = 1050. Its y is copied from imageLance, the last icon made in
                    // show().
                    if(nlance>0)
                        imageL.setPosition(scene_Lance.getActors().get(nlance-1).getX()-115,imageLance.getY());
                    else
                        imageL.setPosition(1280,810);

                    // Both counters rise together, so draw() does not remove the new icon at once.
                    nbLance++;
                    nlance++;
                    scene_Lance.addActor(imageL);
                    game.updateBonus(2,enabledSpecial[1]);
                }
            }
        });
        specialBouton[1].setPosition(260,860,Align.center);
        scene_bouton.addActor(specialBouton[1]);

        specialBouton[2] = new ImageButton(new TextureRegionDrawable(special3Texture),new TextureRegionDrawable(special3Texture_press));
        specialBouton[2].addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                // The explosion cannot be armed while pass-through is armed; slot 3 checks the
                // reverse.
                if(enabledSpecial[2] ==1  && !traversActiv){

                    if(sonOn){
                        boutSound.stop();
                        boutSound.setVolume(1.0f);
                        boutSound.play();
                    }

                    enabledSpecial[2] = 0;
                    explosionActiv = true;
                    // N is the number the next launched chicken will get. Example: after one throw
                    // N is 2, so the second chicken, "Chicken2", carries the bonus.
                    chickenIndex = N;
                    game.updateBonus(3,enabledSpecial[2]);
                }
            }
        });
        specialBouton[2].setPosition(420,860,Align.center);
        scene_bouton.addActor(specialBouton[2]);

        specialBouton[3] = new ImageButton(new TextureRegionDrawable(special4Texture),new TextureRegionDrawable(special4Texture_press));
        specialBouton[3].addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                if(enabledSpecial[3] ==1 && !explosionActiv){

                    if(sonOn){
                        boutSound.stop();
                        boutSound.setVolume(1.0f);
                        boutSound.play();
                    }

                    enabledSpecial[3] =0;
                    traversActiv = true;
                    // Clearing drawTravers lets createChicken give the pass-through visual to the
                    // next chicken launched.
                    drawTravers = false;
                    chickenIndex = N;
                    game.updateBonus(4,enabledSpecial[3]);
                }
            }
        });
        specialBouton[3].setPosition(580,860,Align.center);
        scene_bouton.addActor(specialBouton[3]);

        boutParams = new ImageButton(new TextureRegionDrawable(paramsTexture),new TextureRegionDrawable(paramsTexture_press));
        boutParams.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                if(sonOn){
                    paramsSound.stop();
                    paramsSound.setVolume(1.0f);
                    paramsSound.play();
                }

                // draw() sees params and builds or shows the overlay; pause() stops physics until
                // the close button calls resume().
                params = true;
                pause();
            }
        });
        boutParams.setPosition(1500,860,Align.center);
        scene_bouton.addActor(boutParams);

    }

    //gestion gui
    public void initGui() {
        image_win = new Image(message1);
        image_win.setPosition(800,780,Align.center);
        image_lose = new Image(message2);
        image_lose.setPosition(700,480,Align.center);
        image_lose.setScale(1.5f,1.5f);
        etoile_1 = new Image(etoile_black);
        etoile_1.setPosition(800,555,Align.center);
        etoile_2 = new Image(etoile_black);
        etoile_2.setPosition(625,530,Align.center);
        etoile_3 = new Image(etoile_black);
        etoile_3.setPosition(975,530,Align.center);

        image_etoile1 = new Image(etoile);
        image_etoile1.setPosition(800,555,Align.center);
        image_etoile2 = new Image(etoile);
        image_etoile2.setPosition(625,530,Align.center);
        image_etoile3 = new Image(etoile);
        image_etoile3.setPosition(975,530,Align.center);

        barre_or = new Image(barrePOTexture);
        barre_or.setPosition(20,785);
    }


    @Override
    public void render(float delta) {
        super.render(delta);

        camera.update();

        //Verander de GameSyate afhankelijk wat de gebruiker aan het doen is
        switch (state){

            case RUN:
                update(delta);

                // Chicken and Panda animations advance only in RUN, so they freeze while paused.
                for (Chicken chicken : chickens.values()) {
                    chicken.update(delta);
                }

                for(Panda e : pandas.values()){
                    e.update(delta);
                }

                clearScreen();

                scene.act(delta);
                scene_bouton.act(delta);
                sceneTraject.act(delta);
                scene_Lance.act(delta);

                draw();

                break;

            // While paused the whole level is still drawn, so the frozen scene shows under the
            // overlay.
            case PAUSE:
                clearScreen();

                //Action a realiser quand la scene est en PAUSE
                scene_params.act(delta);
                sceneShop.act(delta);
                draw();

                break;

        }

    }

    /**
     * show() assigns guiAtlas from the asset manager again, so a value set before show() is
     * replaced there.
     */
    public void setGuiAtlas(TextureAtlas guiAtlas) {
        this.guiAtlas = guiAtlas;
    }

    @Override
    public void pause() {
        state = State.PAUSE;
    }

    @Override
    public void resume() {
        state = State.RUN;
    }

    @Override
    public void dispose() {
        super.dispose();
        scene.dispose();
        scene_bouton.dispose();
        sceneTraject.dispose();
        scene_params.dispose();
        sceneShop.dispose();

        boutSound.dispose();
        paramsSound.dispose();
        boomSound.dispose();
        lanceSound.dispose();
        chocSound.dispose();
        elasticSound.dispose();
        criPanda.dispose();
        criChicken.dispose();
        traversSound.dispose();
        blocSound.dispose();
        etoileSound.dispose();
        achatSound.dispose();

        music.dispose();
        music_lose.dispose();
        music_win.dispose();

        batch.dispose();
        shapeRenderer.dispose();
        scene_Lance.dispose();
        orthogonalTiledMapRenderer.dispose();
        debugRenderer.dispose();
        world.dispose();
        bitmapFont.dispose();
        bitmapFontPiece.dispose();
        fondNoir.dispose();
    }

    /**
     * Example: 6.125 m gives 196 units.
     */
    private float convertMetresToUnits(float metres) {
        return UNITS_PER_METER * metres;
    }

    private float convertUnitsToMetres(float units) {
        return units / UNITS_PER_METER ;
    }


    private void update(float delta) {
        // Met a jour le world
        world.step(delta, 20, 20);

        // From the first launch on, gravity is -9.8 m/s² on the y axis.
        if(gravityOn)
            world.setGravity(new Vector2(0f, -9.8f));

        // Met a jour les position de la box2d camera
        box2dCam.position.set(UNIT_WIDTH/2,UNIT_HEIGHT/2,0f);
        box2dCam.update();

        animationTimer += delta;

        //Les positions des différent sprites
        updateSpritePositions();
        updateChickenPositions();

        if(boom){
            // Runs every frame while boom is set, until 0.5 s have passed.
            explosion();
        }

        if(traversActiv){
            checkTravers();
        }

        //Suppression des bodies a retirer
        clearDeadBodies();

        if(!check)
            //Lancé en fonction de si on a gagner ou perdu
            checkWin();

        // Flips after the first full update, so contacts that exist when the level loads do not
        // count as hits.
        if(!gameOn)
            gameOn = true;
    }

    /**
     * Adds frame time to countExplosion. At 0.5 s it ends the blast: the latest chicken's radius
     * is set to 0.9 m and the explosion flag is cleared on every chicken.
     */
    private void explosion(){

        if(boom)
            countExplosion += Gdx.graphics.getDeltaTime();

        //Fin de l'explosion apres 0.5 seconde
        if(countExplosion >= 0.5f) {

            explosionActiv = false;
            boom = false;

            // The listener grows this same fixture to 8 m when the blast starts; this line shrinks
            // it back.
            chicken.getFixtureList().get(0).getShape().setRadius(0.9f);
            for(Body body : chickens.keySet()){
                Chicken chick = chickens.get(body);
                if(chick.getExplose()) {
                    chick.setExplosion(false);
                }
            }
        }
    }


    /**
     * Pass-through ends when the chicken named "Chicken"+chickenIndex has x above WORLD_WIDTH or y
     * below 0 in body coordinates; after that preSolve stops disabling its contacts.
     */
    private void checkTravers(){
        for (Body body : chickens.keySet())
            if(body.getUserData().equals("Chicken"+chickenIndex))
                if(body.getPosition().x > WORLD_WIDTH || body.getPosition().y < 0)
                    traversActiv = false;
    }

    /**
     * Stars come from the throws left at the moment of the win. With 0 left the player gets 1
     * star. With 1 left the player gets 3 stars on levels above 8 and 2 stars otherwise. With 2 or
     * more left the player gets 3 stars.
     */
    private void checkEtoile(){
        switch (nbLance){
            case 0 :
                etoile_obtenu = 1;
                break;
            case 1 :
                //Score
                if(niveau > 8)
                    etoile_obtenu = 3;
                else
                    etoile_obtenu = 2;
                break;
            default :
                etoile_obtenu = 3;
        }
    }

    /**
     * Example: level 4 with 3 enemies and no boss pays 4*10*3 = 120 coins. Level 12 with 4 enemies
     * including a boss pays 500 + 120*3 = 860.
     */
    private void calculPo(int niveau){
        if(!piecesIsCalculate){
            if(haveBoss) {
                pieces += 500;
                pieces += (niveau*10)*(maxEnnemi-1);
            }
            else
                pieces += (niveau*10)*maxEnnemi;

            piecesIsCalculate = true;
        }
    }

    /**
     * The loss branch is taken only while enemies remain, so killing the last enemy with the last
     * throw still wins.
     */
    private void checkWin(){

        if(nbLance == 0 && nbEnnemi > 0){
            // countLose starts growing once no throws are left, and the loss is judged only after
            // 3 seconds.
            countLose += Gdx.graphics.getDeltaTime();
            //Cas ou l'on perd
            if(countLose >= 3 && !lose) {


                // p counts bodies judged settled. The level is lost only when every sprite body
                // and every chicken is counted, and the check repeats each frame until then.
                int p = 0;
                for (Body b : sprites.keySet()) {
                    if (b.getLinearVelocity().len() <= 0.05 || b.getPosition().y < 0) {
                        p++;
                    }
                }
                for (Body b : chickens.keySet()) {

                    // A chicken counts as settled below 8 m/s (0.1 * speed < 0.8), below y 6 m, or
                    // beyond x 800 m.
                    if (b.getLinearVelocity().len() * 0.1 < 0.8 || b.getPosition().y < 6 || b.getPosition().x > 800) {
                        p++;
                    }
                }

                if (p == (sprites.keySet().size() + chickens.keySet().size())) {
                    lose = true;
                    check = true;
                }
            }
        }else if(nbEnnemi <= 0){
            // Because check becomes true at the end of this branch, the coins, stars and unlock
            // are applied once per win.
            calculPo(niveau);
            checkEtoile();
            apparitionTableau = true;
           music.stop();
          if(MusicOn) {
              music_win.setLooping(true);
              music_win.play();
          }
            // Keeps the best result. A 2-star replay of a level already stored with 3 stars leaves
            // 3.
            if(etoile_obtenu > etoiles[niveau-1])
                etoiles[niveau-1] = etoile_obtenu;

            if(!isValide) {
                niveauValide++;
                isValide = true;
            }

            game.updateEtoile(niveau,etoiles[niveau-1]);
            game.updatePieces(pieces);
            game.updateNiveauValid(niveauValide);

            check = true;
        }
    }

    /**
     * Chicken bodies queued by checkLimitAndRemoveChickenIfNecessary are in neither map, so this
     * loop skips them.
     */
    private void clearDeadBodies() {
        for (Body body : toRemove) {

            Panda e = pandas.get(body);

            // A queued enemy is destroyed only once its Panda reports getDie(). That happens
            // either after the hit handling in Panda, or at once when it falls low (see
            // updateSpritePositions). Each destroyed enemy lowers nbEnnemi by one.
            if (pandas.containsKey(body) && e.getDie()) {
                nbEnnemi--;
                if(sonOn) {
                    criPanda.stop();
                    criPanda.setVolume(0.4f);
                    criPanda.play();
                }
                pandas.remove(body);
                world.destroyBody(body);
            }

            if (sprites.containsKey(body)) {
                sprites.remove(body);
               world.destroyBody(body);
            }
        }
    }

    /**
     * Box2D positions are body centres in metres, while sprites are placed by their bottom-left
     * corner in units. Example: a body at (10, 5) m with a 64x32 sprite is drawn at (320-32,
     * 160-16) = (288, 144).
     */
    private void updateSpritePositions() {
        for (Body body : sprites.keySet()) {
            Sprite sprite = sprites.get(body);
            sprite.setPosition(convertMetresToUnits(body.getPosition().x) - sprite.getWidth() / 2f, convertMetresToUnits(body.getPosition().y) - sprite.getHeight() / 2f);
            sprite.setRotation((float) Math.toDegrees(body.getAngle()));
        }

        for (Body body : pandas.keySet()) {
            Panda pig = pandas.get(body);
            float x = convertMetresToUnits(body.getPosition().x) - pig.getWidth() / 2f;
            float y = convertMetresToUnits(body.getPosition().y) - pig.getHeight() / 2f;
            pig.setPosition(x, y);
            pig.setRotation((float) Math.toDegrees(body.getAngle()));
            // A regular enemy whose sprite bottom drops below 32 units (1 m) dies and is queued;
            // the boss is not covered by this rule.
            if(y < UNITS_PER_METER && "enemy".equals(body.getUserData())){
                pig.setDie();
                toRemove.add(body);
            }
        }

        // The idle chicken on the slingshot is centred on the pouch, so it follows the drag.
        staticChicken.setPosition(firingPosition.x - staticChicken.getWidth() / 2f, firingPosition.y - staticChicken.getHeight() / 2f);
    }

    /**
     * Places each chicken a fixed 50 units left of and below its body centre, instead of using
     * half its sprite size.
     */
    private void updateChickenPositions() {
        for (Body body : chickens.keySet()) {
            Chicken ch = chickens.get(body);
            X = convertMetresToUnits(body.getPosition().x) - 50f;
            Y = convertMetresToUnits(body.getPosition().y) - 50f;
            ch.setPosition(X, Y);
            ch.setRotation((float) Math.toDegrees(body.getAngle()));

        }
    }

    /**
     * Example: anchor (196,184) and a drag to (96,84) give distance 141.4, cut to 120, at angle
     * π/4. The pouch is then placed at (196-84.9, 184-84.9) = (111.1, 99.1).
     */
    private void calculateAngleAndDistanceForBullet(int mouseX, int mouseY){
        //mouse position converted to world coordinates
        firingPosition.set(mouseX, mouseY);
        // Turns screen pixels, with y down, into the 1600x960 world space, with y up and
        // letterboxing removed.
        viewport.unproject(firingPosition);
        distance = distanceBetweenTwoPoints();
        angle = angleBetweenTwoPoints();

        if (distance > MAX_DISTANCE)
            distance = MAX_DISTANCE;

        // Angles in [π/2, 3π/2] mean the pouch is right of the anchor, and they are pinned to π/2,
        // a straight-up shot. Angles above 3π/2 mean the pouch is above and left, and they are
        // flattened to 0, a level shot.
        if (angle >= LOWER_ANGLE) {
            if (angle > UPPER_ANGLE) {
                angle = 0;
            } else {
                angle = LOWER_ANGLE;
            }
        }

        // Rebuilds the pouch from the clamped length and angle, so it never sits farther than 120
        // units from the anchor.
        firingPosition.set(anchor.x + (float) (distance * -Math.cos(angle)), anchor.y + (float) (distance * -Math.sin(angle)));


    }

    private double angleBetweenTwoPoints(){
        // Direction from the pouch toward the anchor. A pull down and left gives an angle in (0,
        // π/2), which is the normal firing range.
        double angle =  (Math.atan2(anchor.y - firingPosition.y, anchor.x - firingPosition.x)) % (Math.PI * 2);

        if(angle < 0){
            angle += Math.PI * 2;
        }

        return angle;
    }

    private double distanceBetweenTwoPoints(){
        return Math.sqrt((anchor.x - firingPosition.x) * (anchor.x - firingPosition.x) + (anchor.y - firingPosition.y) * (anchor.y - firingPosition.y));
    }

    /**
     * Creates a dynamic circle body of radius 1 m and density 1 at the pouch. It gives the body
     * the next chicken number, evicts the oldest chicken if the pool limit is reached, attaches a
     * pooled Chicken and sets the launch velocity.
     */
    private void createChicken(){

        if(!gravityOn)
            gravityOn = true;

        ///////////Creating Chicken//////////////
        circleShape = new CircleShape();
        circleShape.setRadius(1f);

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        chicken = world.createBody(bodyDef);

        //Ajout de la kip detectable dans le monde et au contact
        Fixture fixture = chicken.createFixture(circleShape, 1f);
        // Both the fixture and the body carry "Chicken"+N, so the contact listener and
        // checkTravers can find this launch by number.
        fixture.setUserData("Chicken"+N);
        chicken.setUserData("Chicken"+N);

        // The pouch is in world units; dividing by 32 gives metres, e.g. (111.1, 99.1) becomes
        // about (3.47, 3.10).
        chicken.setTransform(new Vector2(convertUnitsToMetres(firingPosition.x), convertUnitsToMetres(firingPosition.y)), 0);

        // Runs before put, so the new body cannot be the one evicted as the oldest.
        checkLimitAndRemoveChickenIfNecessary();

        chickens.put(chicken, chickenPool.obtain());

        if(traversActiv && !drawTravers) {
            chickens.get(chicken).setTravers();
            drawTravers = true;
        }
        else if(explosionActiv)
            countExplosion = 0f;

        // Box2D copies the shape into the fixture, so the temporary shape can be freed right after
        // createFixture.
        circleShape.dispose();

        //Let Anchor and FiringPostion be the start and end point of the line respectively
        float vx = Math.abs((float) (-Math.cos(angle) * MAX_STRENGTH * (distance / 150)));
        float vy = Math.abs((float) (-Math.sin(angle) * MAX_STRENGTH * (distance / 150)));

        chicken.setLinearVelocity(vx,vy); //velocity set to chicken
        // The next launch gets the next number, so "Chicken"+(N-1) always names the latest
        // chicken.
        N++;
    }

    /**
     * When the pool limit is reached, the first key in launch order is the oldest chicken. Its
     * body is destroyed at once and its Chicken goes back to the pool, which keeps the map no
     * larger than the pool.
     */
    private void checkLimitAndRemoveChickenIfNecessary(){
        if(chickens.size() == ChickenPool.CHICKEN_COUNT){

            Body key = chickens.keySet().iterator().next();
            toRemove.add(key);
            world.destroyBody(key);
            Chicken ch = chickens.remove(key);
            chickenPool.free(ch);
        }
    }

    //DRAW
    private void draw(){


        //Draw la map
        batch.setProjectionMatrix(camera.projection);
        batch.setTransformMatrix(camera.view);
        orthogonalTiledMapRenderer.render();

        //Dessin des differentes sorte de body
        batch.begin();
        for(Panda p : pandas.values())
            p.draw(batch);

        for (Chicken chicken : chickens.values())
            chicken.draw(batch);

        for (Sprite sprite : sprites.values()) {
            sprite.draw(batch);
        }

        slingshotback.draw(batch);

        batch.end();

        //Si pas de lance, l'elastic disparait
        if(nbLance != 0) {
            drawElasticBack();
            batch.begin();
            drawStaticChicken();
            batch.end();
            drawElasticFront();
        }

            // Drawn after the bands so the front post covers them.
            batch.begin();
            slingshotfront.draw(batch);
            batch.end();

        //Points de la trajectoire jusqu'au sol
        if(trajectActiv) {

            float vx = Math.abs((float) (-Math.cos(angle) * 82 * (distance / 150)));
            float vy = Math.abs((float) (-Math.sin(angle) * 78 * (distance / 150)));
            float time = 0;
            double y = 100;
            scaleTrajectoirePoint = 10;
            // Example: distance 120 at π/4 gives vx ≈ 46.4 and vy ≈ 44.1. The dots fall at
            // (196,174) at t=0 and (288.8,260.2) at t=2. The loop ends after drawing the first dot
            // below y 0.
            while (y >= 0) {

                float x = anchor.x + vx * time;
                y = (anchor.y-10.0f + (vy) * time - (((Math.pow(time,2))*0.5)));

                // Each dot uses its own begin/end. The switch to outlines via set() relies on
                // setAutoShapeType(true), which drawElasticBack sets on this shared renderer
                // before any throw.
                shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                shapeRenderer.setColor(Color.GOLD.r, Color.GOLD.g, Color.GOLD.b, 0.7f);

                shapeRenderer.circle(x, (float) y, scaleTrajectoirePoint);
                shapeRenderer.set(ShapeRenderer.ShapeType.Line);
                shapeRenderer.setColor(Color.BROWN);
                shapeRenderer.circle(x, (float) y, scaleTrajectoirePoint);
                shapeRenderer.end();

                time += 2;
                scaleTrajectoirePoint -= 0.3f;

            }
        }

        //Lancement du bouton qui sont utilsé
        drawSpecialButton();

        scene_bouton.draw();

        //Suppression de l'image d'un lance utilisé
        if(nbLance < nlance){
            scene_Lance.getActors().removeIndex(nbLance);
            nlance--;
        }

        scene_Lance.draw();

        // Each frame after a loss, input goes to the win/lose stage alone, so the aiming and HUD
        // buttons stop reacting; the panel buttons are built once.
        if(lose) {
            Gdx.input.setInputProcessor(scene);
            music.stop();
            if(MusicOn) {
                music_lose.play();
                music_lose.setLooping(true);
            }
            params = false;

            if(!loseIsDraw) {
                drawLose();
                loseIsDraw = true;
            }
        }
        else if(apparitionTableau) {
            Gdx.input.setInputProcessor(scene);
            params = false;

            if (!tableauIsDraw)
                drawTableau();
            else if(!etoileIsDraw)
                drawEtoile();
            else if(!boutIsDraw){
                drawBouton();
                boutIsDraw = true;
            }

        }

        if(params) {

            // Set every frame while the menu is open. Closing it must restore inputMultiplexer,
            // which the close button does.
            Gdx.input.setInputProcessor(scene_params);

            if(!drawParams) {
                drawParams();
                drawParams = true;
            }

            scene_params.draw();

            batch.begin();
            // Labels sit beside the buttons that drawParams places at x 520.
            bitmapFont.draw(batch,"Recommencer",625,730);
            bitmapFont.draw(batch,"Boutique",625,540);
            bitmapFont.draw(batch,"Menu",625,350);
            batch.end();

        }

        // Opening the shop closes the parameter overlay, so only one of the two takes input.
        if(shop)
        {
            params = false;

            Gdx.input.setInputProcessor(sceneShop);
            if(!drawShop) {
                drawShop();
                drawShop = true;
            }

            // A bought bonus that is still unused is dimmed to half opacity in the shop.
            for(int i = 0; i < 4; i++)
                if(enabledSpecial[i] == 1)
                    boutSpec[i].setColor(1,1,1,0.5f);
                else
                    boutSpec[i].setColor(1,1,1,1);

            sceneShop.draw();

            batch.begin();
            // The raw coin count is passed through game.capPieces for display; the stored value is
            // not changed.
            bitmapFontPiece.draw(batch,""+game.capPieces(pieces),200,905);
            batch.end();
        }

        scene.draw();

        //Transisition
        if(alpha >= 0){
            fadeTransition();
        }
    }


    /**
     * Must be called between batch.begin() and batch.end(); the frame comes from the looping
     * animation at animationTimer.
     */
    private void drawStaticChicken() {
        staticChicken.setRegion(animation.getKeyFrame(animationTimer));
        staticChicken.draw(batch);
    }

    /**
     * Ready bonuses are shown at full opacity and used or unbought ones at 0.4.
     */
    private void drawSpecialButton(){

        for(int i = 0; i < 4; i++)
            if(enabledSpecial[i] == 1)
                specialBouton[i].setColor(1,1,1,1);
            else
                specialBouton[i].setColor(1,1,1,0.4f);
    }


    /**
     * Builds the pause menu once: a half-transparent black backdrop, the board, then restart,
     * shop, home, music, sound and close buttons.
     */
    private void drawParams() {
        Image image_fond_noir = new Image(fondNoir);
        image_fond_noir.setColor(1,1,1,0.5f);
        Image image_tab_params = new Image(tableau_params);
        image_tab_params.setPosition(800,480,Align.center);
        scene_params.addActor(image_fond_noir);
        scene_params.addActor(image_tab_params);

        ImageButton bout_again_params = new ImageButton(new TextureRegionDrawable(againText),new TextureRegionDrawable(againText_press));
        bout_again_params.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                if(sonOn){
                    boutSound.stop();
                    boutSound.setVolume(1.0f);
                    boutSound.play();
                }

                // Restarts the same level through a LoadingScreen that carries coins, stars,
                // unlocked level and bonus slots. dispose() follows setScreen, since this screen
                // is no longer shown.
                music.stop();
                LoadingScreen loadingScreen = new LoadingScreen(game, niveau,MusicOn,sonOn);
                loadingScreen.setPieces(pieces);
                loadingScreen.setEtoiles(etoiles);
                loadingScreen.setNiveauValide(niveauValide);
                loadingScreen.setBonus(enabledSpecial);
                game.setScreen(loadingScreen);
                dispose();
            }
        });
        bout_again_params.setPosition(520,670,Align.center);
        scene_params.addActor(bout_again_params);

        ImageButton bout_shop_params = new ImageButton(new TextureRegionDrawable(shopText),new TextureRegionDrawable(shopText_press));
        bout_shop_params.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                if(sonOn){
                    boutSound.stop();
                    boutSound.setVolume(1.0f);
                    boutSound.play();
                }

                shop = true;

                pause();
            }
        });
        bout_shop_params.setPosition(520,480,Align.center);
        scene_params.addActor(bout_shop_params);

        ImageButton bout_home_params = new ImageButton(new TextureRegionDrawable(homeText),new TextureRegionDrawable(homeText_press));
        bout_home_params.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                if(sonOn) {
                    boutSound.stop();
                    boutSound.setVolume(1.0f);
                    boutSound.play();
                }

                music.stop();
                game.setScreen(new LoadingMenuScreen(game, music, 0,MusicOn,sonOn));
                dispose();
            }
        });
        bout_home_params.setPosition(520,290,Align.center);
        scene_params.addActor(bout_home_params);

        ImageButton bout_music_param;

        // ImageButton's third drawable is its checked image and flips on each tap, so the icon
        // starts from the current setting and swaps on every press.
        if(MusicOn)
            bout_music_param = new ImageButton(new TextureRegionDrawable(musicText),new TextureRegionDrawable(musicText_press),
                    new TextureRegionDrawable(musicOffText));
        else
            bout_music_param = new ImageButton(new TextureRegionDrawable(musicOffText),new TextureRegionDrawable(musicText_press),
                    new TextureRegionDrawable(musicText));
        bout_music_param.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                if(sonOn){
                    boutSound.stop();
                    boutSound.setVolume(1.0f);
                    boutSound.play();
                }

                // The toggle follows whether the music is actually playing, not the MusicOn flag.
                if(music.isPlaying()){
                    music.stop();
                    MusicOn = false;
                }else{
                    music.play();
                    MusicOn = true;
                }
            }
        });
        bout_music_param.setPosition(90,90,Align.center);
        scene_params.addActor(bout_music_param);

        ImageButton bout_son_param;

        if(sonOn)
            bout_son_param = new ImageButton(new TextureRegionDrawable(sonText),new TextureRegionDrawable(sonText_press),
                    new TextureRegionDrawable(sonOffText));
        else
            bout_son_param = new ImageButton(new TextureRegionDrawable(sonOffText),new TextureRegionDrawable(sonText_press),
                    new TextureRegionDrawable(sonText));
        bout_son_param.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                // sonOn is read before it is flipped, so the click plays only when sound is being
                // switched on.
                if(!sonOn){
                    boutSound.stop();
                    boutSound.setVolume(1.0f);
                    boutSound.play();
                }

                if(sonOn){
                    sonOn = false;
                }else{
                    sonOn = true;
                }
            }
        });
        bout_son_param.setPosition(235,90,Align.center);
        scene_params.addActor(bout_son_param);

        ImageButton bout_croix_params = new ImageButton(new TextureRegionDrawable(croixText),new TextureRegionDrawable(croixText_press));
        bout_croix_params.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                if(sonOn){
                    paramsSound.stop();
                    paramsSound.setVolume(1.0f);
                    paramsSound.play();
                }

                params = false;

                boutParams.setColor(1,1,1,1);
                Gdx.input.setInputProcessor(inputMultiplexer);
                resume();
            }
        });
        bout_croix_params.setPosition(1200,760,Align.center);
        scene_params.addActor(bout_croix_params);
    }

    /**
     * Builds the shop once. Slot prices are 100, 1000, 1000 and 10000 coins, and a slot can be
     * bought only while it is 0.
     */
    private void drawShop()
    {

        Image image_fond_noir = new Image(fondNoir);
        image_fond_noir.setColor(1,1,1,0.5f);
        Image image_tab_shop = new Image(tableau_params);
        image_tab_shop.setPosition(800,480,Align.center);

        sceneShop.addActor(image_fond_noir);
        sceneShop.addActor(image_tab_shop);
        sceneShop.addActor(barre_or);

        boutSpec = new ImageButton[4];
        boutSpec[0] = new ImageButton(new TextureRegionDrawable(shop1Texture),new TextureRegionDrawable(shop1Texture_press));
        boutSpec[0].addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                super.tap(event, x, y, count, button);
                // Buying sets the slot to 1, which makes the matching in-game button usable and
                // dims this one on the next frame.
                if(pieces >= 100 && enabledSpecial[0] == 0){

                    if(sonOn) {
                        achatSound.stop();
                        achatSound.setVolume(0.4f);
                        achatSound.play();
                    }
                    pieces -=100;
                    enabledSpecial[0] = 1;
                    game.updateBonus(1,enabledSpecial[0]);
                }
            }
        });
        boutSpec[0].setPosition(625,610,Align.center);
        sceneShop.addActor(boutSpec[0]);

        boutSpec[1] = new ImageButton(new TextureRegionDrawable(shop2Texture),new TextureRegionDrawable(shop2Texture_press));
        boutSpec[1].addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                // The extra throw is sold only while fewer than 4 throws remain.
                if(pieces >= 1000 && enabledSpecial[1] == 0 && nbLance < 4){

                    if(sonOn) {
                        achatSound.stop();
                        achatSound.setVolume(0.4f);
                        achatSound.play();
                    }

                    pieces -=1000;
                    enabledSpecial[1] = 1;
                    game.updateBonus(2,enabledSpecial[1]);
                    boutSpec[0].setColor(1,1,1,0.5f);
                }
            }
        });
        boutSpec[1].setPosition(975,610,Align.center);
        sceneShop.addActor(boutSpec[1]);

        boutSpec[2] = new ImageButton(new TextureRegionDrawable(shop3Texture),new TextureRegionDrawable(shop3Texture_press));
        boutSpec[2].addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                if(pieces >= 1000 && enabledSpecial[2] == 0){

                    if(sonOn) {
                        achatSound.stop();
                        achatSound.setVolume(0.4f);
                        achatSound.play();
                    }
                    pieces -=1000;
                    enabledSpecial[2] = 1;
                    game.updateBonus(3,enabledSpecial[2]);
                    boutSpec[2].setColor(1,1,1,0.5f);
                }
            }
        });
        boutSpec[2].setPosition(625,340,Align.center);
        sceneShop.addActor(boutSpec[2]);

        boutSpec[3] = new ImageButton(new TextureRegionDrawable(shop4Texture),new TextureRegionDrawable(shop4Texture_press));
        boutSpec[3].addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                if(pieces >= 10000 && enabledSpecial[3] == 0){

                    if(sonOn) {
                        achatSound.stop();
                        achatSound.setVolume(0.4f);
                        achatSound.play();
                    }
                    pieces -=10000;
                    enabledSpecial[3] = 1;
                    game.updateBonus(4,enabledSpecial[3]);
                    boutSpec[3].setColor(1,1,1,0.5f);
                }
            }
        });
        boutSpec[3].setPosition(975,340,Align.center);
        sceneShop.addActor(boutSpec[3]);

        ImageButton bout_croix_shop = new ImageButton(new TextureRegionDrawable(croixText),new TextureRegionDrawable(croixText_press));
        bout_croix_shop.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                if(sonOn){
                    paramsSound.stop();
                    paramsSound.setVolume(1.0f);
                    paramsSound.play();
                }

                // Closing restores the combined input and resumes physics.
                shop = false;

                boutParams.setColor(1,1,1,1);
                Gdx.input.setInputProcessor(inputMultiplexer);
                resume();
            }
        });
        bout_croix_shop.setPosition(1200,760,Align.center);
        sceneShop.addActor(bout_croix_shop);
    }

    /**
     * Adds the dark backdrop once, then lowers the board from y 800 by 15 per frame. After about
     * 23 frames it rests at 470, and then the message and the three star outlines are added.
     */
    private void drawTableau(){

        if(!drawFondNoir) {
            Image imageFond = new Image(fondNoir);
            imageFond.setColor(1, 1, 1, 0.5f);
            scene.addActor(imageFond);
            drawFondNoir = true;
        }

        image_tab.setPosition(800,yMsg1,Align.center);
        // Z index 1 keeps the board just above the backdrop and below actors added later.
        image_tab.setZIndex(1);
        if(yMsg1 > 480)
            yMsg1 -= 15;
        else {
            tableauIsDraw = true;
            scene.addActor(image_win);

            //Image pour les etoiles
            scene.addActor(etoile_1);
            scene.addActor(etoile_2);
            scene.addActor(etoile_3);
        }
    }

    /**
     * The last level (niveauMax) has no next button, so home and restart shift to x 675 and 925 to
     * stay centred.
     */
    private void drawBouton(){

        ImageButton bout_home = new ImageButton(new TextureRegionDrawable(homeText),new TextureRegionDrawable(homeText_press));
        bout_home.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                if(sonOn){
                    boutSound.stop();
                    boutSound.setVolume(1.0f);
                    boutSound.play();
                }

                music_win.stop();
                game.setScreen(new LoadingMenuScreen(game, music, 0,MusicOn,sonOn));
                dispose();
            }
        });
        if(niveau != niveauMax)
            bout_home.setPosition(600,340,Align.center);
        else
            bout_home.setPosition(675,340,Align.center);
        scene.addActor(bout_home);
        ImageButton bout_again = new ImageButton(new TextureRegionDrawable(againText),new TextureRegionDrawable(againText_press));
        bout_again.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                if(sonOn){
                    boutSound.stop();
                    boutSound.setVolume(1.0f);
                    boutSound.play();
                }

                music_win.stop();

                LoadingScreen loadingScreen = new LoadingScreen(game, niveau,MusicOn,sonOn);
                loadingScreen.setPieces(pieces);
                loadingScreen.setEtoiles(etoiles);
                loadingScreen.setNiveauValide(niveauValide);
                loadingScreen.setBonus(enabledSpecial);
                game.setScreen(loadingScreen);
                dispose();
            }
        });
        if(niveau != niveauMax)
            bout_again.setPosition(800,340,Align.center);
        else
            bout_again.setPosition(925,340,Align.center);
        scene.addActor(bout_again);
        if(niveau != niveauMax){
            ImageButton bout_next = new ImageButton(new TextureRegionDrawable(nextText),new TextureRegionDrawable(nextText_press));
            bout_next.addListener(new ActorGestureListener(){
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    super.tap(event, x, y, count, button);

                    if(sonOn) {
                        boutSound.stop();
                        boutSound.setVolume(1.0f);
                        boutSound.play();
                    }

                    music_win.stop();
                    // Opens the following level with the same carried progress.
                    LoadingScreen loadingScreen = new LoadingScreen(game, niveau+1,MusicOn,sonOn);
                    loadingScreen.setPieces(pieces);
                    loadingScreen.setEtoiles(etoiles);
                    loadingScreen.setNiveauValide(niveauValide);
                    loadingScreen.setBonus(enabledSpecial);
                    game.setScreen(loadingScreen);
                    dispose();
                }
            });
            bout_next.setPosition(1000,340,Align.center);
            scene.addActor(bout_next);
        }
    }

    /**
     * Example with 3 stars: calls 15, 30 and 45 raise nbEtoile, and each gold star is added on the
     * call after. At call 60 the count is full and 60 % 20 == 0, so the reveal ends. With 2 stars
     * it ends at call 40.
     */
    public void drawEtoile(){

        if(nbEtoile == 1 && !etoile1isDraw){
            scene.addActor(image_etoile1);
            etoile1isDraw = true;
        }
        else if(nbEtoile == 2 && !etoile2isDraw){
            scene.addActor(image_etoile2);
            etoile2isDraw = true;
        }
        else if(nbEtoile == 3 && !etoile3isDraw){
            scene.addActor(image_etoile3);
            etoile3isDraw = true;
        }



        if(cpt_apparition_etoile % 15 == 0 && nbEtoile < etoile_obtenu) {
            nbEtoile++;
            if(sonOn){
                etoileSound.stop();
                etoileSound.setVolume(0.4f);
                etoileSound.play();
            }
        }else if(nbEtoile == etoile_obtenu && cpt_apparition_etoile % 20 == 0){
            etoileIsDraw = true;
        }
        cpt_apparition_etoile++;
    }

    /**
     * Builds the loss panel: home at x 650, restart at x 950 and the lose message.
     */
    public void drawLose() {
        ImageButton bout_home = new ImageButton(new TextureRegionDrawable(homeText),new TextureRegionDrawable(homeText_press));
        bout_home.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                if(sonOn){
                    boutSound.stop();
                    boutSound.setVolume(1.0f);
                    boutSound.play();
                }

                music_lose.stop();
                game.setScreen(new LoadingMenuScreen(game, music, 0,MusicOn,sonOn));
                dispose();
            }
        });
            bout_home.setPosition(650,315,Align.center);
        scene.addActor(bout_home);
        ImageButton bout_again = new ImageButton(new TextureRegionDrawable(againText),new TextureRegionDrawable(againText_press));
        bout_again.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                if(sonOn) {
                    boutSound.stop();
                    boutSound.setVolume(1.0f);
                    boutSound.play();
                }

                music_lose.stop();

                LoadingScreen loadingScreen = new LoadingScreen(game, niveau,MusicOn,sonOn);
                loadingScreen.setPieces(pieces);
                loadingScreen.setEtoiles(etoiles);
                loadingScreen.setNiveauValide(niveauValide);
                loadingScreen.setBonus(enabledSpecial);
                game.setScreen(loadingScreen);
                dispose();
            }
        });
            bout_again.setPosition(950,315,Align.center);
        scene.addActor(bout_again);
        scene.addActor(image_lose);
    }

    //DEbug pour la physique
    private void drawDebug() {
        debugRenderer.render(world, box2dCam.combined);
        shapeRenderer.setProjectionMatrix(camera.projection);
        shapeRenderer.setTransformMatrix(camera.view);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.rect(anchor.x - 5f, anchor.y - 5f, 10f, 10f);
        shapeRenderer.rect(firingPosition.x - 5f, firingPosition.y - 5f, 10f, 10f);
        shapeRenderer.line(anchor.x, anchor.y, firingPosition.x, firingPosition.y);
        shapeRenderer.end();
    }




    /**
     * Back band: a triangle from just below-left of the pouch to the right post, 25 units right of
     * the anchor, filled brown then outlined black.
     */
    private void drawElasticBack() {

        shapeRenderer.setProjectionMatrix(camera.projection);
        shapeRenderer.setTransformMatrix(camera.view);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // Allows set() to switch from filled to line shapes within one begin/end; the flag stays
        // on for later users of this renderer.
        shapeRenderer.setAutoShapeType(true);
        shapeRenderer.setColor(Color.BROWN);
        shapeRenderer.triangle(firingPosition.x - 20f, firingPosition.y - 15f, anchor.x + 25f, anchor.y + 1f, anchor.x + 25f, anchor.y - 13f);
        shapeRenderer.set(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(Color.BLACK);
        shapeRenderer.triangle(firingPosition.x - 20f, firingPosition.y - 15f, anchor.x + 25f, anchor.y + 1f, anchor.x + 25f, anchor.y - 13f);
        shapeRenderer.end();
    }

    /**
     * Front band: the same shape toward the left post, 20 units left of the anchor.
     */
    private  void drawElasticFront(){
        shapeRenderer.setProjectionMatrix(camera.projection);
        shapeRenderer.setTransformMatrix(camera.view);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.BROWN);
        shapeRenderer.triangle(firingPosition.x - 20f, firingPosition.y - 15f, anchor.x - 20f, anchor.y, anchor.x - 20f, anchor.y - 15f);
        shapeRenderer.set(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(Color.BLACK);
        shapeRenderer.triangle(firingPosition.x - 20f, firingPosition.y - 15f, anchor.x - 20f, anchor.y, anchor.x - 20f, anchor.y - 15f);
        shapeRenderer.end();
    }

    private void clearScreen() {
        Gdx.gl.glClearColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, Color.BLACK.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Takes effect on the music only if called before show(), which is where music starts when
     * MusicOn is true.
     */
    public void setSoundParams(boolean music,boolean son) {
        this.MusicOn = music;
        this.sonOn = son;
    }

    /**
     * Blending must be on for the overlay's alpha to darken the frame instead of painting solid
     * black.
     */
    private void fadeTransition(){
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, alpha);
        shapeRenderer.rect(0, 0, WORLD_WIDTH, WORLD_HEIGHT);
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        alpha-=0.1;
    }

    /**
     * Listener for the contacts chickens have to do with other objects
     */
    private class ChickenContactListener implements ContactListener {
        @Override
        public void beginContact(Contact contact) {

            if(contact.isTouching() && gameOn) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();

                WorldManifold worldManifold = contact.getWorldManifold();

                // Fires when the armed chicken touches anything while its Y is above 47. It grows
                // its radius to 8 m so nearby bodies are pushed away until explosion() shrinks it
                // after 0.5 s.
                if (("Chicken" + chickenIndex).equals(fixtureB.getUserData()) && explosionActiv && Y > 47) {
                    boom = true;
                    chickens.get(fixtureB.getBody()).setExplosion(true);
                    chicken.getFixtureList().get(0).getShape().setRadius(8f);
                    if(sonOn) {
                        boomSound.setVolume(0.8f);
                        boomSound.play();
                    }
                }else if(("Chicken" + (N-1)).equals(fixtureB.getUserData()) && !chocPlay && Y > 50){
                    if(sonOn) {
                        chocSound.setVolume(0.4f);
                        chocSound.play();
                    }
                    chocPlay = true;
                }

                if ("poutre".equals(fixtureA.getUserData()) ) {
                }

                if ("enemy".equals(fixtureB.getUserData())) {
                    // Velocity difference of the two bodies at the first contact point. An enemy
                    // in slot B needs more than 2 m/s on either axis to be hit; in slot A the
                    // threshold is 1 m/s.
                    Vector2 relativeVelocity = fixtureA.getBody().getLinearVelocityFromWorldPoint(worldManifold.getPoints()[0])
                            .sub(fixtureB.getBody().getLinearVelocityFromWorldPoint(worldManifold.getPoints()[0]));
                    if (Math.abs(relativeVelocity.x) > 2 || Math.abs(relativeVelocity.y) > 2) {
                      Panda p = pandas.get(fixtureB.getBody());
                      if(!p.getTouch())
                          p.setTouch(true);

                        toRemove.add(fixtureB.getBody());
                    }
                }

                if ("enemy".equals(fixtureA.getUserData())) {
                    Vector2 relativeVelocity = fixtureA.getBody().getLinearVelocityFromWorldPoint(worldManifold.getPoints()[0])
                            .sub(fixtureB.getBody().getLinearVelocityFromWorldPoint(worldManifold.getPoints()[0]));
                    if (Math.abs(relativeVelocity.x) > 1 || Math.abs(relativeVelocity.y) > 1) {
                        Panda p = pandas.get(fixtureA.getBody());
                        if(!p.getTouch())
                            p.setTouch(true);

                        toRemove.add(fixtureA.getBody());
                    }
                }

                // During pass-through, a "poutre" body hit by the armed chicken at more than 1 m/s
                // is queued; clearDeadBodies destroys it if it has a sprite.
                if (("Chicken" + chickenIndex).equals(fixtureB.getUserData()) && "poutre".equals(fixtureA.getUserData()) && traversActiv){
                    Vector2 relativeVelocity = fixtureA.getBody().getLinearVelocityFromWorldPoint(worldManifold.getPoints()[0])
                            .sub(fixtureB.getBody().getLinearVelocityFromWorldPoint(worldManifold.getPoints()[0]));
                    if (Math.abs(relativeVelocity.x) > 1 || Math.abs(relativeVelocity.y) > 1) {
                        toRemove.add(fixtureA.getBody());
                    }
                }
            }
        }

        @Override
        public void endContact(Contact contact) {
        }

        @Override
        public void preSolve(Contact contact, Manifold manifold) {
            if(contact.isTouching()) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();

                if(traversActiv && (("Chicken" + chickenIndex).equals(fixtureB.getUserData()) || ("Chicken" + chickenIndex).equals(fixtureA.getUserData()))){
                    contact.setEnabled(false);
                }
            }
        }

        @Override
        public void postSolve(Contact contact, ContactImpulse contactImpulse) {}
    }

    /**
     * Turns drags into aiming and releases into launches; the other callbacks return false and do
     * nothing.
     */
    public class InputClass implements InputProcessor {

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {

            //On vérifie si il reste des lance et qu'on peut cliquer sur l'écran
            if(nbLance != 0 && gameOn) {

                // A drag only aims while its world x is left of the slingshot sprite's x. The
                // elastic sound plays once per drag.
                if (viewport.unproject(new Vector2(screenX, screenY)).x < slingshotback.getX()) {
                    if (!elasticPlay && sonOn) {
                        elasticSound.setVolume(0.6f);
                        elasticSound.play();
                        elasticPlay = true;
                    }
                    touchDragged = true;
                    calculateAngleAndDistanceForBullet(screenX, screenY);
                }

            }
            return true;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {

            if(nbLance != 0 && touchDragged && gameOn){
                lanceSound.stop();
                nbLance--;
                createChicken();

                // The pass-through sound replaces the usual cry while that bonus is armed.
                if(traversActiv && sonOn) {
                    traversSound.setVolume(0.5f);
                    traversSound.play();
                }
                else if(sonOn)
                {
                    criChicken.stop();
                    criChicken.setVolume(0.6f);
                    criChicken.play();
                    lanceSound.setVolume(0.5f);
                    lanceSound.play();
                }

                // Snaps the pouch back so the elastic and the idle chicken return to the anchor.
                firingPosition.set(anchor);

                touchDragged = false;
                elasticSound.stop();
                elasticPlay = false;
            }

            // Runs on every release, so the next throw can play its impact sound again.
            chocPlay = false;
            chocSound.stop();

            return true;
        }


        // METHODE DE REMPLISSAGE //
        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            return false;
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            return false;
        }

        @Override
        public boolean keyDown(int keycode) {
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            return false;
        }

        @Override
        public boolean scrolled(float amountX, float amountY) {
            return false;
        }

    }

}
