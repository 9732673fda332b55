/*
 * Runs the in-game screen as a state machine kept in the static field state: update() advances the
 * current state once per frame, paint(g) draws it, and the key and pointer callbacks move between
 * states. Loading (55) fills the shared Assets fields and builds the level, then waits on the
 * continue prompt (57) before gameplay (51). From gameplay the code reaches pause (53), map view
 * (60) and game over (52), then replay loading (58), next-level loading (54) or the freedom screen
 * (59); the pause menu leads to control options (63) and the reposition modes 61, 62 and 64. Touch
 * controls follow Settings.controlScheme, with button positions read from and saved to Storage.
 * Challenge-timer pauses are bridged by stamping ChallengeTimer.pausedAt and adding the paused
 * span to levelTime on resume, and deinitialize() stops sound and nulls the shared assets.
 */
package game2;

import game2.com.taltavik.platform.AnimationLoader;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.ImageUtil;
import com.taltavik.platform.SoundEffect;
import game2.com.taltavik.platform.SoundPlayer;
import com.taltavik.platform.SoundTrack;
import com.taltavik.platform.Storage;

import javax.microedition.lcdui.Graphics;

/**
 * The constructor publishes the instance in the static field instance, and the input handlers
 * reach the player through GameplayScreen.instance.player rather than through this.
 */
public final class GameplayScreen extends GameScreen {

    //-----------------MEMBER VARIABLES-----------------------
    public Dialogs tileMap;
    /**
     * Recreated by each loadLevel(); its position is in screen coordinates, that is the spawn
     * point minus the view offset, not a map coordinate.
     */
    public Player2 player;
    /**
     * Recreated for every level load; gameplay drives entities.update() through this object, while
     * drawing goes through the static EntityManager.render and entityList.
     */
    private EntityManager entities;

    /**
     * Menu cursor for non-touch devices, moved 6 pixels per frame in states 52 and 53 and clamped
     * so the pointer image stays on screen; keys 112 and 103 turn its position into a
     * pointerPressed call.
     */
    private Point cursorPos;
    private ImageUtil cursorImage;
    /**
     * Cursor direction flags, set by keyPressed and cleared by keyReleased in states 52 and 53;
     * update() applies just one of them per frame, checking left, right, up, then down.
     */
    private boolean moveLeft;
    private boolean moveRight;
    private boolean moveUp;
    private boolean moveDown;
    /**
     * Map-view scroll flags, set by direction keys or by touching the screen edge bands in state
     * 60; keyReleased and pointerReleased in that state clear all four at once.
     */
    private boolean scrollLeft;
    private boolean scrollRight;
    private boolean scrollUp;
    private boolean scrollDown;
    /**
     * Top-left corners of the pause-menu buttons, computed in loading state 55 from the button
     * images; paint and pointerPressed use the same points for drawing and hit testing, so moving
     * a button only needs this value changed.
     */
    private Point resumeButtonPos;
    private Point replayButtonPos;
    private Point quitButtonPos;
    private Point pauseControlsPos;
    /**
     * Game-over buttons: the replay top edge sits at half the screen height and the quit top edge
     * at 75%, unlike the pause buttons, which are centred on their row.
     */
    private Point replayGameOverPos;
    private Point quitGameOverPos;
    /**
     * Static, so every instance shares it. Values used here: 51 gameplay, 52 game over, 53 pause,
     * 54 next-level loading, 55 first loading, 57 continue prompt, 58 replay loading, 59 freedom
     * screen, 60 map view, 61 joystick, 62 dpad and 64 tap repositioning, 63 control options.
     */
    public static int state;
    /**
     * Pause button sits at the top-right corner; the gameplay hit test in pointerPressed
     * recomputes the same box from the screen width and image size instead of reading this point.
     */
    private Point pauseButtonPos;
    /**
     * Gameplay track, replaced by loadGameplayMusic(). gameOver() and startAlarm() stop and unload
     * it, and the reload paths and deinitialize do so when no challenge timer is running.
     */
    private SoundTrack music;
    private ImageUtil backgroundImage;
    /**
     * Alarm created by startAlarm() below level 43; pauseSounds() stops it and resumeSounds()
     * restarts it while ChallengeTimer.active is set, and stopAlarm() unloads it.
     */
    private SoundEffect alarmSound;
    /**
     * Starts at (0,0) and is moved to the bottom-left corner when the freedom images are loaded in
     * state 54.
     */
    private Point freedomBackPos;
    private ImageUtil freedomBackImage;
    private ImageUtil freedomImage;
    /**
     * Start time for timed drawing: the continue-prompt blink in state 57 and the one-second
     * frozen scene at the start of game over in state 52.
     */
    private long stateStartTime;
    private long currentTime;
    /**
     * Drives the blinking continue prompt: paint clears it once a cycle has run 1050 ms, and
     * update() in state 57 then restamps stateStartTime and sets it again, starting the next
     * cycle.
     */
    private boolean showContinuePrompt;
    /**
     * Starts from GameConfig.startLevel, is raised by one in state 54, and selects both the map
     * resource "/maps/map" + levelIndex and the level size from AdData.levelConfig.
     */
    public int levelIndex;
    private Hud hud;
    /**
     * When the increment in state 54 makes levelIndex equal to this value, the freedom screen (59)
     * is shown instead of a map being loaded.
     */
    private int freedomLevel = 49;

    // datas to restore when returning from map view
    private int savedMapX = 0;
    private int savedMapY = 0;
    private Point savedPlayerPos = new Point(0, 0);

    // controllers
    public boolean punchHeld;
    /**
     * Top-left corners of the dpad and punch buttons, read from Storage or given defaults in state
     * 55 and moved by dragging in the reposition states 61, 62 and 64.
     */
    private Point leftControlPos;
    private Point rightControlPos;
    private Point upControlPos;
    private Point downControlPos;
    private Point punchControlPos;
    /**
     * Map button is drawn at the top-left corner; the map view's own exit test uses the same
     * origin through hard-coded zeros.
     */
    private Point mapButtonPos;

    /**
     * Set to the Point of whichever control was last touched, so paint can draw the touched
     * highlight on it while touchDragging is true; it refers to that Point, so later moves of the
     * control move the highlight too.
     */
    private Point activeControlPos = new Point(0, 0);

    // icons of the control options screen
    private Point joystickIconPos;
    private Point dpadIconPos;
    private Point tapIconPos;
    private Point repositionIconPos;


    /**
     * A new siren track is made on each game over; leaving the game-over screen through replay or
     * quit stops and unloads it.
     */
    private SoundTrack sirenSound;

    /**
     * Last touch point of the tap scheme, read by handleTouchDirection() as the target to steer
     * towards.
     */
    private Point touchPoint;

    public static GameplayScreen instance;

//----------------CONTROL INPUT RELATED STUFF-----------------------
    private int joystickPointerId;
    /**
     * Pointer id holding the punch button; reset to -9991 after its release so it matches no real
     * pointer and no movement id.
     */
    private int punchPointerId;
    /**
     * Centre points of the joystick: joystickDefaultPos is where the knob rests, joystickInnerPos
     * where it is drawn now and joystickRingPos the ring centre. paint subtracts half the image
     * size from them, unlike the dpad points, which are top-left corners. They are created only on
     * touch devices.
     */
    private static Point joystickDefaultPos;
    private static Point joystickInnerPos;
    private static Point joystickRingPos;
    /**
     * Half the ring image width; drag offsets are divided by it to give a velocity in the range
     * -1..1 on each axis.
     */
    private int joystickRadius;
    /**
     * Set when a press in state 61 lands on the ring, so pointerDragged moves the joystick rather
     * than the punch button.
     */
    private boolean joystickDragging;
    /**
     * Flags for the control being moved in a reposition state: set by a press inside that
     * control's image, cleared on release, and pointerDragged moves the first one found set.
     */
    private boolean rightPressed;
    
    private boolean upPressed;
    private boolean downPressed;
    private boolean leftPressed;
    private boolean punchPressed;
    /**
     * Latched true once a drag comes within reach of the knob, so later drag events keep steering
     * even after the finger leaves that reach; cleared when the movement pointer lifts and on
     * level reloads.
     */
    private boolean joystickActive;
    /**
     * Scratch centre used while defaults are computed during loading and while the joystick is
     * dragged in state 61.
     */
    private Point joystickCenter;
    /**
     * Public static held-direction flags; keyReleased clears the matching one in gameplay, and
     * level reloads and deinitialize clear all four.
     */
    public static boolean rightHeld;

    public static boolean leftHeld;

    public static boolean upHeld;

    public static boolean downHeld;

    /**
     * One row per tip, each row holding the lines of that tip; paint centres every line on its
     * own.
     */
    private String[][] tipLines;
    private int tipIndex;

    /**
     * Challenge time budget in milliseconds. Each resume adds the paused span (now minus
     * pausedAt), so the countdown computed in paint does not count time spent in pause, map or
     * options screens.
     */
    public static long levelTime;
    /**
     * Whole seconds remaining, recomputed in paint each gameplay frame from levelTime and the
     * timer values.
     */
    private long timeLeft;
    
    
    //---------------LOADING RELATED-----------------------
    private int loadProgress;
    private int loadBarWidth;
    /**
     * Map-view scroll step per frame, 2% of screen height.
     */
    private int scrollSpeed;

    /**
     * True while a touch is on a control; paint draws the touched highlight over activeControlPos
     * only while it is set, and releases and reloads clear it.
     */
    private boolean touchDragging;
    private int tileWidth;
    private int tileHeight;
    
    
    //----------DEBUGGING---------
    private String touchLog = "";
    //


