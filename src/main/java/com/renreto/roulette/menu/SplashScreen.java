/*
 * Shows a splash screen while the game's assets load in two stages, then builds the main screens
 * and switches to the menu. All work happens in render, and each frame takes a branch based on
 * shared state: loadingStarted, whether nameSprite is still null, and initialized. On the first
 * frame render queues the splash images and 59 loading-animation frames, reading them from
 * data.bin when packed is true. When that batch finishes, render builds the splash sprites, fades
 * them in and queues the atlas, fonts and sounds. When the second batch finishes, it fills the
 * skin, assigns fonts and creates the game screens.
 */
package com.renreto.roulette.menu;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.dialog.BaseDialog;
import com.renreto.roulette.platform.PlatformEvents;
import com.renreto.roulette.util.ColorCircleRing;
import com.renreto.roulette.util.FileLocator;
import com.renreto.roulette.util.TextToast;
import com.renreto.roulette.util.FrameProgressBar;
import com.renreto.roulette.util.ZipResolver;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * A Screen whose stage is tracked only through its fields, so render must be the only code that
 * changes loadingStarted, nameSprite and initialized. show must run before render so the loading
 * ring is already animating.
 */
public class SplashScreen implements Screen {
    /**
     * loadingStarted makes the first-frame queuing run exactly once. initialized makes the final
     * setup run once, even though assets.update() keeps returning true on every later frame.
     */
    private boolean initialized, loadingStarted;
    /**
     * The archive opened from data.bin that ZipResolver reads texture and atlas data from in
     * packed mode.
     */
    private ZipFile dataZip;
    private Sprite bgSprite;
    /**
     * nameSprite stays null until the first load stage completes, and render uses that null check
     * to tell the first finished stage from the second. woodSprite is set together with
     * wheelSprite, so it is non-null whenever wheelSprite is.
     */
    Sprite nameSprite, woodSprite, wheelSprite;
    /**
     * Stays null during the first stage, and while it is null render draws loadingRing instead.
     */
    FrameProgressBar loadingBar;
    private Color backgroundColor = Color.valueOf("#163616");
    /**
     * Owned by this screen and released in dispose.
     */
    private Batch batch = new SpriteBatch();
    // When true, textures are read from the packed atlas inside data.bin
    private boolean packed = true;
    private RouletteGame game;