    public GameplayScreen() {
        // Only screen-size values, the tip and the HUD are set up here; images, controls and the
        // level are loaded later by update() in state 55. An exception is printed and swallowed,
        // leaving the remaining fields unset.
        try {
            loadProgress = 0;
            // The red fill starts 1% in from the 60%-wide white frame, so 58% of the width keeps a
            // 1% margin at the right end when loading is complete.
            loadBarWidth = Config.screenWidth * 58 / 100;
            showContinuePrompt = true;
            tileWidth = 32;
            tileHeight = 32;
            freedomBackPos = new Point(0, 0); // freedom back button
            // Doubling by shift, then taking a percentage: a 320-pixel-high screen gives 640 / 100
            // = 6 pixels per frame.
            scrollSpeed = (Config.screenHeight << 1) / 100;
            touchDragging = false;

            levelIndex = GameConfig.startLevel;
            backgroundImage = new ImageUtil("/images/menu/background.png");
            

            tipLines = new String[][]{
                {"find doorkey in map", "to unlock the door"},
                {"Find camera lever", " to turn off ", "the fixed cameras"},
                {"find laser off button ", "to turn off lasers"},
                {"Dont get caught by ", "petroling officers"},
                {"Some guards with GUN ", "can shoot you"},
                {"Use 'MapView'", "if you're stuck"},
                {"Guards will ", "become unconsicious", "if you punch them"},
                {"Like us on facebook", "for more upcoming games"}
            };
            // paint indexes tipLines with this value, so it has to lie in 0..length-1.
            tipIndex = Dialogs.randomIndex(tipLines.length);

            // State 55 makes the first update() calls load everything before anything else can
            // run.
            state = 55;
            hud = new Hud();
            GameplayScreen.instance = this;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the map for levelIndex with 32x32 tiles and the size from AdData.levelConfig, and
     * places the player at spawn point 1. The view is scrolled to centre the spawn, then the
     * player's screen position is the spawn minus the resulting view offset. For a 240x320 screen
     * and spawn (400,300) it calls scrollX(280) and scrollY(140); with the view at (280,140) the
     * player lands at (120,160), the screen centre.
     */
    private void loadLevel() {
        System.out.println("currentLevel " + levelIndex);
        tileMap = new Dialogs(AdData.levelConfig(levelIndex).x, AdData.levelConfig(levelIndex).y, tileWidth, tileHeight,
                "/maps/map" + levelIndex);
        tileMap.setViewSize(tileMap.mapWidth, tileMap.mapHeight);

        // spawn point 1 is the player's start
        player = new Player2(tileMap.getSpawnPoint(1));

        // center the view on the player
        int infoSpawnX = tileMap.getSpawnPoint(1).x;
        int infoSpawnY = tileMap.getSpawnPoint(1).y;
        tileMap.scrollX(infoSpawnX - Config.screenWidth / 2);
        tileMap.scrollY(infoSpawnY - Config.screenHeight / 2);
        // Uses the view offset after scrolling rather than the requested one, so the player stays
        // on its map spot even if the view did not move the whole amount.
        player.position.x = infoSpawnX - tileMap.viewX;
        player.position.y = infoSpawnY - tileMap.viewY;
    }
    
    /**
     * Ends the run: stops the gameplay track and, with the challenge timer running, the alarm;
     * starts the siren; stamps stateStartTime so paint shows the frozen scene for one second; and
     * enters state 52. paint calls it when the challenge countdown reaches zero.
     */
    public final void gameOver() {
        if(music != null) {
            music.stop();
            music.unload();
        }
        
        // stop alarm
        if(ChallengeTimer.active)
            stopAlarm();
        
        
        try {
            // The siren is created even with sound off, so the replay and quit handlers find a
            // track to stop and unload; only playback depends on Settings.soundEnabled.
            sirenSound = new SoundTrack(100, "/music/police_siren", 1);
            if(sirenSound != null && Settings.soundEnabled)
                sirenSound.play();
        } catch(Exception e){
            e.printStackTrace();
        }
        
      
        // Start of the one-second window in which paint keeps drawing the caught player before the
        // failed screen appears.
        stateStartTime = System.currentTimeMillis();
        state = 52;     
    }

	//load music 
    private void loadGameplayMusic() {
        // Creates the track even with sound off so later pause, resume and stop calls find it;
        // only playback depends on Settings.soundEnabled, and any load error is printed and leaves
        // music as before.
        try {
            music = new SoundTrack(100, "/music/gameplay", -1);
            if (Settings.soundEnabled) {
                if (music != null) {
                    music.play();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   
    /**
     * Advances the current state by one frame. The loading states 55, 58 and 54 use
     * Config.frameGate to return on their first call and do the heavy work on the next call,
     * giving paint a frame in which to show the loading screen, then clear the gate. Any exception
     * is printed and the rest of that frame's work is skipped.
     */
    public final void update() {
        try {
            if (state == 55) {
           
                // First call in this state: set the gate and return; the next call passes the test
                // and loads.
                if (!Config.frameGate) {
                    Config.frameGate = true;
                    return;
                }

                loadProgress = 25 * loadBarWidth / 100;
                
                // Shared images go into static Assets fields; deinitialize sets these back to
                // null.
                Assets.walls = new ImageUtil("/images/gameplay/walls.png");
                Assets.door = new ImageUtil("/images/gameplay/door.png");
                Assets.cameraOff = new ImageUtil("/images/gameplay/cameraOff.png");
                Assets.cameraRight = new ImageUtil("/images/gameplay/stillcamera_right.png");
                Assets.key = new ImageUtil("/images/gameplay/key.png");
                Assets.laserOffButton = new ImageUtil("/images/gameplay/laserOffButton.png");
                Assets.cameraOffButton = new ImageUtil("/images/gameplay/cameraOffButton.png");
                Assets.enemyImage = new ImageUtil("/images/gameplay/guard.png");
                Assets.bullet = new ImageUtil("/images/gameplay/bullet.png");
                Assets.home = new ImageUtil("/images/gameplay/home.png");
                Assets.laserH = new ImageUtil("/images/gameplay/laser_h.png");
                Assets.laserOffH = new ImageUtil("images/gameplay/laser_off_h.png");

                Assets.laserV = new ImageUtil("/images/gameplay/laser_v.png");
                Assets.laserOffV = new ImageUtil("images/gameplay/laser_off_v.png");
                Assets.pause = new ImageUtil("/images/gameplay/pause.png");
                
             
                // controller
                if (GameMIDlet.instance.isTouchSupported()) {
                    Assets.controllerLeft = new ImageUtil("/images/controller/controller_left.png");
                    Assets.controllerRight = new ImageUtil("/images/controller/controller_right.png");
                    Assets.controllerUp = new ImageUtil("/images/controller/controller_up.png");
                    Assets.controllerDown = new ImageUtil("/images/controller/controller_down.png");

                    Assets.controllerPunch = new ImageUtil("images/controller/controller_punch.png");
                    Assets.controllerPunchRed = new ImageUtil("images/controller/controller_punch_red.png");
                    Assets.controllerTouched = new ImageUtil("/images/controller/controller_touched.png");
                    Assets.joystickRing = new ImageUtil("/images/controller/joystick_ring.png");
                    Assets.joystickCircle = new ImageUtil("/images/controller/joystick_circle.png");
                    Assets.repositionIcon = new ImageUtil("/images/controller/controller_setting_reposition.png");

                    Assets.joystick = new ImageUtil("/images/controller/joystick.png");
                    Assets.dpad = new ImageUtil("/images/controller/d-pad.png");
                    Assets.tap = new ImageUtil("/images/controller/tap.png");
                    Assets.tick = new ImageUtil("/images/controller/tick.png");

                    Assets.controls = new ImageUtil("/images/controller/controls.png");
                    Assets.yes = new ImageUtil("/images/gameplay/yes.png");

                }


                Assets.pauseBg = new ImageUtil("/images/gameplay/pause_bg.png");
                Assets.resume = new ImageUtil("/images/gameplay/resume.png");
                Assets.replay = new ImageUtil("/images/gameplay/replay.png");
                Assets.quit = new ImageUtil("/images/gameplay/quit.png");
                Assets.pauseControls = new ImageUtil("/images/gameplay/pauseControls.png");

                // gameover screen
                Assets.menuBg = new ImageUtil("/images/menu/background.png");
                Assets.bars = new ImageUtil("/images/menu/bars.png");
                Assets.failed = new ImageUtil("/images/menu/failed.png");
                Assets.handcuffed = new ImageUtil("/images/menu/handcuffed.png");

                // Non-touch devices get a cursor image instead; on touch devices cursorImage stays
                // null, and paint draws the cursor only when touch is not supported.
                if (!GameMIDlet.instance.isTouchSupported()) {
                    Assets.mousePointer = new ImageUtil("/images/mouse_pointer.png"); // for non touch devices
                }
                Assets.map = new ImageUtil("/images/gameplay/map.png");

                Assets.searchLight = new ImageUtil("/images/gameplay/searchLight.png");
                Assets.cameraAnim = AnimationLoader.load("/images/gameplay/camera");

                // police
                Assets.policeRightFlipped = AnimationLoader.flip(AnimationLoader.load("/images/police/police_right"));
                Assets.policeRightAnim = AnimationLoader.load("/images/police/police_right");
                Assets.policeUpAnim = AnimationLoader.load("/images/police/police_up");
                Assets.policeUpFrames = AnimationLoader.flipVertical(AnimationLoader.load("/images/police/police_up"));
                Assets.policeLieDownUp = new ImageUtil("/images/police/police_lie_down_up.png");
                Assets.policeLieDownUpFlipped = ImageUtil.flip(new ImageUtil("/images/police/police_lie_down_up.png"));
                
                Assets.policeLieDownRight = new ImageUtil("/images/police/police_lie_down_right.png");
                Assets.policeLieDownRightRotated = ImageUtil.rotate(new ImageUtil("/images/police/police_lie_down_right.png"));

                Assets.policeRightLookAnim = AnimationLoader.load("/images/police/police_right_look");
                Assets.policeRightLookFlipped = AnimationLoader.flip(AnimationLoader.load("/images/police/police_right_look"));
                
                Assets.policeLookUpAnim = AnimationLoader.load("/images/police/police_look_up");
                Assets.policeLookUpFrames = AnimationLoader.flipVertical(AnimationLoader.load("/images/police/police_look_up"));

                Assets.guardAnim = AnimationLoader.load("/images/gameplay/guard");

                // thief  
                Assets.thiefUpDownAnim = AnimationLoader.load("/images/player/thief_up_down");
                Assets.thiefLeftRightFlipped = AnimationLoader.flip(AnimationLoader.load("/images/player/thief_left_right"));
                Assets.thiefUpDownFrames = AnimationLoader.flipVertical(AnimationLoader.load("/images/player/thief_up_down"));
                Assets.thiefLeftRightAnim = AnimationLoader.load("/images/player/thief_left_right");

                // idle
                Assets.idleRightFlipped = AnimationLoader.flip(AnimationLoader.load("/images/player/idle_right"));
                Assets.idleRightAnim = AnimationLoader.load("/images/player/idle_right");
                Assets.idleUpAnim = AnimationLoader.load("/images/player/idle_up");
                Assets.idleUpFrames = AnimationLoader.flipVertical(AnimationLoader.load("/images/player/idle_up"));

                // look
                Assets.lookRightFlipped = AnimationLoader.flip(AnimationLoader.load("/images/player/look_right"));
                Assets.lookRightAnim = AnimationLoader.load("/images/player/look_right");
                Assets.lookUpAnim = AnimationLoader.load("/images/player/look_up");
                Assets.lookUpFrames = AnimationLoader.flipVertical(AnimationLoader.load("/images/player/look_up"));

                // punch
                Assets.punchRightAnim = AnimationLoader.load("/images/player/punch_right");
                Assets.punchRightFlipped = AnimationLoader.flip(AnimationLoader.load("/images/player/punch_right"));
                Assets.punchUpAnim = AnimationLoader.load("/images/player/punch_up");
                Assets.punchUpFrames = AnimationLoader.flipVertical(AnimationLoader.load("/images/player/punch_up"));
                // after punch
                Assets.punchRightIdleAnim = AnimationLoader.load("/images/player/punch_right_idle");
                Assets.punchRightIdleFlipped = AnimationLoader.flip(AnimationLoader.load("/images/player/punch_right_idle"));
                Assets.punchUpIdleAnim = AnimationLoader.load("/images/player/punch_up_idle");
                Assets.punchUpIdleFrames = AnimationLoader.flipVertical(AnimationLoader.load("/images/player/punch_up_idle"));

                Assets.punchEffect = new ImageUtil("/images/gameplay/punchEffect.png");

                // Assigned after the pointer image is loaded; on touch devices this is null.
                cursorImage = Assets.mousePointer;
                loadProgress = 45 * loadBarWidth / 100;
                entities = new EntityManager();

                loadProgress = 65 * loadBarWidth / 100;
                // Each pause button is centred on a row: x is half the screen minus half the
                // image, y the row height minus half the image. On a 320-pixel-high screen a
                // 40-pixel resume image gets y = 64 - 20 = 44.
                resumeButtonPos = new Point(
                        Config.screenWidth / 2 - Assets.resume.getWidth() / 2,
                        Config.screenHeight * 20 / 100 - Assets.resume.getHeight() / 2);//pos of resume button

                replayButtonPos = new Point(
                        Config.screenWidth / 2 - Assets.replay.getWidth() / 2,
                        Config.screenHeight * 40 / 100 - Assets.replay.getHeight() / 2);

                quitButtonPos = new Point(
                        Config.screenWidth / 2 - Assets.quit.getWidth() / 2,
                        Config.screenHeight * 60 / 100 - Assets.quit.getHeight() / 2);

                pauseControlsPos = new Point(
                        Config.screenWidth / 2 - Assets.pauseControls.getWidth() / 2,
                        Config.screenHeight * 80 / 100 - Assets.pauseControls.getHeight() / 2);


                loadProgress = 75 * loadBarWidth / 100;

                replayGameOverPos = new Point(
                        Config.screenWidth / 2 - Assets.replay.getWidth() / 2,
                        Config.screenHeight / 2);

                quitGameOverPos = new Point(
                        Config.screenWidth / 2 - Assets.quit.getWidth() / 2,
                        Config.screenHeight * 75 / 100);

                if (GameMIDlet.instance.isTouchSupported()) {

                    // declaring variables
                    leftControlPos = new Point(0, 0);
                    rightControlPos = new Point(0, 0);
                    upControlPos = new Point(0, 0);
                    downControlPos = new Point(0, 0);
                    punchControlPos = new Point(0, 0);
                    joystickCenter = new Point(0, 0);
                    joystickRingPos = new Point(0, 0);
                    joystickDefaultPos = new Point(0, 0);
                    joystickInnerPos = new Point(0, 0);

                    // fixed positions of the control option icons
                    joystickIconPos = new Point((int) (Config.screenWidth * 0.15f) - Assets.dpad.getWidth() / 2, (int) (Config.screenHeight * 0.5f) - Assets.dpad.getHeight() / 2);
                    dpadIconPos = new Point((int) (Config.screenWidth * 0.5f) - Assets.dpad.getWidth() / 2, (int) (Config.screenHeight * 0.5f) - Assets.dpad.getHeight() / 2);
                    tapIconPos = new Point((int) (Config.screenWidth * 0.85f) - Assets.dpad.getWidth() / 2, (int) (Config.screenHeight * 0.5f) - Assets.dpad.getHeight() / 2);

                    // default initial position for reposition icon
                    repositionIconPos = new Point((int) (Config.screenWidth * 0.7f) - Assets.repositionIcon.getWidth() / 2, (int) (Config.screenHeight * 0.94f) - Assets.repositionIcon.getHeight() / 2);

                    // left
                    String dLeftControlX = Storage.get("controller_left.x");
                    String dLeftControlY = Storage.get("controller_left.y");

                    if (dLeftControlX == null) {
                        // Default left button: at the left edge, two button heights above the
                        // bottom; with 40-pixel buttons on a 320-pixel screen it sits at (0,240).
                        leftControlPos = new Point(0, Config.screenHeight - Assets.controllerLeft.getHeight() * 200 / 100);
                    } else {
                        leftControlPos.x = Integer.parseInt(dLeftControlX);
                        leftControlPos.y = Integer.parseInt(dLeftControlY);
                    }

                    // right
                    String dRightControlX = Storage.get("controller_right.x");
                    // The y key is "controller_righ.y", the same key state 62 writes, so the saved
                    // right position is read back as stored.
                    String dRightControlY = Storage.get("controller_righ.y");

                    if (dRightControlX == null) {
                        // Default right button: three button widths in, same height as left; with
                        // 40-pixel buttons it sits at (120,240).
                        rightControlPos = new Point(Assets.controllerRight.getWidth() * 3, Config.screenHeight - Assets.controllerRight.getHeight() * 200 / 100);
                    } else {
                        rightControlPos.x = Integer.parseInt(dRightControlX);
                        rightControlPos.y = Integer.parseInt(dRightControlY);
                    }

                    // up
                    String dUpControlX = Storage.get("controller_up.x");
                    String dUpControlY = Storage.get("controller_up.y");

                    if (dUpControlX == null) {
                        // Default up button: 1.5 widths in and three heights above the bottom.
                        // With 40-pixel buttons up is at (60,200) and down (below) at (60,280),
                        // forming a cross with left at (0,240) and right at (120,240).
                        upControlPos = new Point(Assets.controllerLeft.getWidth() * 150 / 100, Config.screenHeight - Assets.controllerLeft.getHeight() * 3);

                    } else {
                        upControlPos.x = Integer.parseInt(dUpControlX);
                        upControlPos.y = Integer.parseInt(dUpControlY);
                    }

                    // down
                    String dDownControlX = Storage.get("controller_down.x");
                    String dDownControlY = Storage.get("controller_down.y");

                    if (dDownControlX == null) {
                        downControlPos = new Point(Assets.controllerLeft.getWidth() * 150 / 100, Config.screenHeight - Assets.controllerLeft.getHeight());
                    } else {
                        downControlPos.x = Integer.parseInt(dDownControlX);
                        downControlPos.y = Integer.parseInt(dDownControlY);
                    }

                    // punch
                    String dPunchControlX = Storage.get("controller_punch.x");
                    String dPunchControlY = Storage.get("controller_punch.y");

                    if (dPunchControlX == null) {
                        // Default punch button: two button widths from the right edge and from the
                        // bottom, the width being used for both offsets.
                        punchControlPos = new Point(Config.screenWidth - (Assets.controllerPunch.getWidth() << 1), Config.screenHeight - (Assets.controllerPunch.getWidth() << 1));
                    } else {
                        punchControlPos.x = Integer.parseInt(dPunchControlX);
                        punchControlPos.y = Integer.parseInt(dPunchControlY);
                    }

                    // joystick_ring
                    String dJoystickRingX = Storage.get("controllerJoystickRing.x");
                    String dJoystickRingY = Storage.get("controllerJoystickRing.y");

                    // All three joystick points default to 20% across and 80% down; joystickCenter
                    // is rebuilt in each default branch so each point gets its own copy.
                    if (dJoystickRingX == null) {
                        joystickCenter = new Point(Config.screenWidth * 20 / 100, Config.screenHeight * 80 / 100);
                        joystickRingPos = new Point(joystickCenter.x, joystickCenter.y);
                    } else {
                        joystickRingPos.x = Integer.parseInt(dJoystickRingX);
                        joystickRingPos.y = Integer.parseInt(dJoystickRingY);
                    }

                    // joystick_inner default pos
                    String dJoystickInnerDefaultPosX = Storage.get("controllerJoystickInnerDefaultPos.x");
                    String dJoystickInnerDefaultPosY = Storage.get("controllerJoystickInnerDefaultPos.y");

                    if (dJoystickInnerDefaultPosX == null) {
                        joystickCenter = new Point(Config.screenWidth * 20 / 100, Config.screenHeight * 80 / 100);
                        joystickDefaultPos = new Point(joystickCenter.x, joystickCenter.y);
                    } else {
                        joystickDefaultPos.x = Integer.parseInt(dJoystickInnerDefaultPosX);
                        joystickDefaultPos.y = Integer.parseInt(dJoystickInnerDefaultPosY);
                    }

                    // joystick_inner actual pos
                    String dJoystickInnerX = Storage.get("controllerJoystickInnerPart.x");
                    String dJoystickInnerY = Storage.get("controllerJoystickInnerPart.y");

                    if (dJoystickInnerX == null) {
                        joystickCenter = new Point(Config.screenWidth * 20 / 100, Config.screenHeight * 80 / 100);
                        joystickInnerPos = new Point(joystickCenter.x, joystickCenter.y);
                    } else {
                        joystickInnerPos.x = Integer.parseInt(dJoystickInnerX);
                        joystickInnerPos.y = Integer.parseInt(dJoystickInnerY);
                    }

                    touchPoint = new Point(0, 0);
                    // Ring of 100 pixels gives a radius of 50, so a drag 50 pixels from the rest
                    // point gives full velocity.
                    joystickRadius = Assets.joystickRing.getWidth() / 2;

                }

                loadProgress = 85 * loadBarWidth / 100;
                // Cursor starts in the middle of the screen.
                cursorPos = new Point(Config.screenWidth / 2, Config.screenHeight / 2);
                pauseButtonPos = new Point(Config.screenWidth - Assets.pause.getWidth(), 0);
                mapButtonPos = new Point(0, 0);

                // The level is built after the images, and before the music and sound effects are
                // set up.
                loadLevel();

                loadGameplayMusic();

                //------LOADING SOUNDS------
               if(  Settings.soundEnabled && Config.soundsSupported) {
                   SoundManager.player = new SoundPlayer();
                   SoundManager.addSound(SoundIds.punch, 100, "/sound/punch.wav", 1);
                   SoundManager.addSound(SoundIds.switchOnOff, 100, "/sound/switchONOFF.wav", 1);
               }
                        
                loadProgress = 100 * loadBarWidth / 100;

                // Loading finished: wait on the continue prompt until a key or tap.
                state = 57;
                
                
                // Clears the gate so the next loading state again waits one frame before working.
                Config.frameGate = false;
            } else if (state == 60) { //scrolling map
                // While the map is viewed only entities of type 30 keep updating; the player and
                // the other entities are frozen.
                for (int j = 0; j < EntityManager.entityList.size(); j++) {
                    Entity e = (Entity) EntityManager.entityList.get(j);
                    if (e.type == 30) {
                        e.update();
                    }
                }

                // At most one scroll direction applies per frame, checking left, right, up, then
                // down; a step is taken only while the view has not yet reached the map edge on
                // that side.
                if (scrollLeft) {
                    if (tileMap.viewX > 0) {
                        tileMap.scrollX(-scrollSpeed);
                    }
                } else if (scrollRight) {
                    if (tileMap.viewX + Config.screenWidth < tileMap.mapWidth) {
                        tileMap.scrollX(scrollSpeed);
                    }
                } else if (scrollUp) {
                    if (tileMap.viewY > 0) {
                        tileMap.scrollY(-scrollSpeed);
                    }
                } else if (scrollDown) {
                    if (tileMap.viewY + Config.screenHeight < tileMap.mapHeight) {
                        tileMap.scrollY(scrollSpeed);
                    }

                }

            } else if (state == 57) { // loading complete
                // Restarts the blink cycle each time paint has ended the previous one.
                if (!showContinuePrompt) {
                    stateStartTime = System.currentTimeMillis();
                    showContinuePrompt = true;
                }
            } else if (state == 51) {// gameplay
                // Gameplay order: the player, then all entities, then the HUD.
                player.update();
                entities.update();
                hud.update();
            } else if (state == 62 || state == 63 || state == 64 || state == 61) {
                // In the reposition and option screens only entities of type 30 keep updating, as
                // in the map view.
                for (int j = 0; j < EntityManager.entityList.size(); j++) {
                    Entity e = (Entity) EntityManager.entityList.get(j);
                    if (e.type == 30) {
                        e.update();
                    }
                }
            } else if (state == 52) { // gameover screen
                // Cursor moves only on non-touch devices here, since a touch device has no cursor
                // image to clamp against.
                if (!GameMIDlet.instance.isTouchSupported()) {

                    if (moveLeft) {
                        cursorPos.x -= 6;
                        if (cursorPos.x < 0) {
                            cursorPos.x = 0;
                        }
                    } else if (moveRight) {
                        cursorPos.x += 6;
                        // Clamps so the whole pointer image stays on screen: for 240 pixels of
                        // width and a 16-pixel image, x stops at 224.
                        if (cursorPos.x >= Config.screenWidth - cursorImage.getWidth()) {
                            cursorPos.x = Config.screenWidth - cursorImage.getWidth();
                        }
                    } else if (moveUp) {
                        cursorPos.y -= 6;
                        if (cursorPos.y < 0) {
                            cursorPos.y = 0;
                        }
                    } else if (moveDown) {
                        cursorPos.y += 6;
                        if (cursorPos.y >= Config.screenHeight - cursorImage.getHeight()) {
                            cursorPos.y = Config.screenHeight - cursorImage.getHeight();
                        }
                    }
                }
            } else if (state == 53) { // pause
                // Unlike game over, the pause cursor is moved on any device, and type-30 entities
                // keep updating under the menu.
                if (moveLeft) {
                    cursorPos.x -= 6;
                    if (cursorPos.x < 0) {
                        cursorPos.x = 0;
                    }
                } else if (moveRight) {
                    cursorPos.x += 6;
                    if (cursorPos.x >= Config.screenWidth - cursorImage.getWidth()) {
                        cursorPos.x = Config.screenWidth - cursorImage.getWidth();
                    }
                } else if (moveUp) {
                    cursorPos.y -= 6;
                    if (cursorPos.y < 0) {
                        cursorPos.y = 0;
                    }
                } else if (moveDown) {
                    cursorPos.y += 6;
                    if (cursorPos.y >= Config.screenHeight - cursorImage.getHeight()) {
                        cursorPos.y = Config.screenHeight - cursorImage.getHeight();
                    }
                }
                for (int j = 0; j < EntityManager.entityList.size(); j++) {
                    Entity e = (Entity) EntityManager.entityList.get(j);
                    if (e.type == 30) {
                        e.update();
                    }
                }
            } else if (state == 58) { // loading for replay

                // Same one-frame gate as the first load, so the "Loading......" overlay can be
                // drawn before the reload starts.
                if (!Config.frameGate) {
                    Config.frameGate = true;
                    return;
                }

                // Tears down the old level before rebuilding the same levelIndex; release() is
                // called on the old player before loadLevel() replaces it.
                EntityManager.entityList.clear();
                tileMap = null;
                player.release();

                //---Stopping alarm or music---
                if (ChallengeTimer.active) {
                    stopAlarm();
                } else {
                    if (music != null) {
                        music.stop();
                        music.unload();
                    }
                }

                loadGameplayMusic();

                // Resets the shared level flags and held directions so the replay starts with
                // cameras and lasers on and no timer running.
                GameFlags.camerasOff = false;
                InputFlags.lasersOff = false;
                ChallengeTimer.active = false;
                downHeld = false;
                upHeld = false;
                rightHeld = false;
                leftHeld = false;

                // controller
                joystickActive = false;
                // The joystick points exist only on touch devices, so the knob is recentred only
                // there.
                if (GameMIDlet.instance.isTouchSupported()) {
                    joystickInnerPos.y = joystickDefaultPos.y;
                    joystickInnerPos.x = joystickDefaultPos.x;
                }
                touchDragging = false;

                // ---------
                entities = new EntityManager();
                loadLevel();

                // A replay goes straight to gameplay, skipping the continue prompt.
                state = 51;

                Config.frameGate = false;

            } else if (state == 54) { // loading for next level

                // One-frame gate, as in the other loading states.
                if (!Config.frameGate) {
                    Config.frameGate = true;
                    return;
                }

                try {
                    //---Stopping alarm or music---
                    if (ChallengeTimer.active) {
                        stopAlarm();
                    } else {
                        if (music != null) {
                            music.stop();
                            music.unload();
                        }
                    }
                    
                    // The new level is stored as unlocked only when it is higher than the saved
                    // one, written as a string under "checkLevelsUnlocked".
                    levelIndex += 1;
                    
                    // checking level unlocks on rms
                    if (levelIndex > Settings.unlockedLevel) {
                        Settings.unlockedLevel = levelIndex;
                        Storage.set("checkLevelsUnlocked", Settings.unlockedLevel + "");
                    }
                    System.out.println("loadNextLevel");
                    // The freedom level loads no map: it loads its two images and switches to the
                    // freedom screen.
                    if (levelIndex == freedomLevel) {

                        freedomImage = new ImageUtil("/images/gameplay/freedom.png");
                        freedomBackImage = new ImageUtil("/images/menu/back.png");
                        freedomBackPos = new Point(0, Config.screenHeight - freedomBackImage.getHeight());

                        System.out.println("FREEDOM_LEVEL");
                        state = 59; // change to congratulation state

                    } else {
                        System.out.println("Normal_LEVEL");

                        // Music for the next level starts before the old level data is cleared.
                        loadGameplayMusic();
                        loadProgress = 20 * loadBarWidth / 100;

                        joystickActive = false; // controller

                        EntityManager.entityList.clear();
                        touchDragging = false;
                        tileMap = null;
                        // controller
                        if (GameMIDlet.instance.isTouchSupported()) {
                            joystickInnerPos.x = joystickDefaultPos.x; // controllerButton
                            joystickInnerPos.y = joystickDefaultPos.y;
                        }


                        loadProgress = 40 * loadBarWidth / 100;
                        keyReleased(117);
                        keyReleased(116);
                        keyReleased(114);
                        keyReleased(115);
                        keyReleased(110);

                        loadProgress = 50 * loadBarWidth / 100;

                        // Same resets as replay: shared flags, the challenge timer and held
                        // directions go back to their start values before the next map loads.
                        GameFlags.camerasOff = false;
                        InputFlags.lasersOff = false;
                        ChallengeTimer.active = false;
                        downHeld = false;
                        upHeld = false;
                        rightHeld = false;
                        leftHeld = false;


                        entities = new EntityManager();

                        loadLevel();
                        loadProgress = 70 * loadBarWidth / 100;

                        loadProgress = 80 * loadBarWidth / 100;

                        // Next level goes straight into gameplay, skipping the continue prompt.
                        state = 51;

                    }
                    // Both branches finish by filling the bar and clearing the gate.
                    loadProgress = 100 * loadBarWidth / 100;
                    Config.frameGate = false;

                } catch (Throwable t) {
                    // Catches Throwable, so errors raised while loading, not only exceptions, are
                    // printed here instead of propagating.
                    t.printStackTrace();
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paint.
     *
     * @param g the graphics context
     */
    public final void paint(Graphics g) {
        // Draws the current state. The overlay states (pause, map, reposition) first draw the
        // frozen game — grey fill, map, entities, player — and then the pauseBg image and their
        // own controls on top.
        try {
            if (state == 55) { // loading process

                ImageUtil.draw(g, backgroundImage, 0, 0);
                //loading bar
                ImageUtil.fillRect(g, Config.screenWidth * 20 / 100, Config.screenHeight * 92 / 100, (Config.screenWidth * 60) / 100, (Config.screenHeight << 2) / 100, 255, 255, 255);
                ImageUtil.fillRect(g, Config.screenWidth * 21 / 100, Config.screenHeight * 93 / 100, loadProgress, (Config.screenHeight << 1) / 100, 255, 0, 0);

       
                // The header starts one width of "TIP:" left of the centre rather than being
                // centred on its own width.
                Settings.font.drawString("[TIP : " + (tipIndex + 1) + "]", g, Config.screenWidth / 2 - Settings.font.stringWidth("TIP:"), Config.screenHeight * 10 / 100);

                for (int i = 0; i < tipLines[tipIndex].length; i++) {
                    // Line i is drawn (i + 1) steps of 1.3 font heights below 13% of the screen
                    // height, each line centred on its own width.
                    Settings.font.drawString(tipLines[tipIndex][i], g, Config.screenWidth / 2 - Settings.font.stringWidth(tipLines[tipIndex][i]) / 2, Config.screenHeight * 13 / 100 + (i + 1) * (Settings.font.getHeight() * 130 / 100));
                }

            } else if (state == 60) { // map

                // render original game view
                ImageUtil.fillRect(g, 0, 0, Config.screenWidth, Config.screenHeight, 135, 135, 135);
                tileMap.render(g, Config.screenWidth, Config.screenHeight);
                for (int j = 0; j < EntityManager.entityList.size(); j++) {
                    Entity e = (Entity) EntityManager.entityList.get(j);
                    e.render(g);
                }

                // draw map over it
                ImageUtil.draw(g, Assets.pauseBg, 0, 0);

                // Non-touch devices get text hints; touch devices get the map icon, tapped to
                // return, and four arrows at the screen edges. The touch areas in pointerPressed
                // are the 30% edge bands, not these images.
                if (!GameMIDlet.instance.isTouchSupported()) {
                    Settings.font.drawString("Back", g, 0, Config.screenHeight - Settings.font.getHeight());
                    Settings.font.drawString("Use navigation keys", g, Config.screenWidth / 2 - Settings.font.stringWidth("Use navigation keys") / 2, Config.screenHeight / 2 - Settings.font.getHeight());
                    Settings.font.drawString("to view map", g, Config.screenWidth / 2 - Settings.font.stringWidth("Use navigation keys") / 2, Config.screenHeight / 2);
                } else {
                    ImageUtil.draw(g, Assets.map, 0, 0);

                    // render dpads only
                    ImageUtil.draw(g, Assets.controllerLeft, 0, Config.screenHeight / 2 - Assets.controllerLeft.getHeight() / 2);
                    ImageUtil.draw(g, Assets.controllerRight, Config.screenWidth - Assets.controllerRight.getWidth(), Config.screenHeight / 2 - Assets.controllerLeft.getHeight() / 2);
                    ImageUtil.draw(g, Assets.controllerUp, Config.screenWidth / 2 - Assets.controllerUp.getWidth() / 2, 0);
                    ImageUtil.draw(g, Assets.controllerDown, Config.screenWidth / 2 - Assets.controllerDown.getWidth() / 2, Config.screenHeight - Assets.controllerDown.getHeight());
                }


            } else if (state == 57) { // loading complete ("tap to continue")

                // The text depends on the input kind, but any key or tap in state 57 starts play.
                String continueText;
                if (GameMIDlet.instance.isTouchSupported()) {
                    continueText = "Tap to continue ";
                } else {
                    continueText = "Press any key to continue";
                }

                 // backgroundImage
                ImageUtil.draw(g, backgroundImage, 0, 0);

                // blinking prompt
                if (showContinuePrompt) {
                    currentTime = System.currentTimeMillis();

                    if (currentTime > stateStartTime + 700) {
                        Settings.font.drawString(continueText, g, Config.screenWidth / 2 - Settings.font.stringWidth(continueText) / 2, Config.screenHeight * 95 / 100 - Settings.font.getHeight());
                    }

                    if (currentTime > stateStartTime + 1050) {
                        showContinuePrompt = false;
                    }

                }

                
                Settings.font.drawString("[TIP : " + (tipIndex + 1) + "]", g, Config.screenWidth / 2 - Settings.font.stringWidth("TIP:"), Config.screenHeight * 10 / 100);

                for (int i = 0; i < tipLines[tipIndex].length; i++) {
                    Settings.font.drawString(tipLines[tipIndex][i], g, Config.screenWidth / 2 - Settings.font.stringWidth(tipLines[tipIndex][i]) / 2, Config.screenHeight * 13 / 100 + (i + 1) * (Settings.font.getHeight() * 130 / 100));
                }

            } else if (state == 51) { // gameplay

                // background
                ImageUtil.fillRect(g, 0, 0, Config.screenWidth, Config.screenHeight, 135, 135, 135);

                tileMap.render(g, Config.screenWidth, Config.screenHeight);

                EntityManager.render(g);
                player.render(g);

                // on-screen controls
                if (GameMIDlet.instance.isTouchSupported()) {

                    // Scheme 1 draws four arrows and punch, 2 the joystick ring, knob and punch, 3
                    // the punch button alone, since tapping elsewhere steers.
                    switch (Settings.controlScheme) {
                        case 1: // dpad
                            ImageUtil.draw(g, Assets.controllerLeft, leftControlPos.x, leftControlPos.y);
                            ImageUtil.draw(g, Assets.controllerRight, rightControlPos.x, rightControlPos.y);
                            ImageUtil.draw(g, Assets.controllerUp, upControlPos.x, upControlPos.y);
                            ImageUtil.draw(g, Assets.controllerDown, downControlPos.x, downControlPos.y);

                            if (!punchHeld) {
                                ImageUtil.draw(g, Assets.controllerPunch, punchControlPos.x, punchControlPos.y);
                            } else {
                                ImageUtil.draw(g, Assets.controllerPunchRed, punchControlPos.x, punchControlPos.y);
                            }
                            break;
                        case 2: // joystick
                            ImageUtil.draw(g, Assets.joystickRing, joystickRingPos.x - Assets.joystickRing.getWidth() / 2, joystickRingPos.y - Assets.joystickRing.getWidth() / 2);
                            ImageUtil.draw(g, Assets.joystickCircle, joystickInnerPos.x - Assets.joystickCircle.getWidth() / 2, joystickInnerPos.y - Assets.joystickCircle.getHeight() / 2);

                            if (!punchHeld) {
                                ImageUtil.draw(g, Assets.controllerPunch, punchControlPos.x, punchControlPos.y);
                            } else {
                                ImageUtil.draw(g, Assets.controllerPunchRed, punchControlPos.x, punchControlPos.y);
                            }

                            break;

                        case 3: // tap
                            if (!punchHeld) {
                                ImageUtil.draw(g, Assets.controllerPunch, punchControlPos.x, punchControlPos.y);
                            } else {
                                ImageUtil.draw(g, Assets.controllerPunchRed, punchControlPos.x, punchControlPos.y);
                            }
                            break;
                    }

                    // Highlight drawn at the top-left of the last touched control while a touch is
                    // held.
                    if (touchDragging) {
                        ImageUtil.draw(g, Assets.controllerTouched, activeControlPos.x, activeControlPos.y);
                    }

                    // map button
                    ImageUtil.draw(g, Assets.map, mapButtonPos.x, mapButtonPos.y);

                    ImageUtil.draw(g, Assets.pause, pauseButtonPos.x, pauseButtonPos.y);
                    
                    // rendering hud for touch devices
                    hud.render(g);
                } else {
                    Settings.font.drawString("Viewmap", g, 0, Config.screenHeight - Settings.font.getHeight() - 5);
                    Settings.font.drawString("Pause", g, Config.screenWidth - Settings.font.stringWidth("Pause"), Config.screenHeight - Settings.font.getHeight() - 5);
                }

                // challenge timer
                if (levelIndex < 43 && ChallengeTimer.active) {
                    timeLeft = (levelTime - (ChallengeTimer.now - ChallengeTimer.startTime)) / 1000;
                    
                    // The banner stays while timeLeft exceeds the budget minus 5: for 60 seconds
                    // it shows while timeLeft is 60 down to 56, about the first four seconds.
                    if(timeLeft > ((levelTime / 1000) - 5))
                    {
                    	 String str = "you've only " + (levelTime / 1000) + "s to exit";
                    	 Settings.font.drawString(str, g, Config.screenWidth / 2 - Settings.font.stringWidth(str) / 2, (int)(Config.screenHeight * 0.4f) - Settings.font.getHeight() / 2);
                    }

                    int x = 0;
                    int y = 0;

                    // Non-touch devices draw the timer at the top-left; touch devices centre it
                    // along the bottom edge.
                    if (GameMIDlet.instance.isTouchSupported()) {
                        x = Config.screenWidth / 2 - Settings.font.stringWidth("Time left: (s)") / 2;
                        y = Config.screenHeight - Settings.font.getHeight();
                    }
                    Settings.font.drawString("Time left:" + timeLeft + "(s)", g, x, y);

                    // Running out of time ends the run from paint, which enters state 52 during
                    // this draw.
                    if (timeLeft <= 0) {
                        gameOver();
                    }

                }

                int x = 0;
                // Touch devices centre the level label; others right-align it, leaving room for
                // the timer at the left.
                if (GameMIDlet.instance.isTouchSupported()) {
                    x = Config.screenWidth / 2 - Settings.font.stringWidth("Level " + levelIndex) / 2;
                } else {
                    x = Config.screenWidth - Settings.font.stringWidth("Level " + levelIndex);
                }

                Settings.font.drawString("Level " + levelIndex, g, x, 10);
            } else if (state == 59) { // freedom screen

                ImageUtil.draw(g, freedomImage, 0, 0);

                if (GameMIDlet.instance.isTouchSupported()) {
                    ImageUtil.draw(g, freedomBackImage, freedomBackPos.x, freedomBackPos.y);
                } else {
                    Settings.font.drawString("Back", g, 0, Config.screenHeight - Settings.font.getHeight());
                }

            } else if (state == 52) { // game over/failed screen
                currentTime = System.currentTimeMillis();
                // For the first second after gameOver() the frozen scene is redrawn, here with the
                // player before the entities; after that the failed screen with its buttons is
                // shown.
                if (currentTime - stateStartTime <= 1000) {

                    // keep showing the caught thief for a second
                    ImageUtil.fillRect(g, 0, 0, Config.screenWidth, Config.screenHeight, 135, 135, 135);

                    tileMap.render(g, Config.screenWidth, Config.screenHeight);

                    player.render(g);
                    EntityManager.render(g);

                } else {
                    ImageUtil.draw(g, Assets.menuBg, 0, 0);
                    ImageUtil.draw(g, Assets.failed, Config.screenWidth / 2 - Assets.failed.getWidth() / 2, Config.screenHeight * 5 / 100);
                    ImageUtil.draw(g, Assets.handcuffed, Config.screenWidth / 2 - Assets.handcuffed.getWidth() / 2, Config.screenHeight * 15 / 100);

                    ImageUtil.draw(g, Assets.replay, replayGameOverPos.x, replayGameOverPos.y);
                    ImageUtil.draw(g, Assets.quit, quitGameOverPos.x, quitGameOverPos.y);

                    ImageUtil.draw(g, Assets.bars, Config.screenWidth / 2 - Assets.bars.getWidth() / 2, Config.screenHeight / 2 - Assets.bars.getHeight() / 2);

                    // The cursor is drawn only on non-touch devices, which have a cursor image
                    // loaded.
                    if (!GameMIDlet.instance.isTouchSupported()) {
                        ImageUtil.draw(g, cursorImage, cursorPos.x, cursorPos.y);
                    }
                }


            } else if (state == 53) { // pause screen
                // render main gameplay screen 
                ImageUtil.fillRect(g, 0, 0, Config.screenWidth, Config.screenHeight, 135, 135, 135);
                tileMap.render(g, Config.screenWidth, Config.screenHeight);
                EntityManager.render(g);
                player.render(g);

                ImageUtil.draw(g, Assets.pauseBg, 0, 0);

                ImageUtil.draw(g, Assets.bars, Config.screenWidth / 2 - Assets.bars.getWidth() / 2, Config.screenHeight / 2 - Assets.bars.getHeight() / 2);

                // render controls
                ImageUtil.draw(g, Assets.resume, resumeButtonPos.x, resumeButtonPos.y);
                ImageUtil.draw(g, Assets.replay, replayButtonPos.x, replayButtonPos.y);
                ImageUtil.draw(g, Assets.quit, quitButtonPos.x, quitButtonPos.y);

                // Non-touch devices show the cursor; touch devices get the controls button, which
                // is the only way into the control options.
                if (!GameMIDlet.instance.isTouchSupported()) {
                    ImageUtil.draw(g, cursorImage, cursorPos.x, cursorPos.y); // for non touch devices
                } else {
                    // for touch devices
                    ImageUtil.draw(g, Assets.pauseControls, pauseControlsPos.x, pauseControlsPos.y);
                }

            } else if (state == 58) { // loading replay screen

                ImageUtil.draw(g, Assets.pauseBg, 0, 0);
                Settings.font.drawString("Loading......", g, Config.screenWidth - Settings.font.stringWidth("Loading......"), Config.screenHeight - (Settings.font.getHeight() << 1));

            } else if (state == 54) { // loading next level screen

                ImageUtil.draw(g, backgroundImage, 0, 0);
                Settings.font.drawString("Loading......", g, Config.screenWidth / 2 - Settings.font.stringWidth("Loading......") / 2, Config.screenHeight / 2 - Settings.font.getHeight());

            } else if (state == 63) { // controls option in pause menu
                ImageUtil.draw(g, backgroundImage, 0, 0);
                ImageUtil.draw(g, Assets.controls, (int) (Config.screenWidth * 0.5f) - Assets.controls.getWidth() / 2, (int) (Config.screenHeight * 0.15f));

                ImageUtil.draw(g, Assets.joystick, joystickIconPos.x, joystickIconPos.y);
                ImageUtil.draw(g, Assets.dpad, dpadIconPos.x, dpadIconPos.y);
                ImageUtil.draw(g, Assets.tap, tapIconPos.x, tapIconPos.y);

                // ticks
                if (Settings.controlScheme == 2) {
                    ImageUtil.draw(g, Assets.tick, joystickIconPos.x, joystickIconPos.y);
                } else if (Settings.controlScheme == 1) {
                    ImageUtil.draw(g, Assets.tick, dpadIconPos.x, dpadIconPos.y);
                } else if (Settings.controlScheme == 3) {
                    ImageUtil.draw(g, Assets.tick, tapIconPos.x, tapIconPos.y);
                }

                ImageUtil.draw(g, Assets.repositionIcon, repositionIconPos.x, repositionIconPos.y);
                ImageUtil.draw(g, Assets.yes, 0, Config.screenHeight - Assets.yes.getHeight());


            } else if (state == 61) { // controls-joystick option
                // Joystick reposition: the frozen game under pauseBg, then the joystick and punch
                // button at their current points and the yes button at the bottom-left.
                ImageUtil.fillRect(g, 0, 0, Config.screenWidth, Config.screenHeight, 99, 99, 99);

                tileMap.render(g, Config.screenWidth, Config.screenHeight);
                EntityManager.render(g);
                player.render(g);

                ImageUtil.draw(g, Assets.pauseBg, 0, 0);

                // render joystick
                ImageUtil.draw(g, Assets.joystickRing, joystickRingPos.x - Assets.joystickRing.getWidth() / 2, joystickRingPos.y - Assets.joystickRing.getWidth() / 2);
                ImageUtil.draw(g, Assets.joystickCircle, joystickInnerPos.x - Assets.joystickCircle.getWidth() / 2, joystickInnerPos.y - Assets.joystickCircle.getHeight() / 2);

                ImageUtil.draw(g, Assets.controllerPunch, punchControlPos.x, punchControlPos.y);

                ImageUtil.draw(g, Assets.yes, 0, Config.screenHeight - Assets.yes.getHeight());


                Settings.font.drawString("Drag joystick anywhere to position it", g, Config.screenWidth / 2 - Settings.font.stringWidth("Drag joystick anywhere to position it") / 2, Config.screenHeight * 30 / 100);
            } else if (state == 62) { // controls-dpad option
                // Dpad reposition draws all four arrows and the punch button at their current
                // top-left points.
                ImageUtil.fillRect(g, 0, 0, Config.screenWidth, Config.screenHeight, 99, 99, 99);

                tileMap.render(g, Config.screenWidth, Config.screenHeight);
                EntityManager.render(g);
                player.render(g);

                ImageUtil.draw(g, Assets.pauseBg, 0, 0);

                // render controls
                ImageUtil.draw(g, Assets.controllerLeft, leftControlPos.x, leftControlPos.y);
                ImageUtil.draw(g, Assets.controllerRight, rightControlPos.x, rightControlPos.y);
                ImageUtil.draw(g, Assets.controllerUp, upControlPos.x, upControlPos.y);
                ImageUtil.draw(g, Assets.controllerDown, downControlPos.x, downControlPos.y);

                ImageUtil.draw(g, Assets.controllerPunch, punchControlPos.x, punchControlPos.y);

                ImageUtil.draw(g, Assets.yes, 0, Config.screenHeight - Assets.yes.getHeight());

                Settings.font.drawString("Drag buttons anywhere to position them", g, Config.screenWidth / 2 - Settings.font.stringWidth("Drag buttons anywhere to position them") / 2, Config.screenHeight * 30 / 100);

            } else if (state == 64) { // controls-tap option
                // Tap reposition has only the punch button to move.
                ImageUtil.fillRect(g, 0, 0, Config.screenWidth, Config.screenHeight, 99, 99, 99);

                tileMap.render(g, Config.screenWidth, Config.screenHeight);
                EntityManager.render(g);
                player.render(g);

                ImageUtil.draw(g, Assets.pauseBg, 0, 0);

                ImageUtil.draw(g, Assets.controllerPunch, punchControlPos.x, punchControlPos.y);

                ImageUtil.draw(g, Assets.yes, 0, Config.screenHeight - Assets.yes.getHeight());


                Settings.font.drawString("Drag to reposition punch button", g, Config.screenWidth / 2 - Settings.font.stringWidth("Drag to reposition punch button") / 2, Config.screenHeight * 30 / 100);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	// -------------INPUT EVENTS-----------------------
    /**
     * Key pressed.
     *
     * @param keyCode the key code
     */
    public final void keyPressed(int keyCode) {
        if (state == 51) { // gameplay
            if (keyCode == 116) {
                GameplayScreen.instance.player.moveLeft();
            } else if (keyCode == 117) {
                GameplayScreen.instance.player.moveRight();
            } else if (keyCode == 114) {
                GameplayScreen.instance.player.moveUp();
            } else if (keyCode == 115) {
                GameplayScreen.instance.player.moveDown();


            } else if (keyCode == 106 || keyCode == 108 || keyCode == 103 || keyCode == 110 || keyCode == 112) {
                GameplayScreen.instance.player.punch();
            } else if (keyCode == 102) { // pause key
                // Stamping pausedAt lets the resume paths add the paused span to levelTime;
                // pauseSounds() stamps it again with the same value.
                if (ChallengeTimer.active) {
                    ChallengeTimer.pausedAt = ChallengeTimer.now;
                }
                pauseSounds();
                state = 53;
            } else if (keyCode == 101) { // view map
                // Captures the player and view position so the 101 key or the map icon can restore
                // them on return.
                savedPlayerPos = player.position;
                savedMapX = tileMap.viewX;
                savedMapY = tileMap.viewY;

                if (ChallengeTimer.active) {
                    ChallengeTimer.pausedAt = ChallengeTimer.now;
                }
                state = 60;
            }
        } else if (state == 53 || state == 52) { // pause menu or game over
            // In menus the cursor moves while a key is held; update() applies the step each frame.
            if (keyCode == 107 || keyCode == 116) {
                moveLeft = true;
            } else if (keyCode == 105 || keyCode == 114) {
                moveUp = true;
            } else if (keyCode == 112 || keyCode == 103) {
                // Select sends the cursor position through pointerPressed, so menu buttons share
                // one hit test for touch and keys.
                pointerPressed(-1, cursorPos.x, cursorPos.y);
            } else if (keyCode == 109 || keyCode == 117) {
                moveRight = true;
            } else if (keyCode == 111 || keyCode == 115) {
                moveDown = true;
            }
        } else if (state == 60) {
            if (keyCode == 116) {
                scrollLeft = true;
            } else if (keyCode == 117) {
                scrollRight = true;
            } else if (keyCode == 114) {
                scrollUp = true;
            } else if (keyCode == 115) {
                scrollDown = true;

            } else if (keyCode == 101) { // back from map
                // Scrolls the view back by how far it moved: saved viewX 100 and current 340 give
                // dx = 240, and scrollX(-240) returns it to 100.
                player.position = savedPlayerPos;
                int dx = tileMap.viewX - savedMapX;
                int dy = tileMap.viewY - savedMapY;
                tileMap.scrollX(-dx);
                tileMap.scrollY(-dy);

                if (ChallengeTimer.active) {
                    // Adds the paused span to the budget: pausedAt 20000 and now 27000 add 7000
                    // ms, so the countdown resumes where it stopped. paint recomputes timeLeft on
                    // the next gameplay frame.
                    levelTime += ChallengeTimer.now - ChallengeTimer.pausedAt;
                    timeLeft += ChallengeTimer.now - ChallengeTimer.pausedAt;
                }
                state = 51;
            }
        } else if (state == 57) {
            state = 51;
        } else if (state == 59) { // freedom screen
            // On the freedom screen key 101 triggers action 202 and key 102 action 203, matching
            // the back area and any other tap.
            if (keyCode == 101) {
                Settings.handleAction(202);
            } else if (keyCode == 102) {
                Settings.handleAction(203);
            }
        }
    }

    /**
     * Key released.
     *
     * @param keyCode the key code
     */
    public final void keyReleased(int keyCode) {
        if (state == 51) { // gameplay state
            Player2.lastMove.x = 0;
            Player2.lastMove.y = 0;
            touchDragging = false;
            if (keyCode == 116) {

                if (GameplayScreen.instance.player.animator.currentAnimation == 2) {
                    GameplayScreen.instance.player.animator.setAnimation(5, false, 3);
                }

                leftHeld = false;
            } else if (keyCode == 117) {

                if (GameplayScreen.instance.player.animator.currentAnimation == 3) {
                    GameplayScreen.instance.player.animator.setAnimation(4, false, 3);
                }

                rightHeld = false;
            } else if (keyCode == 114) {

                if (GameplayScreen.instance.player.animator.currentAnimation == 0) {
                    GameplayScreen.instance.player.animator.setAnimation(6, false, 3);
                }

                upHeld = false;
            } else if (keyCode == 115) {

                if (GameplayScreen.instance.player.animator.currentAnimation == 1) {
                    GameplayScreen.instance.player.animator.setAnimation(7, false, 3);
                }

                downHeld = false;

            }
        } else if (state == 52 || state == 53) { // gameover or pause state
            // Only the cursor flags are cleared here; the select keys have nothing to release.
            if (keyCode == 107 || keyCode == 116) {
                moveLeft = false;
            } else if (keyCode == 105 || keyCode == 114) {
                moveUp = false;
            } else if (keyCode == 109 || keyCode == 117) {
                moveRight = false;
            } else if (keyCode == 111 || keyCode == 115) {
                moveDown = false;
            }
        } else if (state == 60) {
            // In the map view any key release stops all scrolling and clears the player's last
            // move.
            scrollLeft = false;
            scrollRight = false;
            scrollUp = false;
            scrollDown = false;

            // reset player directions when viewing map
            Player2.lastMove.x = 0;
            Player2.lastMove.y = 0;
        }
    }

    /**
     * Pointer pressed.
     *
     * @param id the pointer id
     * @param x the x
     * @param y the y
     */
    public final void pointerPressed(int id, int x, int y) {
        if (state == 51) { // check pause button, map button or controls
            
            // touched pause button
            if (x > Config.screenWidth - Assets.pause.getWidth() && x < Config.screenWidth && y > 0 && y < Assets.pause.getHeight()) {
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }
                if (ChallengeTimer.active) {
                    ChallengeTimer.pausedAt = ChallengeTimer.now;
                }
                pauseSounds();
                state = 53; // paused
            } else if (x > mapButtonPos.x && x < mapButtonPos.x + Assets.map.getWidth() && y > mapButtonPos.y && y < mapButtonPos.y + Assets.map.getHeight()) {
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }
                // Copies the coordinates, so player movement while the map is open does not change
                // the saved point.
                savedPlayerPos.x = player.position.x;
                savedPlayerPos.y = player.position.y;
                savedMapX = tileMap.viewX;
                savedMapY = tileMap.viewY;


                if (ChallengeTimer.active) {
                    ChallengeTimer.pausedAt = ChallengeTimer.now;
                }

                state = 60; // viewing map
            } else if (Settings.controlScheme == 1) {
                // dpad
                if (x > punchControlPos.x - Assets.controllerPunch.getWidth() / 2 && x < punchControlPos.x + Assets.controllerPunch.getWidth() * 3 / 2 && y > punchControlPos.y - Assets.controllerPunch.getWidth() / 2 && y < punchControlPos.y + Assets.controllerPunch.getHeight() * 3 / 2) {
                    punchPointerId = id;
                    touchDragging = true;
                    // Keeps a reference to the control's own Point, so paint highlights the
                    // control even after it is repositioned.
                    activeControlPos = punchControlPos;
                    GameplayScreen.instance.player.punch();
                } else if (x > leftControlPos.x - Assets.controllerLeft.getWidth() && x < leftControlPos.x + Assets.controllerLeft.getWidth() * 200 / 100 && y > leftControlPos.y - Assets.controllerLeft.getWidth() * 50 / 100 && y < leftControlPos.y + Assets.controllerLeft.getHeight() * 150 / 100) {
                    joystickPointerId = id;
                    touchDragging = true;
                    activeControlPos = leftControlPos;
                    GameplayScreen.instance.player.moveLeft();
                } else if (x > rightControlPos.x - Assets.controllerLeft.getWidth() && x < rightControlPos.x + Assets.controllerRight.getWidth() * 200 / 100 && y > rightControlPos.y - Assets.controllerLeft.getWidth() * 50 / 100 && y < rightControlPos.y + Assets.controllerRight.getHeight() * 150 / 100) {
                    joystickPointerId = id;
                    touchDragging = true;
                    activeControlPos = rightControlPos;
                    GameplayScreen.instance.player.moveRight();
                } else if (x > upControlPos.x - Assets.controllerLeft.getWidth() && x < upControlPos.x + Assets.controllerUp.getWidth() * 200 / 100 && y > upControlPos.y - Assets.controllerLeft.getWidth() && y < upControlPos.y + Assets.controllerUp.getHeight() * 200 / 100) {
                    joystickPointerId = id;
                    touchDragging = true;
                    activeControlPos = upControlPos;
                    GameplayScreen.instance.player.moveUp();
                } else if (x > downControlPos.x - Assets.controllerLeft.getWidth() && x < downControlPos.x + Assets.controllerDown.getWidth() * 200 / 100 && y > downControlPos.y - Assets.controllerLeft.getWidth() && y < downControlPos.y + Assets.controllerDown.getHeight() * 200 / 100) {
                    joystickPointerId = id;
                    touchDragging = true;
                    activeControlPos = downControlPos;
                    GameplayScreen.instance.player.moveDown();
                }
            } else if (Settings.controlScheme == 2) {
                // joystick: only the punch button reacts to a press
                if (x > punchControlPos.x - Assets.controllerPunch.getWidth() / 2 && x < punchControlPos.x + Assets.controllerPunch.getWidth() * 3 / 2 && y > punchControlPos.y - Assets.controllerPunch.getWidth() / 2 && y < punchControlPos.y + Assets.controllerPunch.getHeight() * 3 / 2) {
                    punchPointerId = id;
                    touchDragging = true;
                    activeControlPos = punchControlPos;
                    GameplayScreen.instance.player.punch();
                }
            } else if (Settings.controlScheme == 3) {
                // tap
                touchPoint.x = x;
                touchPoint.y = y;
                handleTouchDirection(id, x, y);
            }
        } else if (state == 60) { // map
            // Map view: the map icon at the top-left returns to play, restoring the player and
            // view. The left and right 30% bands of the middle 40% of the height scroll sideways,
            // and the middle 20% of the width scrolls up or down from its top or bottom 30%. These
            // go through keyPressed, so touches set the same scroll flags as keys.
            if (x > 0 && x < Assets.map.getWidth() && y > 0 && y < Assets.map.getHeight()) {
                player.position.x = savedPlayerPos.x;
                player.position.y = savedPlayerPos.y;
                int dx = tileMap.viewX - savedMapX;
                int dy = tileMap.viewY - savedMapY;
                tileMap.scrollX(-dx);
                tileMap.scrollY(-dy);

                if (ChallengeTimer.active) {
                    levelTime += ChallengeTimer.now - ChallengeTimer.pausedAt;
                    timeLeft += ChallengeTimer.now - ChallengeTimer.pausedAt;
                }

                state = 51;
            } else if (x > 0 && x < Config.screenWidth * 30 / 100 && y > Config.screenHeight * 30 / 100 && y < Config.screenHeight * 70 / 100) {
                // dpad
                keyPressed(116);
            } else if (x > Config.screenWidth * 70 / 100 && x < Config.screenWidth && y > Config.screenHeight * 30 / 100 && y < Config.screenHeight * 70 / 100) {
                keyPressed(117);
            } else if (x > Config.screenWidth * 40 / 100 && x < Config.screenWidth * 60 / 100) {
                if (y > 0 && y < Config.screenHeight * 30 / 100) {
                    keyPressed(114);
                } else if (y > Config.screenHeight * 70 / 100 && y < Config.screenHeight) {
                    keyPressed(115);
                }

            }
        } else if (state == 52) { // gameover state
            // Replay stops the siren and enters replay loading; quit stops it and triggers action
            // 202. The replay box is sized with the resume image.
            if (x > replayGameOverPos.x && x < replayGameOverPos.x + Assets.resume.getWidth() && y > replayGameOverPos.y && y < replayGameOverPos.y + Assets.resume.getHeight()) {
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }
                if(sirenSound != null) {
                    sirenSound.stop();
                    sirenSound.unload();
                }

                state = 58; // start loading
            } else if (x > quitGameOverPos.x && x < quitGameOverPos.x + Assets.quit.getWidth() && y > quitGameOverPos.y && y < quitGameOverPos.y + Assets.quit.getHeight()) {
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }
                if(sirenSound != null) {
                    sirenSound.stop();
                    sirenSound.unload();
                }

                Settings.handleAction(202); // main menu
            }

        } else if (state == 57) { // tap to continue screen
            // start gameplay with tap
            state = 51;
        } else if (state == 59) { // freedom screen
            // The back area is the bottom-left corner, twice the back image's width and down to
            // the screen bottom; a tap anywhere else triggers action 203.
            if (x > freedomBackPos.x && x < freedomBackPos.x + (freedomBackImage.getWidth() << 1) && y > freedomBackPos.y && y < Config.screenHeight) {
                // back to main menu
                Settings.handleAction(202);
            } else {
                Settings.handleAction(203);
            }
        } else if (state == 53) { // pause state
            // Resuming adds the paused span to levelTime before gameplay continues.
            if (x > resumeButtonPos.x && x < resumeButtonPos.x + Assets.resume.getWidth() && y > resumeButtonPos.y && y < resumeButtonPos.y + Assets.resume.getHeight()) {
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }
                if (ChallengeTimer.active) {
                    levelTime += ChallengeTimer.now - ChallengeTimer.pausedAt;
                    timeLeft += ChallengeTimer.now - ChallengeTimer.pausedAt;
                }
                resumeSounds();
                state = 51; // resume
            } else if (x > quitButtonPos.x && x < quitButtonPos.x + Assets.quit.getWidth() && y > quitButtonPos.y && y < quitButtonPos.y + Assets.quit.getHeight()) {
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }
                Settings.handleAction(202); // quit
            } else if (x > replayButtonPos.x && x < replayButtonPos.x + Assets.replay.getWidth() && y > replayButtonPos.y && y < replayButtonPos.y + Assets.replay.getHeight()) {
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }
                state = 58; // start loading

            } else if (x > pauseControlsPos.x && x < pauseControlsPos.x + Assets.pauseControls.getWidth() && y > pauseControlsPos.y && y < pauseControlsPos.y + Assets.pauseControls.getHeight()) {
                // The controls button acts only on touch devices, whose control images exist.
                if (GameMIDlet.instance.isTouchSupported()) {
                    if (Settings.soundEnabled && Settings.clickSound != null) {
                        Settings.clickSound.playAsync();
                    }
                    state = 63; // show controller options
                }
            }
        } else if (state == 63) { // controller option screen
            // Tapping a scheme icon only sets Settings.controlScheme; the tick in paint follows
            // it, and the choice takes effect when play resumes.
            if (x > dpadIconPos.x && x < dpadIconPos.x + Assets.dpad.getWidth() && y > dpadIconPos.y && y < dpadIconPos.y + Assets.dpad.getHeight()) {
                // dpad
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }
                Settings.controlScheme = 1;

            } else if (x > joystickIconPos.x && x < joystickIconPos.x + Assets.dpad.getWidth() && y > joystickIconPos.y && y < joystickIconPos.y + Assets.dpad.getHeight()) {
                // joystick
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }
                Settings.controlScheme = 2;
            } else if (x > tapIconPos.x && x < tapIconPos.x + Assets.dpad.getWidth() && y > tapIconPos.y && y < tapIconPos.y + Assets.dpad.getHeight()) {
                // tap
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }
                Settings.controlScheme = 3;

            } else if (x > repositionIconPos.x && x < repositionIconPos.x + Assets.repositionIcon.getWidth() && y > repositionIconPos.y && y < repositionIconPos.y + Assets.repositionIcon.getHeight()) {
                // reposition
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }

                // Reposition turns multitouch off and enters the editor for the current scheme;
                // each editor's yes button turns it back on.
                if (Settings.controlScheme == 1) {
                    GameMIDlet.instance.disableMultitouch();

                    state = 62; // reposition dpad
                } else if (Settings.controlScheme == 2) {
                    GameMIDlet.instance.disableMultitouch();

                    state = 61; // reposition joystick
                } else if (Settings.controlScheme == 3) {
                    GameMIDlet.instance.disableMultitouch();

                    state = 64; // reposition punchButton
                }

            } else
            // back to gameplay
            {
                // The yes area is the image width across and 1.5 image heights up from the bottom,
                // taller than the image itself.
                if (x > 0 && x < Assets.yes.getWidth() && y > Config.screenHeight - Assets.yes.getHeight() * 150 / 100 && y < Config.screenHeight) {
                    if (Settings.soundEnabled && Settings.clickSound != null) {
                        Settings.clickSound.playAsync();
                    }

                    if (ChallengeTimer.active) {
                        levelTime += ChallengeTimer.now - ChallengeTimer.pausedAt;
                        timeLeft += ChallengeTimer.now - ChallengeTimer.pausedAt;
                    }
                    resumeSounds();
                    state = 51;
                }
            }

        } else if (state == 62) {
            // Yes in the dpad editor bridges the paused time, turns multitouch back on, saves all
            // ten coordinates under the same keys the loading code reads, and resumes play.
            if (x > 0 && x < Assets.yes.getWidth() && y > Config.screenHeight - Assets.yes.getHeight() * 150 / 100 && y < Config.screenHeight) {

                if (ChallengeTimer.active) {
                    levelTime += ChallengeTimer.now - ChallengeTimer.pausedAt;
                    timeLeft += ChallengeTimer.now - ChallengeTimer.pausedAt;
                }
                
                GameMIDlet.instance.enableMultitouch();
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }

                Storage.set("controller_left.x", "" + leftControlPos.x);
                Storage.set("controller_left.y", "" + leftControlPos.y);
                Storage.set("controller_right.x", "" + rightControlPos.x);
                Storage.set("controller_righ.y", "" + rightControlPos.y);
                Storage.set("controller_up.x", "" + upControlPos.x);
                Storage.set("controller_up.y", "" + upControlPos.y);
                Storage.set("controller_down.x", "" + downControlPos.x);
                Storage.set("controller_down.y", "" + downControlPos.y);
                Storage.set("controller_punch.x", "" + punchControlPos.x);
                Storage.set("controller_punch.y", "" + punchControlPos.y);

                resumeSounds();
                state = 51;
            }

            // Editors grab a control by its exact image bounds; the first match sets its pressed
            // flag and pointerDragged moves it.
            if (x > leftControlPos.x && x < leftControlPos.x + Assets.controllerLeft.getWidth() && y > leftControlPos.y && y < leftControlPos.y + Assets.controllerLeft.getHeight()) {
                leftPressed = true;
            } else if (x > rightControlPos.x && x < rightControlPos.x + Assets.controllerRight.getWidth() && y > rightControlPos.y && y < rightControlPos.y + Assets.controllerRight.getHeight()) {
                rightPressed = true;
            } else if (x > upControlPos.x && x < upControlPos.x + Assets.controllerUp.getWidth() && y > upControlPos.y && y < upControlPos.y + Assets.controllerUp.getHeight()) {
                upPressed = true;
            } else if (x > downControlPos.x && x < downControlPos.x + Assets.controllerDown.getWidth() && y > downControlPos.y && y < downControlPos.y + Assets.controllerDown.getHeight()) {
                downPressed = true;
            } else if (x > punchControlPos.x && x < punchControlPos.x + Assets.controllerPunch.getWidth() && y > punchControlPos.y && y < punchControlPos.y + Assets.controllerPunch.getHeight()) {
                punchPressed = true;
            }

        } else if (state == 61) {

            // yes pressed ( back to gameplay )
            if (x > 0 && x < Assets.yes.getWidth() && y > Config.screenHeight - Assets.yes.getHeight() * 150 / 100 && y < Config.screenHeight) {

                if (ChallengeTimer.active) {
                    levelTime += ChallengeTimer.now - ChallengeTimer.pausedAt;
                    timeLeft += ChallengeTimer.now - ChallengeTimer.pausedAt;
                }
                
                GameMIDlet.instance.enableMultitouch();
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }

                Storage.set("controllerJoystickRing.x", "" + joystickRingPos.x);
                Storage.set("controllerJoystickInnerPart.x", "" + joystickInnerPos.x);
                Storage.set("controllerJoystickInnerDefaultPos.x", "" + joystickDefaultPos.x);
                Storage.set("controller_punch.x", "" + punchControlPos.x);

                Storage.set("controllerJoystickRing.y", "" + joystickRingPos.y);
                Storage.set("controllerJoystickInnerPart.y", "" + joystickInnerPos.y);
                Storage.set("controllerJoystickInnerDefaultPos.y", "" + joystickDefaultPos.y);
                Storage.set("controller_punch.y", "" + punchControlPos.y);

                resumeSounds();
                state = 51;
            } // else drags joystick
            else if (x > joystickDefaultPos.x - Assets.joystickRing.getWidth() && x < joystickDefaultPos.x + Assets.joystickRing.getWidth() && y > joystickDefaultPos.y - Assets.joystickRing.getWidth() && y < joystickDefaultPos.y + Assets.joystickRing.getHeight()) {
                joystickDragging = true;
            } //checks press on punchButton
            else if (x > punchControlPos.x && x < punchControlPos.x + Assets.controllerPunch.getWidth() && y > punchControlPos.y && y < punchControlPos.y + Assets.controllerPunch.getHeight()) {
                punchPressed = true;
            }

        } else if (state == 64) {
            // check press action in punch button
            if (x > punchControlPos.x && x < punchControlPos.x + Assets.controllerPunch.getWidth() && y > punchControlPos.y && y < punchControlPos.y + Assets.controllerPunch.getHeight()) {
                // In the tap editor the punch test runs before yes, so a press inside both areas
                // grabs the button.
                punchPressed = true;
            } // else check action in back to gameplay
            else if (x > 0 && x < Assets.yes.getWidth() && y > Config.screenHeight - Assets.yes.getHeight() * 150 / 100 && y < Config.screenHeight) {
                if (ChallengeTimer.active) {
                    levelTime += ChallengeTimer.now - ChallengeTimer.pausedAt;
                    timeLeft += ChallengeTimer.now - ChallengeTimer.pausedAt;
                }
                GameMIDlet.instance.enableMultitouch();
                if (Settings.soundEnabled && Settings.clickSound != null) {
                    Settings.clickSound.playAsync();
                }
                Storage.set("controller_punch.x", "" + punchControlPos.x);
                Storage.set("controller_punch.y", "" + punchControlPos.y);
                resumeSounds();
                state = 51;
            }
        }
        // Every press is logged, whatever the state.
        touchLog += ("p:" + id + "(" + x + "," + y + ")");
    }

    /**
     * Pointer released.
     *
     * @param id the pointer id
     * @param x the x
     * @param y the y
     */
    public final void pointerReleased(int id, int x, int y) {
        if (state == 51) { // gameplay state
        
            touchLog = "";
            // resets joystick position
            joystickInnerPos.x = joystickDefaultPos.x;
            joystickInnerPos.y = joystickDefaultPos.y;
            
            if (id == joystickPointerId) { // releases movement
                
                joystickActive = false; // reset
                
                keyReleased(117);
                keyReleased(114);
                keyReleased(116);
                keyReleased(115);
                joystickPointerId = -999;
            }
            else {
                touchLog  ="first touch not released";
                
            }

            if (id == punchPointerId) {
                keyReleased(106);
                keyReleased(103);
                punchPointerId = -9991;
            }
        } else if (state == 60) { // map
            // Lifting a finger in the map view stops all scrolling.
            scrollLeft = false;
            scrollRight = false;
            scrollUp = false;
            scrollDown = false;
        } else if (state == 62) {
            // Releasing in the dpad editor drops whichever control was grabbed.
            leftPressed = false;
            rightPressed = false;
            upPressed = false;
            downPressed = false;
            punchPressed = false;
        } else if (state == 61) {
            // Releasing in the joystick editor drops the joystick or the punch button.
            joystickDragging = false;
            punchPressed = false;
        } else if (state == 64) {
            punchPressed = false;
        }
    }