    /**
     * Adds every .png or .jpg directly inside dir to the skin, under its path with "graphics/" and
     * the extension removed. Each file must already be loaded by game.assets (queued by
     * queueTextures), otherwise assets.get fails.
     */
    private void addTexturesToSkin(Skin skin, FileHandle dir) {
        FileHandle[] files = dir.list(new FileFilter() {
            @Override
            public boolean accept(java.io.File file) {
                return file.getName().endsWith(".png") || file.getName().endsWith(".jpg");
            }
        });
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].path();
            // For example, "graphics/store/buy shiner/coin.png" becomes the skin name "store/buy
            // shiner/coin". String.replace removes every occurrence, not just the prefix or
            // suffix.
            String skinName = fileName.replace("graphics/", "").replace(".png", "").replace(".jpg", "");
            skin.add(skinName, applyLinearFilter(game.assets.get(files[i].path(), Texture.class)));
        }

    }

    /**
     * Sets linear min and mag filtering and returns the same texture, so it can be used inline
     * inside skin.add calls.
     */
    private Texture applyLinearFilter(Texture texture) {
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    /**
     * The asset key passed to load (such as "arial19.fnt") only names the generated font in the
     * AssetManager. fontFileName is the TTF or OTF file that FreeType actually rasterizes, at size
     * pixels with linear filtering.
     */
    private FreetypeFontLoader.FreeTypeFontLoaderParameter createFontParameter(String fontName, int size, String skinName) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter parameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        parameter.fontFileName =fontName;
        parameter.fontParameters.size = size;
        parameter.fontParameters.minFilter = Texture.TextureFilter.Linear;
        parameter.fontParameters.magFilter = Texture.TextureFilter.Linear;
        return parameter;
    }

    /**
     * Reads the fonts generated by queueFonts, so it must run only after assets.update() has
     * reported everything loaded. The field numbers do not follow size order: font1 is 40 px,
     * font2 is 110 px, font4 is 19 px.
     */
    private void loadFonts() {
        AssetManager assets = game.assets;
        game.font4 = game.setLinearFilter(assets.get("arial19.fnt", BitmapFont.class));
        game.font7 = game.setLinearFilter(assets.get("arial21.fnt", BitmapFont.class));
        game.font10 = game.setLinearFilter(assets.get("arial22.fnt", BitmapFont.class));
        game.font11 = game.setLinearFilter(assets.get("arial23.fnt", BitmapFont.class));
        game.font9 = game.setLinearFilter(assets.get("arial25.fnt", BitmapFont.class));
        game.font3 = game.setLinearFilter(assets.get("arial28.fnt", BitmapFont.class));
        game.font8 = game.setLinearFilter(assets.get("arial35.fnt", BitmapFont.class));
        game.font1 = game.setLinearFilter(assets.get("arial40.fnt", BitmapFont.class));
        game.font6 = game.setLinearFilter(assets.get("arial45.fnt", BitmapFont.class));
        game.font5 = game.setLinearFilter(assets.get("arial53.fnt", BitmapFont.class));
        game.font2 = game.setLinearFilter(assets.get("arial110.fnt", BitmapFont.class));

        // Raised only after every game.fontN field has been assigned.
        PlatformEvents.onFontsLoaded();
        // Gets the same 28 px instance already stored in font3, because the AssetManager returns
        // one object per key.
        TextToast.setFont(game.setLinearFilter(assets.get("arial28.fnt", BitmapFont.class)));
    }

    /**
     * Registers FreeType loaders that resolve against internal files. Fonts are therefore read
     * from the regular assets even in packed mode, where the Texture and TextureAtlas loaders read
     * from data.bin. The generator loader is needed because FreetypeFontLoader loads its
     * FreeTypeFontGenerator as a dependency.
     */
    private void queueFonts() {
        AssetManager assets = this.game.assets;

        FileHandleResolver resolver = new InternalFileHandleResolver();
        assets.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assets.setLoader(BitmapFont.class, new FreetypeFontLoader(resolver));
        assets.load("arial19.fnt", BitmapFont.class, createFontParameter("font/arialbd.ttf", 19, null));
        assets.load("arial21.fnt", BitmapFont.class, createFontParameter("font/arialbd.ttf", 21, null));
        assets.load("arial22.fnt", BitmapFont.class, createFontParameter("font/arialbd.ttf", 22, null));
        assets.load("arial23.fnt", BitmapFont.class, createFontParameter("font/arialbd.ttf", 23, null));
        assets.load("arial25.fnt", BitmapFont.class, createFontParameter("font/arialbd.ttf", 25, null));
        assets.load("arial28.fnt", BitmapFont.class, createFontParameter("font/arialbd.ttf", 28, null));
        assets.load("arial35.fnt", BitmapFont.class, createFontParameter("font/arialbd.ttf", 35, null));
        assets.load("arial40.fnt", BitmapFont.class, createFontParameter("font/arialbd.ttf", 40, null));
        assets.load("arial45.fnt", BitmapFont.class, createFontParameter("font/arialbd.ttf", 45, null));
        assets.load("arial53.fnt", BitmapFont.class, createFontParameter("font/arialbd.ttf", 53, null));
        assets.load("arial110.fnt", BitmapFont.class, createFontParameter("font/arialbd.ttf", 110, null));

        // The three other families are each generated at 35, 40, 45 and 110 px.
        assets.load("agency35.fnt", BitmapFont.class, createFontParameter("font/AGENCYB.TTF", 35, null));
        assets.load("agency40.fnt", BitmapFont.class, createFontParameter("font/AGENCYB.TTF", 40, null));
        assets.load("agency45.fnt", BitmapFont.class, createFontParameter("font/AGENCYB.TTF", 45, null));
        assets.load("agency110.fnt", BitmapFont.class, createFontParameter("font/AGENCYB.TTF", 110, null));

        assets.load("aparaj35.fnt", BitmapFont.class, createFontParameter("font/aparajb.ttf", 35, null));
        assets.load("aparaj40.fnt", BitmapFont.class, createFontParameter("font/aparajb.ttf", 40, null));
        assets.load("aparaj45.fnt", BitmapFont.class, createFontParameter("font/aparajb.ttf", 45, null));
        assets.load("aparaj110.fnt", BitmapFont.class, createFontParameter("font/aparajb.ttf", 110, null));

        assets.load("bebas35.fnt", BitmapFont.class, createFontParameter("font/Bebas-Regular.otf", 35, null));
        assets.load("bebas40.fnt", BitmapFont.class, createFontParameter("font/Bebas-Regular.otf", 40, null));
        assets.load("bebas45.fnt", BitmapFont.class, createFontParameter("font/Bebas-Regular.otf", 45, null));
        assets.load("bebas110.fnt", BitmapFont.class, createFontParameter("font/Bebas-Regular.otf", 110, null));
    }


    /**
     * Queues the game's sound effects and music. Sound assets are loaded fully into memory, while
     * Music assets are streamed.
     */
    private void queueSounds() {
        game.assets.load("sounds/tick.mp3", Sound.class);
        // Picks one of the two tracks with a 50/50 chance on each launch, and only the chosen one
        // is queued.
        game.assets.load("sounds/" + (MathUtils.randomBoolean() ? "music1" : "music2") + ".mp3", Music.class);
        game.assets.load("sounds/ball.mp3", Sound.class);
        game.assets.load("sounds/chips.mp3", Sound.class);
        game.assets.load("sounds/welcome.mp3", Sound.class);
        game.assets.load("sounds/click2.mp3", Sound.class);
        game.assets.load("sounds/animeChip.mp3", Sound.class);
        game.assets.load("sounds/bet-win.mp3", Sound.class);
        game.assets.load("sounds/chipAddon.mp3", Sound.class);

        game.assets.load("sounds/lucky-win.mp3", Sound.class);
        // Files 0, 00 and 1 to 36 are queued one by one under their numeric names.
        game.assets.load("sounds/0.mp3", Sound.class);
        game.assets.load("sounds/00.mp3", Sound.class);
        game.assets.load("sounds/1.mp3", Sound.class);
        game.assets.load("sounds/2.mp3", Sound.class);
        game.assets.load("sounds/3.mp3", Sound.class);
        game.assets.load("sounds/4.mp3", Sound.class);
        game.assets.load("sounds/5.mp3", Sound.class);
        game.assets.load("sounds/6.mp3", Sound.class);
        game.assets.load("sounds/7.mp3", Sound.class);
        game.assets.load("sounds/8.mp3", Sound.class);
        game.assets.load("sounds/9.mp3", Sound.class);
        game.assets.load("sounds/10.mp3", Sound.class);
        game.assets.load("sounds/11.mp3", Sound.class);
        game.assets.load("sounds/12.mp3", Sound.class);
        game.assets.load("sounds/13.mp3", Sound.class);
        game.assets.load("sounds/14.mp3", Sound.class);
        game.assets.load("sounds/15.mp3", Sound.class);
        game.assets.load("sounds/16.mp3", Sound.class);
        game.assets.load("sounds/17.mp3", Sound.class);
        game.assets.load("sounds/18.mp3", Sound.class);
        game.assets.load("sounds/19.mp3", Sound.class);
        game.assets.load("sounds/20.mp3", Sound.class);
        game.assets.load("sounds/21.mp3", Sound.class);
        game.assets.load("sounds/22.mp3", Sound.class);
        game.assets.load("sounds/23.mp3", Sound.class);
        game.assets.load("sounds/24.mp3", Sound.class);
        game.assets.load("sounds/25.mp3", Sound.class);
        game.assets.load("sounds/26.mp3", Sound.class);
        game.assets.load("sounds/27.mp3", Sound.class);
        game.assets.load("sounds/28.mp3", Sound.class);
        game.assets.load("sounds/29.mp3", Sound.class);
        game.assets.load("sounds/30.mp3", Sound.class);
        game.assets.load("sounds/31.mp3", Sound.class);
        game.assets.load("sounds/32.mp3", Sound.class);
        game.assets.load("sounds/33.mp3", Sound.class);
        game.assets.load("sounds/34.mp3", Sound.class);
        game.assets.load("sounds/35.mp3", Sound.class);
        game.assets.load("sounds/36.mp3", Sound.class);
        // Loaded as Music rather than Sound, unlike the other clips in this method.
        game.assets.load("sounds/place_your_bet.mp3", Music.class);
    }


    /**
     * Fills game.skin after the second load stage. In unpacked mode it adds the loose textures to
     * the skin created in render. In packed mode it replaces that skin with one built from the
     * atlas, so the four splash textures must be added again.
     */
    private void loadSkin() {
        if (!packed) {
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/numbers"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/dailybonus"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/profilepic"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/spin"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/christmas"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/store"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/store/buy shiner"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/gold finger"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/gold finger/spin"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/omni palace"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/omni palace/spin"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/planet 9"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/planet 9/spin"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/table 29"));
            addTexturesToSkin(game.skin, Gdx.files.internal("graphics/table 29/spin"));
        } else {
            // Only available in packed mode, where queueAtlas queued it through the zip resolver.
            TextureAtlas atlas = game.assets.get("graphics/graphics.atlas", TextureAtlas.class);
            for (Texture texture : atlas.getTextures()) {
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
            // A new Skin object, so anything that took a reference to the earlier skin still
            // points to the splash-only one.
            game.skin = new Skin(atlas);

            game.skin.add("name", applyLinearFilter(game.assets.get("graphics/name.png", Texture.class)));
            game.skin.add("bgPiece", applyLinearFilter(game.assets.get("graphics/bgPiece.png", Texture.class)));
            game.skin.add("splashWheel", applyLinearFilter(game.assets.get("graphics/splashWheel.png", Texture.class)));
            game.skin.add("splashWood", applyLinearFilter(game.assets.get("graphics/splashWood.png", Texture.class)));
        }
    }


    /**
     * In packed mode a single atlas is queued. Otherwise every image in the listed directories is
     * queued separately, and the list must match the directories read by loadSkin.
     */
    private void queueAtlas() {
        if (packed)
            game.assets.load("graphics/graphics.atlas", TextureAtlas.class);
        else {
            queueTextures(Gdx.files.internal("graphics"));
            queueTextures(Gdx.files.internal("graphics/dailybonus"));
            queueTextures(Gdx.files.internal("graphics/numbers"));
            queueTextures(Gdx.files.internal("graphics/christmas"));
            queueTextures(Gdx.files.internal("graphics/spin"));
            queueTextures(Gdx.files.internal("graphics/profilepic"));
            queueTextures(Gdx.files.internal("graphics/store"));
            queueTextures(Gdx.files.internal("graphics/store/buy shiner"));
            queueTextures(Gdx.files.internal("graphics/gold finger"));
            queueTextures(Gdx.files.internal("graphics/gold finger/spin"));
            queueTextures(Gdx.files.internal("graphics/omni palace"));
            queueTextures(Gdx.files.internal("graphics/omni palace/spin"));
            queueTextures(Gdx.files.internal("graphics/planet 9"));
            queueTextures(Gdx.files.internal("graphics/planet 9/spin"));
            queueTextures(Gdx.files.internal("graphics/table 29"));
            queueTextures(Gdx.files.internal("graphics/table 29/spin"));
        }
    }


    /**
     * Queues each .png or .jpg directly inside dir as a Texture.
     */
    private void queueTextures(FileHandle dir) {
        FileHandle[] files = dir.list(new FileFilter() {
            @Override
            public boolean accept(java.io.File file) {
                return file.getName().endsWith(".png") || file.getName().endsWith(".jpg");
            }
        });
        if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                // Skips paths already queued or loaded, such as graphics/name.png, which was
                // queued in the first stage and is also found when listing "graphics".
                if (!game.assets.contains(files[i].path(), Texture.class)) {
                    game.assets.load(files[i].path(), Texture.class);
                }
            }
        }
    }


    /**
     * Only stores the game and creates the ring. Asset work is deferred to render so the splash
     * can draw while loading.
     */
    public SplashScreen(RouletteGame game) {
        this.game = game;
        loadingRing = new ColorCircleRing();
    }

    @Override
    public void dispose() {
        // Only the batch is released here. Loaded assets stay in game.assets for the screens built
        // later.
        batch.dispose();
    }

    private final ColorCircleRing loadingRing;


    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Uses the game's camera, so all splash coordinates are in that camera's world units.
        batch.setProjectionMatrix(game.camera.combined);
        batch.begin();
        if (bgSprite != null) {
            bgSprite.draw(batch);
        }
        if (nameSprite != null)
            nameSprite.draw(batch);
        if (wheelSprite != null) {
            // Turns the wheel one degree clockwise per frame, so its speed depends on the frame
            // rate.
            wheelSprite.rotate(-1);
            wheelSprite.draw(batch);
            // Drawn after the wheel, so the wood is layered on top of it.
            woodSprite.draw(batch);
        }
        if (loadingBar != null) {
            // getProgress returns a fraction from 0 to 1 of the currently queued assets, scaled
            // here to a percentage. For example, 0.25 becomes 25.
            loadingBar.setProgress(game.assets.getProgress() * 100f);
            loadingBar.drawFrame(batch);
        } else {
            // Drawn only during the first stage, before the frame textures for loadingBar exist.
            loadingRing.drawCircles(batch, game.shapeRenderer, game.camera);
        }

        // First pass sets up the splash visuals and queues the rest; second pass builds the game screens
        if (loadingStarted && game.assets.update()) {
            // Null here means the first stage (splash images and loading frames) has just
            // finished.
            if (nameSprite == null) {
                // A temporary skin holding only the splash textures. In packed mode loadSkin
                // replaces it later.
                game.skin = new Skin();
                game.skin.add("name", applyLinearFilter(game.assets.get("graphics/name.png", Texture.class)));
                game.skin.add("splashWheel", applyLinearFilter(game.assets.get("graphics/splashWheel.png", Texture.class)));
                game.skin.add("splashWood", applyLinearFilter(game.assets.get("graphics/splashWood.png", Texture.class)));
                game.skin.add("bgPiece", applyLinearFilter(game.assets.get("graphics/bgPiece.png", Texture.class)));
                TextureRegion bgRegion = game.skin.getRegion("bgPiece");
                // Repeat wrapping combined with a 1280x720 region tiles the piece across the whole
                // area. For example, a 128-pixel-wide piece repeats 10 times horizontally.
                bgRegion.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
                bgRegion.setRegion(0, 0, 1280, 720);
                bgSprite = new Sprite(bgRegion);
                List<TextureRegion> textureRegions = new ArrayList<>();
                // Frames are named "image (1).png" through "image (59).png", matching the names
                // queued on the first frame.
                for (int i = 0; i < 59; i++) {
                    textureRegions.add(new TextureRegion(applyLinearFilter(game.assets.get("graphics/loading/image (" + (i + 1) + ").png", Texture.class)))
                    );
                }
                loadingBar = new FrameProgressBar();
                loadingBar.setFrames(textureRegions);
                // Centers the bar horizontally on x = 800, 100 units above the bottom.
                loadingBar.setPosition(800f - loadingBar.getWidth() / 2f, 100);
                nameSprite = new Sprite(game.skin.getSprite("name"));
                wheelSprite = game.skin.getSprite("splashWheel");
                woodSprite = game.skin.getSprite("splashWood");
                woodSprite.setPosition(-400, -34);
                // Centers the wheel on the wood. x = woodX + woodW/2 − wheelW/2, so with the wood
                // at −400 and width 800 and the wheel width 600, x = −400 + 400 − 300 = −300.
                wheelSprite.setPosition(
                        (woodSprite.getX() + woodSprite.getWidth() / 2f - wheelSprite.getWidth() / 2f),
                        (woodSprite.getY() + woodSprite.getHeight() / 2f - wheelSprite.getHeight() / 2f));
                // All four start fully transparent so the timeline below can bring them in
                // together.
                wheelSprite.setAlpha(0);
                woodSprite.setAlpha(0);
                bgSprite.setAlpha(0);
                nameSprite.setAlpha(0);
                // The four tweens run in parallel for 1.0 second each toward a target of 1.0. They
                // advance only while game.tweenManager is being updated.
                Timeline.createParallel()
                        .push(Tween.to(bgSprite, 5, 1.0F).target(1.0F))
                        .push(Tween.to(nameSprite, 5, 1.0F).target(1.0F))
                        .push(Tween.to(wheelSprite, 5, 1.0F).target(1.0F))
                        .push(Tween.to(woodSprite, 5, 1.0F).target(1.0F))
                        .start(game.tweenManager);
                // Starts the second stage. assets.update() now returns false until these finish,
                // so render falls through to the else branch and only draws.
                queueAtlas();
                queueFonts();
                queueSounds();
            } else {
                if (!initialized) {
                    // Set first so this block never repeats on later frames, where update() keeps
                    // returning true.
                    initialized = true;
                    // loadSkin must come before BaseDialog.setSkin, because in packed mode it
                    // replaces game.skin. Passing the skin earlier would give dialogs the
                    // splash-only skin.
                    loadSkin();
                    loadFonts();
                    BaseDialog.setSkin(game.skin);
                    // The screens are built only after the skin and fonts exist, since they take
                    // them from game.
                    game.menuScreen = new MainMenuScreen(game);
                    game.tableScreen = new TableScreen(game);
                    game.wheelScreen = new WheelScreen(game);
                    game.lobbyScreen = new LobbyScreen(game, false);
                    game.setScreen(game.menuScreen);
                    game.signIn();
                    PlatformEvents.onLoadingComplete();
                }
            }

        } else {
            // This branch runs both on the very first frame and on every frame while loading is in
            // progress. loadingStarted tells these cases apart.
            if (!loadingStarted) {
                loadingStarted = true;

                try {

                    // The zip-backed loaders must be installed before the first load call, so the
                    // splash images and frames are also read from data.bin.
                    if (packed) {
                        FileHandle dataFile = FileLocator.locate("data.bin");
                        dataZip = new ZipFile(dataFile.file());
                        ZipResolver resolver = new ZipResolver(dataZip);
                        game.assets.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
                        game.assets.setLoader(Texture.class, new TextureLoader(resolver));
                    }
                    game.assets.load("graphics/name.png", Texture.class);
                    game.assets.load("graphics/bgPiece.png", Texture.class);
                    game.assets.load("graphics/splashWheel.png", Texture.class);
                    game.assets.load("graphics/splashWood.png", Texture.class);
                    for (int i = 0; i < 59; i++) {
                        game.assets.load("graphics/loading/image (" + (i + 1) + ").png", Texture.class);
                    }
                } catch (Exception ex) {
                    // Any failure while opening the archive or queuing is rethrown with the
                    // original exception kept as its cause.
                    throw new GdxRuntimeException("Couldn't open data.bin", ex);
                }
            }
        }
        // All the loading logic above runs between begin and end, so the batch is always closed on
        // every branch except a thrown exception.
        batch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // Centers the ring and starts its animation on the game's tween manager before the first
        // render.
        loadingRing.setCenter(640f, 360f);
        loadingRing.animate(game.tweenManager);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