    /**
     * Pointer dragged.
     *
     * @param id the pointer id
     * @param x the x
     * @param y the y
     */
    public final void pointerDragged(int id, int x, int y) {
        if (state == 51) {

            // dpad
            if (Settings.controlScheme == 1) {
                // Drag boxes for up and down reach 1.5 heights below the origin, shorter than the
                // two heights used on press, and are measured from each arrow's own image.
                if (x > leftControlPos.x - Assets.controllerLeft.getWidth() && x < leftControlPos.x + Assets.controllerLeft.getWidth() * 200 / 100 && y > leftControlPos.y - Assets.controllerLeft.getWidth() * 50 / 100 && y < leftControlPos.y + Assets.controllerLeft.getHeight() * 150 / 100) {
                    joystickPointerId = id;
                    touchDragging = true;

                    activeControlPos = leftControlPos;

                    GameplayScreen.instance.player.moveLeft();
                } else if (x > rightControlPos.x - Assets.controllerLeft.getWidth() && x < rightControlPos.x + Assets.controllerRight.getWidth() * 200 / 100 && y > rightControlPos.y - Assets.controllerLeft.getWidth() * 50 / 100 && y < rightControlPos.y + Assets.controllerRight.getHeight() * 150 / 100) {
                    joystickPointerId = id;
                    touchDragging = true;
                    activeControlPos = rightControlPos;
                    GameplayScreen.instance.player.moveRight();
                } else if (x > upControlPos.x - Assets.controllerUp.getWidth() && x < upControlPos.x + Assets.controllerUp.getWidth() * 200 / 100 && y > upControlPos.y - Assets.controllerUp.getWidth() && y < upControlPos.y + Assets.controllerUp.getHeight() * 150 / 100) {
                    joystickPointerId = id;
                    touchDragging = true;
                    activeControlPos = upControlPos;

                    GameplayScreen.instance.player.moveUp();
                } else if (x > downControlPos.x - Assets.controllerDown.getWidth() && x < downControlPos.x + Assets.controllerDown.getWidth() * 200 / 100 && y > downControlPos.y - Assets.controllerDown.getWidth() && y < downControlPos.y + Assets.controllerDown.getHeight() * 150 / 100) {
                    joystickPointerId = id;
                    touchDragging = true;
                    activeControlPos = downControlPos;
                    GameplayScreen.instance.player.moveDown();
                }
            } else if (Settings.controlScheme == 3) {
                touchPoint.x = x;
                touchPoint.y = y;
                handleTouchDirection(id, x, y);
            } // joystick system
            else if (Settings.controlScheme == 2) {

                // Drags inside the punch area are ignored so the punching finger does not steer.
                if (x > punchControlPos.x - Assets.controllerPunch.getWidth() / 2 && x < punchControlPos.x + Assets.controllerPunch.getWidth() * 3 / 2 && y > punchControlPos.y - Assets.controllerPunch.getWidth() / 2 && y < punchControlPos.y + Assets.controllerPunch.getHeight() * 3 / 2) {
                    System.out.println("you're dragging in punch button area...");
                    return;
                } else {
                    joystickPointerId = id;

                    // check if touch is near the joystick knob
                    int cx = joystickInnerPos.x;
                    int cy = joystickInnerPos.y;

                    // Knob reach is a squared distance within twice the knob width squared: a
                    // 40-pixel knob gives 3200, a radius of about 56 pixels from the knob's
                    // current centre.
                    if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= ((Assets.joystickCircle.getWidth() * Assets.joystickCircle.getWidth()) << 1)) {
                        joystickActive = true;
                    }

                    if (joystickActive) {
                        // velocity calculation according to touch x,y and joystick center
                        int dx = x - joystickDefaultPos.x;
                        // Screen y grows downward, so dy is negated to make up positive; knob y
                        // negates again below.
                        int dy = -(y - joystickDefaultPos.y);

                        Vector2 velocity = new Vector2();
                        velocity.x = (float) (dx) / joystickRadius;
                        velocity.y = (float) (dy) / joystickRadius;

                        // Only vectors longer than 1 are normalised, so deflection inside the ring
                        // keeps its magnitude and the knob follows the finger.
                        if ((float) (Math.sqrt(velocity.x * velocity.x + velocity.y * velocity.y)) > 1) {
                            velocity.normalize();
                        }

                        // set joystick_inner pos using velocity
                        joystickInnerPos.x = (int) (velocity.x * this.joystickRadius) + joystickDefaultPos.x;
                        joystickInnerPos.y = -(int) (velocity.y * this.joystickRadius) + joystickDefaultPos.y;


                        // Thresholds of 0.707 are about sin 45 degrees, giving each direction a
                        // 90-degree sector once the vector is normalised. Inside the ring the raw
                        // components are tested and right and left are checked first, so (0.3,
                        // 0.3) moves right. The v (0.894, 0.447) example gives dir 1, right.
                        int dir = 0; // 0 for none, 1 for right, 3 for left, 2 for up, 4 for down

                        // picks the dominant direction of the velocity
                        if (velocity.x > 0 && velocity.y > -0.707 && velocity.y < 0.707) {
                            dir = 1;
                        } else if (velocity.x < 0 && velocity.y > -0.707 && velocity.y < 0.707) {
                            dir = 3;
                        } else if (velocity.y > 0 && velocity.x > -0.707 && velocity.x < 0.707) {
                            dir = 2;
                        } else if (velocity.y < 0 && velocity.x > -0.707 && velocity.x < 0.707) {
                            dir = 4;
                        }

                        if (dir == 1) {
                            GameplayScreen.instance.player.moveRight();

                        } else if (dir == 3) {
                            GameplayScreen.instance.player.moveLeft();
                        } else if (dir == 2) {
                            GameplayScreen.instance.player.moveUp();
                        } else if (dir == 4) {
                            GameplayScreen.instance.player.moveDown();
                        }
                    }

                }
            }

        } else if (state == 61) {

            // drag joystick in restricted area

            if (x > Config.screenWidth * 15 / 100 && x < Config.screenWidth * 85 / 100) {
                // drag joystick_buttton
                if (joystickDragging) {
                    joystickCenter = new Point(x, y);
                    joystickRingPos.x = joystickCenter.x;

                    // reset joystick inner pos
                    joystickInnerPos.x = joystickCenter.x;
                    joystickDefaultPos.x = joystickCenter.x;

                } //or drag punchButton
                else if (punchPressed) {
                    punchControlPos.x = x;
                }
            }

            if (y > Config.screenHeight * 25 / 100 && y < Config.screenHeight * 75 / 100) {
                if (joystickDragging) {
                    joystickCenter = new Point(x, y);

                    joystickRingPos.y = joystickCenter.y;

                    // reset joystick inner pos
                    joystickInnerPos.y = joystickCenter.y;
                    joystickDefaultPos.y = joystickCenter.y;
                } //or drag punchButton
                else if (punchPressed) {
                    punchControlPos.y = y;
                }
            }
        } else if (state == 64) {
            // Tap editor: the punch button's top-left follows the finger without bounds.
            if (punchPressed) {
                punchControlPos.x = x;
                punchControlPos.y = y;
            }
        } else if (state == 62) {
            // Dpad editor: each grabbed button's top-left follows the finger only while the touch
            // stays within 2% to 98% of the width and 20% to 96% of the height.
            if (x > (Config.screenWidth << 1) / 100 && x < (Config.screenWidth * 98) / 100 && y > Config.screenHeight * 20 / 100 && y < Config.screenHeight * 96 / 100) {
                if (leftPressed) {
                    leftControlPos.x = x;
                    leftControlPos.y = y;
                } else if (rightPressed) {
                    rightControlPos.x = x;
                    rightControlPos.y = y;
                } else if (upPressed) {
                    upControlPos.x = x;
                    upControlPos.y = y;
                } else if (downPressed) {
                    downControlPos.x = x;
                    downControlPos.y = y;
                } else if (punchPressed) {
                    punchControlPos.x = x;
                    punchControlPos.y = y;
                }
            }
        }
    }

    /**
     * Toggles between gameplay and the pause menu.
     */
    public final void onBack() {
        if (state == 51) {
            pauseSounds();
            state = 53;
        } else if (state == 53) {
            resumeSounds();
            state = 51;
        }
    }

    /**
     * Pointer swipe.
     *
     * @param v the swipe value
     */
    public final void swipe(int v) {
        touchLog += "swipe:" + v;
    }
    
    

    // ------------INPUT EVENTS END-----------------------
    /**
     * call when screen gets hidden
     */
    public final void hideNotify() {
        pauseSounds();
        if (state == 51) {
            state = 53;
        }
    }

    /**
     * Music is paused only with sound enabled; the alarm is stopped when the challenge timer runs;
     * and pausedAt is stamped so the next resume can add the paused span to levelTime.
     */
    private void pauseSounds() {
        if (Settings.soundEnabled) {
            if (music != null) {
                music.pause();
            }
        }

        if (ChallengeTimer.active && Settings.soundEnabled) {
            if (alarmSound != null) {
                alarmSound.stopAsync();
            }
        }

        if (ChallengeTimer.active) {
            ChallengeTimer.pausedAt = ChallengeTimer.now;
        }
    }

    /**
     * Show notify.
     */
    public final void showNotify() {
        resumeSounds();
    }

    /**
     * With sound enabled and the challenge timer running the alarm restarts below level 43 and the
     * music stays off; with no timer the music resumes.
     */
    private void resumeSounds() {
        if (Settings.soundEnabled) {
            if (ChallengeTimer.active) {
                if (alarmSound != null) {
                    if (levelIndex < 43) { // alarm only below level 43
                        alarmSound.playAsync();
                    }
                }
            }
            if (music != null) {
                if (!ChallengeTimer.active) {
                    music.resume();
                }
            }
        }
    }

    /**
     * Stops the sounds and releases the screen's resources.
     */
    public final void deinitialize() {
        if (ChallengeTimer.active) {
            stopAlarm();
        } else {
            if (music != null) {
                music.stop();
                music.unload();
            }
        }

        touchPoint = null;
        pauseControlsPos = null;
        replayButtonPos = null;
        quitButtonPos = null;
        resumeButtonPos = null;
        quitGameOverPos = null;
        replayGameOverPos = null;
        punchControlPos = null;
        activeControlPos = null;
        downControlPos = null;
        upControlPos = null;
        rightControlPos = null;
        leftControlPos = null;
        tipLines = null;
        loadProgress = 0;
        // Clearing entityList and the shared flags keeps the next screen from seeing this level's
        // entities or switch states.
        EntityManager.entityList.clear();
        touchDragging = false;
        tileMap = null;
        GameFlags.camerasOff = false;
        InputFlags.lasersOff = false;
        ChallengeTimer.active = false;
        downHeld = false;
        upHeld = false;
        rightHeld = false;
        leftHeld = false;
        touchDragging = false;
        entities = null;
        player.release();
        Assets.cameraOff = null;
        Assets.cameraRight = null;
        Assets.walls = null;
        Assets.bullet = null;
        Assets.cameraOffButton = null;
        Assets.laserOffButton = null;
        Assets.key = null;
        Assets.door = null;
        Assets.home = null;
        Assets.joystickRing = null;
        Assets.controllerPunchRed = null;
        Assets.controllerPunch = null;
        Assets.controllerTouched = null;
        Assets.controllerDown = null;
        Assets.controllerUp = null;
        Assets.controllerRight = null;
        Assets.controllerLeft = null;
        Assets.joystickCircle = null;
        Assets.tap = null;
        Assets.dpad = null;
        Assets.joystick = null;
        Assets.repositionIcon = null;
        Assets.controls = null;
        Assets.tick = null;
        Assets.pause = null;
        Assets.laserOffV = null;
        Assets.laserV = null;
        Assets.laserOffH = null;
        Assets.laserH = null;
        Assets.quit = null;
        Assets.replay = null;
        Assets.resume = null;
        Assets.bars = null;
        Assets.menuBg = null;
        Assets.pauseBg = null;
        Assets.handcuffed = null;
        Assets.failed = null;
        Assets.thiefLeftRightAnim = null;
        Assets.thiefUpDownFrames = null;
        Assets.thiefLeftRightFlipped = null;
        Assets.thiefUpDownAnim = null;
        Assets.idleUpFrames = null;
        Assets.idleUpAnim = null;
        Assets.idleRightAnim = null;
        Assets.idleRightFlipped = null;
        Assets.lookUpAnim = null;
        Assets.lookUpFrames = null;
        Assets.lookRightAnim = null;
        Assets.lookRightFlipped = null;
        Assets.punchUpFrames = null;
        Assets.punchUpAnim = null;
        Assets.punchRightFlipped = null;
        Assets.punchRightAnim = null;
        Assets.guardAnim = null;
        Assets.policeUpFrames = null;
        Assets.policeUpAnim = null;
        Assets.policeRightAnim = null;
        Assets.policeRightFlipped = null;
        Assets.cameraAnim = null;
        Assets.policeLieDownRight = null;
        Assets.policeLieDownRightRotated = null;
        Assets.policeLieDownUpFlipped = null;
        Assets.policeLieDownUp = null;
        Assets.mousePointer = null;
        Assets.map = null;
        Assets.yes = null;
        Assets.pauseControls = null;
        Assets.searchLight = null;
        Assets.punchUpIdleFrames = null;
        Assets.punchUpIdleAnim = null;
        Assets.punchRightIdleFlipped = null;
        Assets.punchRightIdleAnim = null;
        Assets.punchEffect = null;
        Assets.policeLookUpFrames = null;
        Assets.policeLookUpAnim = null;
        Assets.policeRightLookFlipped = null;
        Assets.policeRightLookAnim = null;
        cursorPos = null;
        cursorImage = null;
        moveDown = false;
        moveUp = false;
        moveRight = false;
        moveLeft = false;
        freedomBackPos = null;
        joystickDefaultPos = null;
        joystickInnerPos = null;
        joystickRingPos = null;
        backgroundImage = null;

        // The freedom images are loaded only when levelIndex reaches freedomLevel, so that is the
        // only case that clears them.
        if (levelIndex == freedomLevel) {
            freedomBackImage = null;
            freedomImage = null;
        }
    }

    /**
     * Load next level.
     */
    public final void loadNextLevel() {
        loadProgress = 0; // resets progress
        state = 54;
    }

    /**
     * Tap control: punches when the punch button is hit, otherwise moves
     * the player towards the touched point.
     */
    private void handleTouchDirection(int id, int x, int y) {
        if (x > punchControlPos.x - Assets.controllerPunch.getWidth() / 2 && x < punchControlPos.x + Assets.controllerPunch.getWidth() * 3 / 2 && y > punchControlPos.y - Assets.controllerPunch.getWidth() / 2 && y < punchControlPos.y + Assets.controllerPunch.getHeight() * 3 / 2) {
            punchPointerId = id;
            touchDragging = true;

            activeControlPos = punchControlPos;
            GameplayScreen.instance.player.punch();

        } else {

            joystickPointerId = id;
            // determine player direction
            Point playerPos = player.position;
            Vector2 playerVec = new Vector2(playerPos.x, playerPos.y);
            // Direction is measured from the player's screen position, both points being in screen
            // coordinates.
            Vector2 diff = Vector2.difference(new Vector2(touchPoint.x, touchPoint.y), playerVec);
            diff.normalize();
            int deg = 0;

            // A zero x gives 90 degrees without dividing; otherwise the angle comes from
            // atanDegrees of |y/x| and is folded into 0..360 below by quadrant.
            if (diff.x == 0) {
                deg = 90;
            } else {
                deg = MathUtil.atanDegrees(Math.abs(diff.y / diff.x));
            }

            // 2nd quadrant
            if (diff.x < 0 && diff.y >= 0) {
                deg = 180 - deg;
            } // 3rd quadrant
            else if (diff.x < 0 && diff.y < 0) {
                deg = 180 + deg;
            } // 4th quadrant
            else if (diff.x >= 0 && diff.y < 0) {
                deg = 360 - deg;
            }

            // down
            if (deg > 45 && deg < 135) {
                GameplayScreen.instance.player.moveDown();
            } // left
            else if (deg >= 135 && deg < 225) {
                GameplayScreen.instance.player.moveLeft();
            } // up
            else if (deg >= 225 && deg < 315) {
                GameplayScreen.instance.player.moveUp();
            } // right
            else if (deg >= 315 && deg < 360 || deg >= 0 && deg <= 45) {
                GameplayScreen.instance.player.moveRight();
            }
        }
    }

    /**
     * Below level 43 only: stops the gameplay track, loads the alarm with -1 passed to
     * SoundEffect, and plays it when sound is enabled. A load error is printed and any previous
     * alarmSound is kept.
     */
    public final void startAlarm() {
        if (levelIndex < 43) {
            if (music != null) {
                music.stop();
                music.unload();
            }
            try {
                alarmSound = new SoundEffect("/sound/alarm.wav", -1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Settings.soundEnabled) {
                if (alarmSound != null) {
                    alarmSound.playAsync();
                }
            }
        }
    }

    /**
     * The alarm is stopped only when sound is enabled, since otherwise it was not playing, but it
     * is unloaded either way.
     */
    private void stopAlarm() {
        if (Settings.soundEnabled) {
            if (alarmSound != null) {
                alarmSound.stopAsync();
                alarmSound.unload();
            }
        } else if (alarmSound != null) {
            alarmSound.unload(); // made though it was not played
        }
    }
    

}
