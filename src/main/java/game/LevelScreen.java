/*
 * Runs one level of a physics-driven vehicle game as a screen with five states: loading, playing,
 * game over, level clear and paused. update() drives the flow. In the loading state, the first
 * call shows the platform loading indicator. The next call builds the physics world, background,
 * assets and map, then switches to playing. While playing, each frame steps the world, moves the
 * camera by the frame body's movement, applies gas and brake to the rear wheel, counts the lap
 * time, and checks for death and level clear. The draw and input methods branch on the same state
 * value, and releaseLevel() drops the level's objects so initLoading() can start a restart or the
 * next level.
 */
package game;

import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Debug;
import game.com.renderedideas.platform.GameImage;
import game.com.renderedideas.platform.ObjectList;
import game.com.renderedideas.platform.Music;
import game.com.renderedideas.platform.SoundClip;
import game.com.renderedideas.platform.PlatformUtils;
import game.com.renderedideas.platform.Storage;
import game.com.renderedideas.platform.PropertyMap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

/**
 * Is registered as the World's contact listener during loading, so physics contacts reach
 * onCollision while a level is running.
 */
public final class LevelScreen
extends Screen implements CollisionListener {

    /**
     * Points at the most recently constructed screen, so other code can reach the live level
     * through a static field.
     */
    public static LevelScreen instance;
    
    // 1 playing, 2 loading, 3 game over, 4 level clear, 5 paused
    private int state;
    /**
     * False on entry to the loading state; the first loading update only sets it and shows the
     * indicator, and the second does the real loading work.
     */
    private boolean loaded;
    /**
     * The outer loading bar is 80% of the screen width, computed once when the object is built; on
     * a 240-pixel-wide screen that gives 192.
     */
    private final float barWidth = (float) (CameraConfig.screenWidth*80/100);
    /**
     * The outer bar is 2.5% of the screen width tall, e.g. 6 pixels on a 240-pixel screen.
     */
    private final float barHeight = CameraConfig.screenWidth * 2.5F / 100.0F;
    /**
     * The widest the inner fill may grow; integer math truncates first, e.g. 240*79/100 gives 189.
     */
    private final float fillMaxWidth = (float) (CameraConfig.screenWidth*79/100);
    /**
     * The fill bar is thinner than the outer bar, and renderLoading centres it vertically inside
     * the outer one using both heights.
     */
    private final float fillHeight = CameraConfig.screenWidth * 1.5F / 100.0F;
    /**
     * Set to fillMaxWidth when loading starts and back to 0 when it ends; renderLoading grows
     * fillWidth toward this value one step per frame.
     */
    private float fillTarget;
    /**
     * The current drawn width of the fill; it is reset only by releaseLevel(), so a fresh load
     * starts the bar from zero.
     */
    private float fillWidth;
    /**
     * The top of the loading bar sits at 90% of the screen height.
     */
    private float barY = (float) (CameraConfig.screenHeight*90/100);
    /**
     * Recomputed on every loading frame from barY and the two heights, so the fill stays
     * vertically centred in the outer bar.
     */
    private float fillY;
    /**
     * Fixed margins (15 and 20, set in the constructor) that are added to or subtracted from the
     * screen-space clip bounds around the frame body.
     */
    private int cameraOffsetX;
    private int cameraOffsetY;
    /**
     * Counts updateDeath() calls after a death; once it passes 30 the screen moves to the
     * game-over state.
     */
    private int deathTimer;
    /**
     * Frames since the last timer tick; when it exceeds 30, one second is added to the lap clock.
     */
    private int frameCounter;
    private int minutes;
    private int seconds;
    /**
     * Despite its name, counts elapsed seconds within the current minute; seconds mirrors it until
     * it reaches 60.
     */
    private int framesInSecond;
    /**
     * Star rating from 0 to 3, chosen at level clear from the lap time and the level's thresholds,
     * then saved and drawn on the results screen.
     */
    private int medal;
    private GameImage loadingBackground;
    /**
     * Tips shown under the loading bar; rebuilt by every initLoading() call and dropped by
     * releaseLevel().
     */
    private ObjectList loadingTexts;
    /**
     * Frames since the current tip appeared; renderLoading swaps the tip once it passes 90.
     */
    private int textTimer;
    private LoadingText loadingText;
    private ScrollingBackground background;
    /**
     * Updated once per playing frame from update().
     */
    private EntityManager hud;
    private BitmapFont fontText;
    /**
     * Owns the camera position (cameraX, cameraY) that rendering and the clip bounds read; it is
     * replaced on every load.
     */
    public MapLoader levelMap;
    /**
     * These four positions are shared between drawing and hit-testing: renderOverlay moves them
     * for each menu state, and the pointer handlers test against wherever they were last placed.
     */
    private PointF nextButtonPos;
    private PointF restartButtonPos;
    private PointF quitButtonPos;
    private PointF loadingTitlePos;
    /**
     * Per-step movement of the frame body, recomputed each playing frame. The y value has its sign
     * flipped before it moves the camera, so a body y falling from 50 to 48 gives cameraDy = 2.
     */
    public static float cameraDx;
    public static float cameraDy;
    /**
     * Screen-space bounds around the frame body, built from its position, half-width, the map
     * camera and the fixed offsets; update() compares clipRight with the screen width to detect
     * level clear.
     */
    public static float clipLeft;
    public static float clipRight;
    public static float clipTop;
    public static float clipBottom;
    /**
     * Set by die() and cleared only on restart; while it is true, controls, the lap clock and
     * repeated die() calls are all skipped.
     */
    private boolean dead;
    /**
     * Once set, every playing frame calls updateDeath(), which counts toward the game-over state.
     */
    private boolean gameOverPending;
    /**
     * True until music and sound effects have been loaded once. release() sets it again, so
     * restarts and the next level reuse the loaded audio.
     */
    private boolean needsLoad;
    /**
     * Created fresh on each load, with this screen as its listener.
     */
    private World physicsWorld;
    /**
     * The car's bodies are looked up by name in loadLevel(); death is decided by contacts on
     * headBody that involve none of the other three.
     */
    public Body headBody;
    public Body frameBody;
    public Body rearWheelBody;
    public Body frontWheelBody;
    private Fixture frameFixture;
    /**
     * The frame body's position from the previous playing frame, used to derive cameraDx and
     * cameraDy.
     */
    private Vec2D previousPosition;
    Music music;
    /**
     * Static control flags. Key and pointer handlers set them, update() turns them into wheel and
     * frame speeds, and die(), level clear and edge drags clear them.
     */
    private static boolean brakePressed;
    public static boolean gasPressed;
    /**
     * Record which pointer pressed each control, so a release from another finger does not clear
     * the wrong flag.
     */
    private int brakePointerId;
    private int gasPointerId;
    
    
    /**
     * Initialises CameraConfig, resets the coin counter, publishes this instance and enters the
     * loading state through initLoading(), so the first update() begins loading the level.
     */
    public LevelScreen() {
        CameraConfig.init();
        this.needsLoad = true;
        instance = this;
        this.cameraOffsetX = 15;
        this.cameraOffsetY = 20;
        Coin.coinCount = 0;
        this.deathTimer = 0;
        this.initLoading();
        this.loaded = false;
        this.deathTimer = 0;
    }

    /**
     * Runs one tick of whichever state is active. Playing and loading each do their own work here.
     * The menu states (game over, level clear, paused) only forward a tick to InputManager at the
     * end.
     */
    @Override
    public final void update() {
        if (this.state == 1) {
            // The clip bounds are computed from the frame position before this step's physics
            // runs, so they describe where the car was at the start of the frame.
            LevelScreen.clipLeft = (float) (this.frameBody.getPosition().x + this.frameFixture.getHalfWidth() - this.levelMap.cameraX - (float) this.cameraOffsetX);
            LevelScreen.clipRight = (float) (this.frameBody.getPosition().x - this.frameFixture.getHalfWidth() - this.levelMap.cameraX + (float) this.cameraOffsetX);
            LevelScreen.clipTop = (float) (-this.frameBody.getPosition().y - this.frameFixture.getHalfWidth() - this.levelMap.cameraY + (float) this.cameraOffsetY);
            LevelScreen.clipBottom = (float) (-this.frameBody.getPosition().y + this.frameFixture.getHalfWidth() - this.levelMap.cameraY - (float) this.cameraOffsetY);
            // Advances the physics, after which the frame position reflects this frame's movement.
            this.physicsWorld.step();
            Vec2D position = new Vec2D(this.frameBody.getPosition());
            // While ClearZone.active is set, the camera, fall check, controls and lap clock all
            // stay frozen, but the level-clear check below still runs.
            if (!ClearZone.active) {
                // Worked example: an x going from 100 to 103 gives cameraDx = 3, which moves the
                // map camera 3 units right.
                LevelScreen.cameraDx = (float) (position.x - this.previousPosition.x);
                LevelScreen.cameraDy = (float) (-(position.y - this.previousPosition.y));
                this.previousPosition = position;
                this.levelMap.moveCamera(LevelScreen.cameraDx, LevelScreen.cameraDy, 0.0f);
                // The background scrolls at half the camera speed. The cast applies to cameraDx
                // before halving, so 3.7 becomes 3/2 = 1, and any movement under 2 units leaves
                // the background still.
                this.background.offsetX -= (int)LevelScreen.cameraDx / 2;
                // Falling further below the map's bottom edge than half a screen height counts as
                // death. Example: bottom at 800 and a screen 320 tall trigger once -y exceeds 960.
                if (-position.y > this.levelMap.dimensionBottomRight.y + (float) (CameraConfig.screenHeight / 2)) {
                    this.gameOverPending = true;
                    // The dead check keeps die() and its sound from repeating while the car keeps
                    // falling.
                    if (!this.dead) {
                        this.die();
                    }
                }
                // Runs on every playing frame after the death, so the game-over state arrives
                // about 31 frames later.
                if (this.gameOverPending) {
                    this.updateDeath();
                }
                // The state is re-checked because updateDeath() may just have switched to game
                // over.
                if (this.state == 1 && !this.dead && !ClearZone.active) {
                    if (LevelScreen.gasPressed) {
                        // Gas spins the rear wheel at the negative engine power and pushes the
                        // frame with engine power scaled by air power.
                        this.rearWheelBody.setSpeed(-GameManager.valueOfEnginePower);
                        this.frameBody.setSpeed(GameManager.valueOfAirPower * GameManager.valueOfEnginePower);
                    }
                    // If both flags are set, gas is applied first and brake second in the same
                    // frame.
                    if (LevelScreen.brakePressed) {
                        // Above speed 2, braking slows the wheel by speed divided by brake power,
                        // e.g. speed 20 with brake power 4 gives slowDown(5). At or below 2, the
                        // wheel is driven at positive engine power, opposite to gas, which
                        // reverses the car.
                        if (this.rearWheelBody.getSpeed() > 2.0f) {
                            this.rearWheelBody.slowDown(this.rearWheelBody.getSpeed() / GameManager.valueOfBreakPower);
                        } else {
                            this.rearWheelBody.setSpeed(GameManager.valueOfEnginePower);
                        }
                        this.frameBody.setSpeed(-GameManager.valueOfAirPower * GameManager.valueOfEnginePower);
                    }
                }
                if (!this.dead) {
                    // The counter is checked before it is incremented. Starting from 0, the first
                    // tick lands on the 32nd frame, and each later tick comes every 31 frames.
                    if (this.frameCounter > 30) {
                        ++this.framesInSecond;
                        // Worked example: at framesInSecond 59 the clock shows 0:59; the next tick
                        // reaches 60, so the clock shows 1:00 and the counter starts again from 0.
                        if (this.framesInSecond < 60) {
                            this.seconds = this.framesInSecond;
                        } else {
                            this.seconds = 0;
                            this.framesInSecond = 0;
                            ++this.minutes;
                        }
                        this.frameCounter = 0;
                    }
                    ++this.frameCounter;
                }
            }
            // Level clear is reached once clipRight passes 30 pixels beyond the right edge of the
            // screen. The check runs every playing frame, even while ClearZone.active freezes the
            // camera. It fires only once because the state becomes 4.
            if (LevelScreen.clipRight > (float) (CameraConfig.screenWidth + 30)) {
                Debug.log("level clear");
                // Worked example for level 1 (thresholds 50, 60, 70): a time of 1:05 is 65
                // seconds, which is above 60 but not above 70, so medal becomes 1.
                int time = this.minutes * 60 + this.seconds;
                if (time <= LevelData.threeStarTime) {
                    this.medal = 3;
                } else if (time <= LevelData.twoStarTime) {
                    this.medal = 2;
                } else if (time <= LevelData.oneStarTime) {
                    this.medal = 1;
                } else {
                    this.medal = 0;
                }
                // Blocks the update thread for 200 ms before the results are saved and the screen
                // changes.
                PlatformUtils.sleep(200);
                // Cleared so a held gas flag does not carry into the next level or a restart.
                LevelScreen.gasPressed = false;
                LevelData.saveResult(this.medal);
                // Coins picked up this run are added to the stored total and written to Storage as
                // text under "StoredCoins".
                GameManager.storedCoins += Coin.coinCount;
                Storage.save("StoredCoins", "" + GameManager.storedCoins);
                this.state = 4;
            }
            // Also runs on the frame that switches to level clear, since the whole branch is
            // chosen by the state at entry.
            this.hud.update();
        } else if (this.state == 2) {
            // Returning here lets the platform indicator appear before the slow loading below
            // blocks the next call.
            if (!this.loaded) {
                this.loaded = true;
                PlatformUtils.showLoading();
                return;
            }
            // The inner catches print the error and carry on; a failed load is then caught by the
            // frameBody null check that follows.
            try {
                try {
                    // Sets the target to the full fill width; fillMaxWidth*100/100 equals
                    // fillMaxWidth.
                    this.fillTarget = this.fillMaxWidth * 100.0f / 100.0f;
                    // Resets the lap clock for the level about to start, covering restarts and
                    // next-level loads.
                    this.seconds = 0;
                    this.framesInSecond = 0;
                    this.frameCounter = 0;
                    this.minutes = 0;
                    // Sets each level's star thresholds in seconds, with oneStarTime the largest.
                    // Each threeStarText holds the time written for oneStarTime, e.g. level 1 has
                    // oneStarTime 70 and threeStarText "1:10", and the results screen draws these
                    // texts left to right. Level numbers with no branch keep the previous level's
                    // values.
                    if (LevelData.currentLevel == 1) {
                        LevelData.oneStarTime = 70;
                        LevelData.twoStarTime = 60;
                        LevelData.threeStarTime = 50;
                        LevelData.threeStarText = "1:10";
                        LevelData.twoStarText = "1:00";
                        LevelData.oneStarText = "0:50";
                    } else if (LevelData.currentLevel == 2) {
                        LevelData.oneStarTime = 71;
                        LevelData.twoStarTime = 61;
                        LevelData.threeStarTime = 51;
                        LevelData.threeStarText = "1:11";
                        LevelData.twoStarText = "1:01";
                        LevelData.oneStarText = "0:51";
                    } else if (LevelData.currentLevel == 3) {
                        LevelData.oneStarTime = 80;
                        LevelData.twoStarTime = 75;
                        LevelData.threeStarTime = 65;
                        LevelData.threeStarText = "1:20";
                        LevelData.twoStarText = "1:15";
                        LevelData.oneStarText = "1:05";
                    } else if (LevelData.currentLevel == 4) {
                        LevelData.oneStarTime = 75;
                        LevelData.twoStarTime = 65;
                        LevelData.threeStarTime = 55;
                        LevelData.threeStarText = "1:15";
                        LevelData.twoStarText = "1:05";
                        LevelData.oneStarText = "0:55";
                    } else if (LevelData.currentLevel == 5) {
                        LevelData.oneStarTime = 80;
                        LevelData.twoStarTime = 70;
                        LevelData.threeStarTime = 60;
                        LevelData.threeStarText = "1:20";
                        LevelData.twoStarText = "1:10";
                        LevelData.oneStarText = "1:00";
                    } else if (LevelData.currentLevel == 6) {
                        LevelData.oneStarTime = 120;
                        LevelData.twoStarTime = 100;
                        LevelData.threeStarTime = 85;
                        LevelData.threeStarText = "2:00";
                        LevelData.twoStarText = "1:40";
                        LevelData.oneStarText = "1:25";
                    } else if (LevelData.currentLevel == 7) {
                        LevelData.oneStarTime = 110;
                        LevelData.twoStarTime = 95;
                        LevelData.threeStarTime = 80;
                        LevelData.threeStarText = "1:50";
                        LevelData.twoStarText = "1:35";
                        LevelData.oneStarText = "1:20";
                    } else if (LevelData.currentLevel == 8) {
                        LevelData.oneStarTime = 135;
                        LevelData.twoStarTime = 120;
                        LevelData.threeStarTime = 105;
                        LevelData.threeStarText = "2:15";
                        LevelData.twoStarText = "2:00";
                        LevelData.oneStarText = "1:45";
                    } else if (LevelData.currentLevel == 9) {
                        LevelData.oneStarTime = 105;
                        LevelData.twoStarTime = 95;
                        LevelData.threeStarTime = 80;
                        LevelData.threeStarText = "1:45";
                        LevelData.twoStarText = "1:35";
                        LevelData.oneStarText = "1:20";
                    } else if (LevelData.currentLevel == 10) {
                        LevelData.oneStarTime = 145;
                        LevelData.twoStarTime = 135;
                        LevelData.threeStarTime = 125;
                        LevelData.threeStarText = "2:25";
                        LevelData.twoStarText = "2:15";
                        LevelData.oneStarText = "2:05";
                    } else if (LevelData.currentLevel == 11) {
                        LevelData.oneStarTime = 180;
                        LevelData.twoStarTime = 170;
                        LevelData.threeStarTime = 160;
                        LevelData.threeStarText = "3:00";
                        LevelData.twoStarText = "2:50";
                        LevelData.oneStarText = "2:40";
                    } else if (LevelData.currentLevel == 12) {
                        LevelData.oneStarTime = 145;
                        LevelData.twoStarTime = 135;
                        LevelData.threeStarTime = 125;
                        LevelData.threeStarText = "2:25";
                        LevelData.twoStarText = "2:15";
                        LevelData.oneStarText = "2:05";
                    } else if (LevelData.currentLevel == 13) {
                        LevelData.oneStarTime = 145;
                        LevelData.twoStarTime = 135;
                        LevelData.threeStarTime = 125;
                        LevelData.threeStarText = "2:25";
                        LevelData.twoStarText = "2:15";
                        LevelData.oneStarText = "2:05";
                    } else if (LevelData.currentLevel == 14) {
                        LevelData.oneStarTime = 135;
                        LevelData.twoStarTime = 130;
                        LevelData.threeStarTime = 120;
                        LevelData.threeStarText = "2:15";
                        LevelData.twoStarText = "2:10";
                        LevelData.oneStarText = "2:00";
                    } else if (LevelData.currentLevel == 15) {
                        LevelData.oneStarTime = 160;
                        LevelData.twoStarTime = 150;
                        LevelData.threeStarTime = 140;
                        LevelData.threeStarText = "2:40";
                        LevelData.twoStarText = "2:30";
                        LevelData.oneStarText = "2:20";
                    } else if (LevelData.currentLevel == 16) {
                        LevelData.oneStarTime = 150;
                        LevelData.twoStarTime = 140;
                        LevelData.threeStarTime = 130;
                        LevelData.threeStarText = "2:30";
                        LevelData.twoStarText = "2:20";
                        LevelData.oneStarText = "2:10";
                    } else if (LevelData.currentLevel == 17) {
                        LevelData.oneStarTime = 250;
                        LevelData.twoStarTime = 230;
                        LevelData.threeStarTime = 200;
                        LevelData.threeStarText = "4:10";
                        LevelData.twoStarText = "3:50";
                        LevelData.oneStarText = "3:20";
                    } else if (LevelData.currentLevel == 18) {
                        LevelData.oneStarTime = 150;
                        LevelData.twoStarTime = 140;
                        LevelData.threeStarTime = 130;
                        LevelData.threeStarText = "2:30";
                        LevelData.twoStarText = "2:20";
                        LevelData.oneStarText = "2:10";
                    } else if (LevelData.currentLevel == 19) {
                        LevelData.oneStarTime = 230;
                        LevelData.twoStarTime = 210;
                        LevelData.threeStarTime = 190;
                        LevelData.threeStarText = "3:50";
                        LevelData.twoStarText = "3:30";
                        LevelData.oneStarText = "3:10";
                    } else if (LevelData.currentLevel == 20) {
                        LevelData.oneStarTime = 200;
                        LevelData.twoStarTime = 180;
                        LevelData.threeStarTime = 160;
                        LevelData.threeStarText = "3:20";
                        LevelData.twoStarText = "3:00";
                        LevelData.oneStarText = "2:40";
                    } else if (LevelData.currentLevel == 21) {
                        LevelData.oneStarTime = 220;
                        LevelData.twoStarTime = 200;
                        LevelData.threeStarTime = 180;
                        LevelData.threeStarText = "3:40";
                        LevelData.twoStarText = "3:20";
                        LevelData.oneStarText = "3:00";
                    } else if (LevelData.currentLevel == 22) {
                        LevelData.oneStarTime = 260;
                        LevelData.twoStarTime = 240;
                        LevelData.threeStarTime = 220;
                        LevelData.threeStarText = "4:20";
                        LevelData.twoStarText = "4:00";
                        LevelData.oneStarText = "3:40";
                    } else if (LevelData.currentLevel == 23) {
                        LevelData.oneStarTime = 160;
                        LevelData.twoStarTime = 145;
                        LevelData.threeStarTime = 130;
                        LevelData.threeStarText = "2:40";
                        LevelData.twoStarText = "2:25";
                        LevelData.oneStarText = "2:10";
                    } else if (LevelData.currentLevel == 24) {
                        LevelData.oneStarTime = 260;
                        LevelData.twoStarTime = 240;
                        LevelData.threeStarTime = 220;
                        LevelData.threeStarText = "4:20";
                        LevelData.twoStarText = "4:00";
                        LevelData.oneStarText = "3:40";
                    } else if (LevelData.currentLevel == 25) {
                        LevelData.oneStarTime = 170;
                        LevelData.twoStarTime = 155;
                        LevelData.threeStarTime = 140;
                        LevelData.threeStarText = "2:50";
                        LevelData.twoStarText = "2:35";
                        LevelData.oneStarText = "2:20";
                    } else if (LevelData.currentLevel == 26) {
                        LevelData.oneStarTime = 250;
                        LevelData.twoStarTime = 230;
                        LevelData.threeStarTime = 210;
                        LevelData.threeStarText = "4:10";
                        LevelData.twoStarText = "3:50";
                        LevelData.oneStarText = "3:30";
                    } else if (LevelData.currentLevel == 27) {
                        LevelData.oneStarTime = 280;
                        LevelData.twoStarTime = 270;
                        LevelData.threeStarTime = 250;
                        LevelData.threeStarText = "4:40";
                        LevelData.twoStarText = "4:30";
                        LevelData.oneStarText = "4:10";
                    }else if (LevelData.currentLevel == 28) {
                        LevelData.oneStarTime = 240;
                        LevelData.twoStarTime = 220;
                        LevelData.threeStarTime = 200;
                        LevelData.threeStarText = "4:00";
                        LevelData.twoStarText = "3:40";
                        LevelData.oneStarText = "3:20";
                    }else if (LevelData.currentLevel == 28) {
                        LevelData.oneStarTime = 240;
                        LevelData.twoStarTime = 220;
                        LevelData.threeStarTime = 200;
                        LevelData.threeStarText = "4:00";
                        LevelData.twoStarText = "3:40";
                        LevelData.oneStarText = "3:20";
                    }else if (LevelData.currentLevel == 29) {
                        LevelData.oneStarTime = 240;
                        LevelData.twoStarTime = 220;
                        LevelData.threeStarTime = 200;
                        LevelData.threeStarText = "4:00";
                        LevelData.twoStarText = "3:40";
                        LevelData.oneStarText = "3:20";
                    }else if (LevelData.currentLevel == 30) {
                        LevelData.oneStarTime = 280;
                        LevelData.twoStarTime = 260;
                        LevelData.threeStarTime = 240;
                        LevelData.threeStarText = "4:40";
                        LevelData.twoStarText = "4:20";
                        LevelData.oneStarText = "4:00";
                    }
                  
                    // Each load gets a new World: gravity points toward negative y, and this
                    // screen is the listener so contacts reach onCollision.
                    this.physicsWorld = new World();
                    this.physicsWorld.setGravity(new Vec2D(0.0f, -150.0f));
                    this.physicsWorld.setListener(this);
                    // Only difficulty 2 changes the solver iterations, setting them to 3; other
                    // difficulties keep the World's default.
                    if (Game.difficulty == 2) {
                        this.physicsWorld.setIterations(3);
                    }
                    // Background images are picked by the shop selection; 0 or any unlisted value
                    // uses bg.png.
                    if (SelectionScreen.selectedBackground == 1) {
                        this.background = new ScrollingBackground("/images/bg2.png");
                    } else if (SelectionScreen.selectedBackground == 2) {
                        this.background = new ScrollingBackground("/images/bg3.png");
                    } else if (SelectionScreen.selectedBackground == 3) {
                        this.background = new ScrollingBackground("/images/bg4.png");
                    } else if (SelectionScreen.selectedBackground == 4) {
                        this.background = new ScrollingBackground("/images/bg5.png");
                    } else {
                    	this.background = new ScrollingBackground("/images/bg.png");
                    }
                    this.fontText = new BitmapFont("/images/level");
                    new PointF();
                    this.nextButtonPos = new PointF();
                    this.restartButtonPos = new PointF();
                    this.quitButtonPos = new PointF();
                    this.loadingTitlePos = new PointF();
                    // Must run before the button positions below, because they read image widths
                    // and heights from Assets; releaseLevel() nulls those images, so each load
                    // reloads them.
                    Assets.load();
                    // Centres each image on a point given as a fraction of the screen. For
                    // example, 240*0.5 = 120 minus half of an 80-pixel button gives x = 80.
                    this.loadingTitlePos.x = (int) (CameraConfig.screenWidth*0.5) - Assets.pauseTitle.getWidth() / 2;
                    this.loadingTitlePos.y = (int) (CameraConfig.screenHeight*0.1) - Assets.pauseTitle.getHeight() / 2;
                    this.nextButtonPos.x = (int) (CameraConfig.screenWidth*0.5) - Assets.resumeButton.getWidth() / 2;
                    this.nextButtonPos.y = (int) (CameraConfig.screenHeight*0.3) - Assets.resumeButton.getHeight() / 2;
                    this.restartButtonPos.x = (int) (CameraConfig.screenWidth*0.5) - Assets.restartButton.getWidth() / 2;
                    this.restartButtonPos.y = (int) (CameraConfig.screenHeight*0.5) - Assets.restartButton.getHeight() / 2;
                    this.quitButtonPos.x = (int) (CameraConfig.screenWidth*0.5) - Assets.quitButton.getWidth() / 2;
                    this.quitButtonPos.y = (int) (CameraConfig.screenHeight*0.7) - Assets.quitButton.getHeight() / 2;
                    // Created before loadLevel(), which resets the entity manager after building
                    // the map.
                    this.hud = new EntityManager();
                    this.loadLevel();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                catch (Throwable t) {
                    t.printStackTrace();
                }
                if (this.frameBody == null) {
                    // the level did not load (no map past the last level): back to the menu, as quit does
                    PlatformUtils.hideLoading();
                    GameManager.setScreen(ScreenIds.MENU);
                    return;
                }
                // Audio is loaded only on the first load after construction or release(); restarts
                // and next-level loads keep the same Music and clips.
                if (this.needsLoad) {
                    Debug.log("loadMusic");
                    // A failure to open the music is only logged, so the level still starts with
                    // music left null.
                    if (GameManager.soundEnabled) {
                        try {
                            this.music = new Music(100, "/sounds/music", -1);
                        }
                        catch (Exception e1) {
                            Debug.log("jdlad:" + e1);
                        }
                    }
                    // Sound effects need both the game's sound setting and the device audio flag;
                    // a new PropertyMap replaces any earlier clip table before the four clips are
                    // registered.
                    if (GameManager.soundEnabled && CameraConfig.audioEnabled) {
                        SoundManager.sounds = new PropertyMap();
                        try {
                            SoundManager.load(ScreenIds.SOUND_COIN, 100, "/sounds/Coin.wav", 1);
                            SoundManager.load(ScreenIds.SOUND_DIE, 100, "/sounds/die.wav", 1);
                            SoundManager.load(ScreenIds.SOUND_GAME_OVER, 100, "/sounds/gameover.wav", 1);
                            SoundManager.load(ScreenIds.SOUND_LEVEL_CLEAR, 100, "/sounds/levelClear.wav", 1);
                        }
                        catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    this.needsLoad = false;
                }
                // Starts the music on every successful load, including restarts after die() paused
                // it.
                if (this.music != null && GameManager.soundEnabled) {
                    this.music.play();
                }
                // Loading resources are dropped here; the bar's width is left as it is and is
                // reset later by releaseLevel().
                PlatformUtils.hideLoading();
                Debug.log("reSetLoadingSetting");
                this.loadingBackground = null;
                this.fillTarget = 0.0f;
                this.textTimer = 0;
                this.loadingText = null;
                // Blocks for a second before the state becomes playing.
                PlatformUtils.sleep(1000);
                this.state = 1;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                Debug.log("dkj838", ex);
            }
        }
        // Only the menu states 3, 4 and 5 reach InputManager.update(); playing and loading handle
        // their input directly.
        if (this.state != 1 && this.state != 2) {
            InputManager.update();
        }
    }

    /**
     * Each call advances the death counter. The call that takes it past 30 (the 31st after a
     * reset) waits a second, plays the game-over sound and switches to state 3. Both the per-frame
     * loop and each fatal contact call it.
     */
    private void updateDeath() {
        ++this.deathTimer;
        if (this.deathTimer > 30) {
            // Blocks the update thread for one second before the game-over screen appears.
            PlatformUtils.sleep(1000);
            SoundManager.play(ScreenIds.SOUND_GAME_OVER);
            this.deathTimer = 0;
            this.state = 3;
            
        }
    }

    /**
     * Puts the screen into the loading state from any point: the constructor, a restart or the
     * next level. It rebuilds the tip list, since releaseLevel() drops it, picks a random first
     * tip and clears loaded so the next update() only shows the indicator.
     */
    private void initLoading() {
        Debug.log("setUpLoadingScreen 1");
        // The background is reloaded each time because the finished load sets it to null.
        this.loadingBackground = new GameImage("menuView/background.png");
        this.loadingTexts = new ObjectList();
        LoadingText loadingText = new LoadingText(new String[] { "Pressing Gas Button will", " accelerate your vehicle."});
        this.loadingTexts.add(loadingText);
        loadingText = new LoadingText(new String[] { "Brake button can be used to", " reverse your vehicle." });
        this.loadingTexts.add(loadingText);
        loadingText = new LoadingText(new String[] { "You can upgrade", " your vehicle's functionality." });
        this.loadingTexts.add(loadingText);
        loadingText = new LoadingText(new String[] { "You can buy and", " select different characters." });
        this.loadingTexts.add(loadingText);
        loadingText = new LoadingText(new String[] { "You can buy and", " select different location." });
        this.loadingTexts.add(loadingText);
        loadingText = new LoadingText(new String[] { "can not go ", "up the hill?"," please upgrade your vehicle","from the shop."});
        this.loadingTexts.add(loadingText);
        loadingText = new LoadingText(new String[] { "To get future updates ", "about this game,", " Like us on Facebook." });
        this.loadingTexts.add(loadingText);
        loadingText = new LoadingText(new String[] { "Visit www.gamestudio.example ", " for more games." });
        this.loadingTexts.add(loadingText);
        loadingText = new LoadingText(new String[] { "Love this game?", "please rate 5 stars ", "to help improve us better." });
        this.loadingTexts.add(loadingText);
        this.textTimer = 0;
        this.loadingText = this.nextLoadingText();
        this.loaded = false;
        Debug.log("setUpLoadingScreen 2");
        // State 2 makes update() load the level and makes renderOverlay() draw the loading screen.
        this.state = 2;
       
    }

    /**
     * Draws the loading screen one frame at a time: a centred background, the current tip, and a
     * bar whose fill grows toward fillTarget with a percent label beside it.
     */
    private void renderLoading(final Graphics graphics) {
        GameImage.draw(graphics, this.loadingBackground, CameraConfig.screenWidth / 2 - this.loadingBackground.getWidth() / 2, CameraConfig.screenHeight / 2 - this.loadingBackground.getHeight() / 2);
        try {
            ++this.textTimer;
            // A new random tip appears every 91 frames; the same tip may be picked again.
            if (this.textTimer > 90) {
                this.loadingText = this.nextLoadingText();
                this.textTimer = 0;
            }
            for (int i = 0; i < this.loadingText.lines.length; ++i) {
                final String s = this.loadingText.lines[i];
                // The shift binds after the multiply, so each line is two font heights below the
                // last; with a 10-pixel font the lines start 0, 20 and 40 pixels below the middle
                // of the screen.
                GameManager.fontLoader.drawString(s, graphics, CameraConfig.screenWidth / 2 - GameManager.fontLoader.getStringWidth(s) / 2, CameraConfig.screenHeight * 50 / 100 - GameManager.fontLoader.getHeight() / 2 + (i * GameManager.fontLoader.getHeight() << 1));
            }
        } catch (Exception exc) {
        	exc.printStackTrace();
        }
        if (this.fillWidth < this.fillTarget) {
            // The fill grows by 1% of the screen width, truncated to whole pixels, e.g. 2.4
            // becomes 2 on a 240-pixel screen. The check is made before adding, so the last step
            // can pass the target.
            fillWidth += (float) (int) (CameraConfig.screenWidth*0.01);
        }
        GameImage.fillRect(graphics, (int)(CameraConfig.screenWidth / 2 - this.barWidth / 2), (int)this.barY, (int)this.barWidth, (int)this.barHeight, 255, 255, 255);
        this.fillY = this.barY + this.barHeight / 2.0f - this.fillHeight / 2.0f;
        GameImage.fillRect(graphics, (int)((float) (CameraConfig.screenWidth / 2) - this.fillMaxWidth / 2.0f), (int)this.fillY, (int)this.fillWidth, (int)this.fillHeight + 1, 74, 54, 49);
        // Percent of the maximum fill, rounded down. For example, 94 of 189 gives 49, and 190 of
        // 189 gives 100.
        final int percent = (int)(this.fillWidth * 100.0f / this.fillMaxWidth);
        // When the rounded percent is exactly 100, the label reads "wait.." instead, since the bar
        // is full while the load still runs.
        if (percent == 100) {
            GameManager.fontLoader.drawString("wait..", graphics, (int)(CameraConfig.screenWidth / 2 - this.fillMaxWidth / 2.0f) + (int)this.fillWidth + GameManager.fontLoader.getStringWidth(" "), (int)this.fillY + (int)(this.fillHeight / 2.0f) - GameManager.fontLoader.getHeight() / 2);
            return;
        }
        GameManager.fontLoader.drawString(percent + "%", graphics, (int)(CameraConfig.screenWidth / 2 - this.fillMaxWidth / 2.0f) + (int)this.fillWidth + GameManager.fontLoader.getStringWidth(" "), (int)this.fillY + (int)(this.fillHeight / 2.0f) - GameManager.fontLoader.getHeight() / 2);
    }

    /**
     * Indexes the tip list with the value PlatformUtils.randomInt returns for the list size.
     */
    private LoadingText nextLoadingText() {
        return (LoadingText) this.loadingTexts.get(PlatformUtils.randomInt(this.loadingTexts.size()));
    }

    /**
     * Draws the 2D layer on top of the scene for the current state. While playing this is the HUD:
     * pause, gas, brake, clock and speedometer. The loading state gets the loading screen. The
     * three menu states also set the button positions that onPointerPressed tests against.
     */
    @Override
    public final void renderOverlay(final Graphics graphics) {
        if (this.state == 1) {
            // The pause icon is drawn only on touch devices, though the top-right pause region in
            // onPointerPressed is active either way.
            if (GameMIDlet.instance.isTouchSupported()) {
                GameImage.draw(graphics, Assets.pauseButton, (int)(CameraConfig.screenWidth*0.95F)-Assets.pauseButton.getWidth() / 2,  (int)(CameraConfig.screenHeight*0.05F)-Assets.pauseButton.getHeight() / 2);
            }
            // Each control shows its pressed image while its flag is set; all four control images
            // are placed using the gasUp image's size.
            if (!LevelScreen.gasPressed) {
                GameImage.draw(graphics, Assets.gasUp, (int) (CameraConfig.screenWidth * 0.9F) - Assets.gasUp.getWidth()/2,  (int) (CameraConfig.screenHeight * 0.92F) - Assets.gasUp.getHeight()/2);
            }
            else {
                GameImage.draw(graphics, Assets.gasDown, (int) (CameraConfig.screenWidth * 0.9F) - Assets.gasUp.getWidth()/2,  (int) (CameraConfig.screenHeight * 0.92F) - Assets.gasUp.getHeight()/2);
            }
            if (!LevelScreen.brakePressed) {
                GameImage.draw(graphics, Assets.brakeUp, (int) (CameraConfig.screenWidth * 0.08F) - Assets.gasUp.getWidth()/2,  (int) (CameraConfig.screenHeight * 0.92F) - Assets.gasUp.getHeight()/2);
            }
            else {
                GameImage.draw(graphics, Assets.brakeDown, (int) (CameraConfig.screenWidth * 0.08F) - Assets.gasUp.getWidth()/2,  (int) (CameraConfig.screenHeight * 0.92F) - Assets.gasUp.getHeight()/2);
            }
            GameImage.draw(graphics, Assets.timeBox, (int) (CameraConfig.screenWidth * 0.47) - Assets.timeBox.getWidth()/2,  (int) (CameraConfig.screenHeight * 0.04));
            // Pads the seconds to two digits, e.g. 1 minute 7 seconds reads "1:07".
            if (this.seconds < 10) {
                this.fontText.drawString("" + this.minutes + ":0" + this.seconds, graphics, (int) (CameraConfig.screenWidth * 0.51),  (int) (CameraConfig.screenHeight * 0.05));
            }
            else {
                this.fontText.drawString("" + this.minutes + ":" + this.seconds, graphics, (int) (CameraConfig.screenWidth * 0.51),  (int) (CameraConfig.screenHeight * 0.05));
            }
            GameImage.draw(graphics, Assets.speedometer, (int) (CameraConfig.screenWidth * 0.5F) - Assets.speedometer.getWidth()/2,  (int) (CameraConfig.screenHeight * 0.9F) - Assets.speedometer.getHeight()/2);
            // The needle angle is twice the rear wheel's absolute speed, capped at 270. A speed of
            // 50 gives 100, and a speed of 200 gives 270.
            float needleAngle = Math.abs(this.rearWheelBody.getSpeed()) * 2.0f;
            if (needleAngle > 270.0f) {
                needleAngle = 270.0f;
            }
            graphics.setColor(255, 0, 0);
            final int needleX = (int) (CameraConfig.screenWidth * 0.5F), needleY = (int) (CameraConfig.screenHeight * 0.9F) + 1;
            // The needle runs from the dial centre to the point Utils.pointX and pointY give for a
            // point 9 pixels left of and below the centre, turned by the negated angle.
            graphics.drawLine(needleX, needleY, (int)Utils.pointX(needleX, needleY, needleX - 9, needleY + 9, -needleAngle), (int)Utils.pointY(needleX, needleY, needleX - 9, needleY + 9, -needleAngle));
        }
        else {
            if (this.state == 2) {
                this.renderLoading(graphics);
                return;
            }
            if (this.state == 3) {
            	// The game-over layout moves the quit button and raises the restart button 20
            	// pixels each frame; the restart x is kept from where it was last placed.
            	this.quitButtonPos.x = (int) (CameraConfig.screenWidth * 0.48) - Assets.quitButton.getWidth() / 2;
                this.quitButtonPos.y = (int) (CameraConfig.screenHeight * 0.75) - Assets.quitButton.getHeight() / 2;
                GameImage.draw(graphics, Assets.menuBackground, 0, 0);
                GameImage.draw(graphics, Assets.quitButton, (int) this.quitButtonPos.x, (int) this.quitButtonPos.y);
                this.restartButtonPos.y = (int) (CameraConfig.screenHeight * 0.5) - Assets.restartButton.getHeight() / 2 - 20;
                GameImage.draw(graphics, Assets.restartButton, (int) this.restartButtonPos.x, (int) this.restartButtonPos.y);
                GameImage.draw(graphics, Assets.gameOverTitle, CameraConfig.screenWidth / 2 - Assets.gameOverTitle.getWidth() / 2, (int) (CameraConfig.screenHeight * 0.1) - Assets.gameOverTitle.getHeight() / 2);
                InputManager.render(graphics);
                
            }
            else if (this.state == 4){
                // Level-clear layout: next, restart and quit are placed on a diagonal, and these
                // positions are what the level-clear hit tests use.
                this.nextButtonPos.x = (int) ( CameraConfig.screenWidth * 0.55) - Assets.resumeButton.getWidth() / 2;
                this.nextButtonPos.y = (int) ( CameraConfig.screenHeight * 0.6) - Assets.resumeButton.getHeight() / 2;
                this.restartButtonPos.x = (int) ( CameraConfig.screenWidth * 0.5) - Assets.restartButton.getWidth() / 2;
                this.restartButtonPos.y = (int) ( CameraConfig.screenHeight * 0.75) - Assets.restartButton.getHeight() / 2;
                this.quitButtonPos.x = (int) ( CameraConfig.screenWidth * 0.45) - Assets.quitButton.getWidth() / 2;
                this.quitButtonPos.y = (int) ( CameraConfig.screenHeight * 0.9) - Assets.quitButton.getHeight() / 2;
                GameImage.draw(graphics, Assets.menuBackground, 0, 0);
                GameImage.draw(graphics, Assets.quitButton, (int) this.quitButtonPos.x, (int) this.quitButtonPos.y);
                GameImage.draw(graphics, Assets.restartButton, (int) this.restartButtonPos.x, (int) this.restartButtonPos.y);
                GameImage.draw(graphics, Assets.nextButton, (int) this.nextButtonPos.x, (int) this.nextButtonPos.y);
                GameImage.draw(graphics, Assets.levelCompleteTitle, (int) (CameraConfig.screenWidth*0.5) - Assets.levelCompleteTitle.getWidth() / 2, (int) (CameraConfig.screenHeight*0.05) - Assets.levelCompleteTitle.getHeight() / 2);
                // Star images by medal. Every medal draws the empty centre star; 1 adds the left
                // star, 2 adds the centre and left stars, and 3 adds all three.
                if (this.medal == 3) {
                    GameImage.draw(graphics, Assets.emptyStarCenter,(int)(CameraConfig.screenWidth*0.5f)- Assets.emptyStarCenter.getWidth() / 2, (int)(CameraConfig.screenHeight*0.25) - Assets.emptyStarCenter.getHeight() / 2);
                    GameImage.draw(graphics, Assets.starCenter, (int)(CameraConfig.screenWidth*0.5f) - Assets.starCenter.getWidth() / 2, (int)(CameraConfig.screenHeight*0.25) - Assets.starCenter.getHeight() / 2);
                    GameImage.draw(graphics, Assets.starLeft, (int)(CameraConfig.screenWidth*0.265f) - Assets.starLeft.getWidth() / 2, (int)(CameraConfig.screenHeight*0.25) - Assets.starLeft.getHeight() / 2);
                    GameImage.draw(graphics, Assets.starRight, (int)(CameraConfig.screenWidth*0.71f) - Assets.starRight.getWidth() / 2, (int)(CameraConfig.screenHeight*0.25) - Assets.starRight.getHeight() / 2);
                }
                else if (this.medal == 0) {
                    GameImage.draw(graphics, Assets.emptyStarCenter, (int)(CameraConfig.screenWidth*0.5f) - Assets.emptyStarCenter.getWidth() / 2, (int)(CameraConfig.screenHeight*0.25) - Assets.emptyStarCenter.getHeight() / 2);
                }
                else if (this.medal == 1) {
                    GameImage.draw(graphics, Assets.emptyStarCenter, (int)(CameraConfig.screenWidth*0.5f) - Assets.emptyStarCenter.getWidth() / 2, (int)( CameraConfig.screenHeight*0.25) - Assets.emptyStarCenter.getHeight() / 2);
                    GameImage.draw(graphics, Assets.starLeft, (int)(CameraConfig.screenWidth*0.265f) - Assets.starLeft.getWidth() / 2, (int)(CameraConfig.screenHeight*0.25) - Assets.starLeft.getHeight() / 2);
                }
                else if (this.medal == 2) {
                    GameImage.draw(graphics, Assets.emptyStarCenter, (int)(CameraConfig.screenWidth*0.5f) - Assets.emptyStarCenter.getWidth() / 2, (int)( CameraConfig.screenHeight*0.25) - Assets.emptyStarCenter.getHeight() / 2);
                    GameImage.draw(graphics, Assets.starCenter, (int)(CameraConfig.screenWidth*0.5f) - Assets.starCenter.getWidth() / 2, (int)( CameraConfig.screenHeight*0.25) - Assets.starCenter.getHeight() / 2);
                    GameImage.draw(graphics, Assets.starLeft, (int)(CameraConfig.screenWidth*0.265f) - Assets.starLeft.getWidth() / 2, (int)(CameraConfig.screenHeight*0.25) - Assets.starLeft.getHeight() / 2);
                }
                // Three time boxes show the level's threshold texts. Their x offsets of -30, -5
                // and +15 pixels are tuned by hand around 35%, 52% and 70% of the screen width.
                GameImage.draw(graphics, Assets.timeBox, (int) (CameraConfig.screenWidth * 0.35F) - Assets.timeBox.getWidth() / 2 - 30, (int) (CameraConfig.screenHeight * 0.27) - Assets.emptyStarCenter.getHeight() / 2 + 50);
                this.fontText.drawString(LevelData.threeStarText, graphics, (int) (CameraConfig.screenWidth * 0.35F) - Assets.timeBox.getWidth() / 2 - 34, (int) (CameraConfig.screenHeight * 0.27) - Assets.emptyStarCenter.getHeight() / 2 + 50 + Assets.timeBox.getHeight());
                GameImage.draw(graphics, Assets.timeBox, (int) (CameraConfig.screenWidth * 0.52F) - Assets.timeBox.getWidth() / 2 - 5, (int) (CameraConfig.screenHeight * 0.27) - Assets.emptyStarCenter.getHeight() / 2 + 50);
                this.fontText.drawString(LevelData.twoStarText, graphics, (int) (CameraConfig.screenWidth * 0.52F) - Assets.timeBox.getWidth() / 2 - 9, (int) (CameraConfig.screenHeight * 0.27) - Assets.emptyStarCenter.getHeight() / 2 + 50 + Assets.timeBox.getHeight());
                GameImage.draw(graphics, Assets.timeBox, (int) (CameraConfig.screenWidth * 0.70F) - Assets.timeBox.getWidth() / 2 + 15, (int) (CameraConfig.screenHeight * 0.27) - Assets.emptyStarCenter.getHeight() / 2 + 50);
                this.fontText.drawString(LevelData.oneStarText, graphics, (int) (CameraConfig.screenWidth * 0.70F) - Assets.timeBox.getWidth() / 2 + 10, (int) (CameraConfig.screenHeight * 0.27) - Assets.emptyStarCenter.getHeight() / 2 + 50 + Assets.timeBox.getHeight());
                this.fontText.drawString("your time ", graphics, (int) (CameraConfig.screenWidth * 0.2) - Assets.timeBox.getWidth() / 2, (int) (CameraConfig.screenHeight * 0.14));
                GameImage.draw(graphics, Assets.timeBox, (int) (CameraConfig.screenWidth * 0.63) - Assets.timeBox.getWidth() / 2, (int) (CameraConfig.screenHeight * 0.13));
                // The player's final time uses the same zero-padding as the in-game clock.
                if (this.seconds < 10) {
                    this.fontText.drawString("" + this.minutes + ":0" + this.seconds, graphics, (int) (CameraConfig.screenWidth * 0.66), (int) (CameraConfig.screenHeight * 0.14));
                }
                else {
                    this.fontText.drawString("" + this.minutes + ":" + this.seconds, graphics,  (int) (CameraConfig.screenWidth * 0.66),  (int) (CameraConfig.screenHeight * 0.14));
                }
                InputManager.render(graphics);
            }
            else if (this.state == 5) {
                GameImage.draw(graphics, Assets.menuBackground, 0, 0);
                // Pause layout: resume reuses nextButtonPos, so the resume hit test in
                // onPointerPressed reads the same field that next uses on the level-clear screen.
                this.nextButtonPos.x = (int) (CameraConfig.screenWidth*0.58) - Assets.resumeButton.getWidth() / 2;
                this.nextButtonPos.y = (int) (CameraConfig.screenHeight*0.35) - Assets.resumeButton.getHeight() / 2;
                this.restartButtonPos.x = (int) (CameraConfig.screenWidth*0.47) - Assets.restartButton.getWidth() / 2;
                this.restartButtonPos.y = (int) (CameraConfig.screenHeight*0.55) - Assets.restartButton.getHeight() / 2;
                this.quitButtonPos.x = (int) (CameraConfig.screenWidth*0.37) - Assets.quitButton.getWidth() / 2;
                this.quitButtonPos.y = (int)(CameraConfig.screenHeight*0.75) - Assets.quitButton.getHeight() / 2;
                GameImage.draw(graphics, Assets.pausedLabel, (int)(CameraConfig.screenWidth*0.5) - Assets.pausedLabel.getWidth() / 2, (int)(CameraConfig.screenHeight*0.65) - Assets.pausedLabel.getHeight() / 2);
                GameImage.draw(graphics, Assets.pauseTitle, (int)(CameraConfig.screenWidth*0.5) - Assets.pauseTitle.getWidth() / 2, (int) (CameraConfig.screenHeight*0.1) - Assets.pauseTitle.getHeight() / 2);
                GameImage.draw(graphics, Assets.resumeButton, (int) this.nextButtonPos.x, (int) this.nextButtonPos.y);
                GameImage.draw(graphics, Assets.restartButton, (int)this.restartButtonPos.x, (int) this.restartButtonPos.y);
                GameImage.draw(graphics, Assets.quitButton, (int) this.quitButtonPos.x, (int) this.quitButtonPos.y);
                InputManager.render(graphics);
            }
        }
    }

   
    /**
     * While playing and alive, the listed key codes set the brake or gas flag. In any other state
     * the key goes to InputManager, and three key codes are also treated as a pointer press at
     * InputManager's cursor, with the key code passed as the pointer id.
     */
    @Override
    public final void onKeyPressed(final int keyCode) {
        // Keys are ignored while ClearZone.active is set or after death, so no control flag can be
        // set then.
        if (this.state == 1 && !this.dead) {
            if (this.dead || ClearZone.active) {return;}
            switch (keyCode) {
                case 116:
                case 107:
                case 110: {
                    LevelScreen.brakePressed = true;
                    break;
                }
                case 117:
                case 109:
                case 112: {
                    LevelScreen.gasPressed = true;
                    break;
                }
            }
        }
        // This check runs after the playing branch; a key that changes nothing there is not
        // forwarded while playing.
        if (this.state != 1) {
            InputManager.onKeyPressed(keyCode);
            if ((keyCode == 103 || keyCode == 102 || keyCode == 108) && InputManager.pointerPosition != null) {
                this.onPointerPressed(keyCode, (int)InputManager.pointerPosition.x, (int)InputManager.pointerPosition.y);
            }
        }
    }
    @Override
    public final void keyRepeated(final int keyCode) {
    }

    /**
     * Releasing a gas or brake key clears its flag. Code 102 clears both and pauses the game.
     */
    @Override
    public final void onKeyReleased(final int keyCode) {
        if (this.state == 1) {
            // The brake flag is cleared only if it is set; code 102 appears in both lists, so
            // releasing it drops gas and brake together.
            if (LevelScreen.brakePressed && (keyCode == 116 || keyCode == 107 || keyCode == 110 || keyCode == 102)) {
                LevelScreen.brakePressed = false;
            }
            if (LevelScreen.gasPressed && (keyCode == 117 || keyCode == 109 || keyCode == 112 || keyCode == 102)) {
                LevelScreen.gasPressed = false;
            }
            // Pausing pauses the music and stops all sound effects before switching to state 5.
            // The block below then runs in the same call because the state is no longer 1.
            if (keyCode == 102) {
                Debug.log("pause is pressed");
                if (this.music != null) {
                    Debug.log("pause stop music");
                    this.music.pause();
                }
                SoundManager.stopAll();
                this.state = 5;
            }
        }
        if (this.state != 1) {
            InputManager.onKeyReleased(keyCode);
            // The simulated pointer release reaches onPointerReleased, which acts only while
            // playing, so after this call's pause it does nothing.
            if ((keyCode == 103 || keyCode == 102 || keyCode == 108) && InputManager.pointerPosition != null) {
                this.onPointerReleased(keyCode, (int)InputManager.pointerPosition.x, (int)InputManager.pointerPosition.y);
            }
        }
    }

    /**
     * While playing, a touch on the left half of the screen is brake and a touch in the top-right
     * box pauses the game; any other touch is gas. In the menu states, touches are tested against
     * the buttons. Restart and quit return true when hit, which stops further checks.
     */
    @Override
    public final void onPointerPressed(final int pointerId, final int x, final int y) {
        if (this.state == 1 && !this.dead) {
            if (this.dead || ClearZone.active) {return;}

            
            // Worked example for a 240x320 screen: x below 120 is brake, x above 192 with y below
            // 64 pauses, and any other point is gas.
            if (x < CameraConfig.screenWidth / 2) {
                LevelScreen.brakePressed = true;
                this.brakePointerId = pointerId;
            }
            else if (x > CameraConfig.screenWidth * 0.8 && x < CameraConfig.screenWidth && y < CameraConfig.screenHeight * 0.2 && y > 0) {
                // The pause region lies inside the gas half of the screen, and the branch order
                // sends it to pause instead of gas.
                if (this.music != null) {
                    Debug.log("pause stop music");
                    this.music.pause();
                }
                SoundManager.stopAll();
                this.state = 5;
            }
            else {
                LevelScreen.gasPressed = true;
                this.gasPointerId = pointerId;
            }
        }
        else if (this.state == 3) {
            // On the game-over screen restart is checked before quit; an error is only logged.
            try {
            	if (tryRestartPressed(x, y)) {return;}
            	if (tryQuitPressed(x, y)) {return;}
            	
            }
            catch (Exception ex) {
                Debug.log("jjjjsldk", ex);
            }
        }
        else if (this.state == 4) {
            // Next level releases the current level, stops sounds, increments the level number and
            // reloads through initLoading(); if no map exists for the new number, the loading
            // check sends the player to the menu.
            if (x >= this.nextButtonPos.x && x <= this.nextButtonPos.x + Assets.nextButton.getWidth() && y >= this.nextButtonPos.y && y <= this.nextButtonPos.y + Assets.nextButton.getHeight()) {
                this.releaseLevel();
                SoundManager.stopAll();
                Debug.log("next level", (short)1);
                ++LevelData.currentLevel;
                this.initLoading();
                return;
            }
            if (tryRestartPressed(x, y)) {return;}
            if (tryQuitPressed(x, y)) {return;}
        }
        else if (this.state == 5) {
            // Resume restarts the music only when sound is enabled, then returns to play. Restart
            // and quit are still hit-tested with the same point.
            if (x >= this.nextButtonPos.x && x <= this.nextButtonPos.x + Assets.resumeButton.getWidth() && y >= this.nextButtonPos.y && y <= this.nextButtonPos.y + Assets.resumeButton.getHeight()) {
                Debug.log("checkResumeSelected");
                if (this.music != null && GameManager.soundEnabled) {
                    this.music.play();
                }
                this.state = 1;
            }
            if (tryRestartPressed(x, y)) {return;}
            if (tryQuitPressed(x, y)) {return;}
        }
    }

    /**
     * Clears a flag only when the releasing pointer id matches the one that set it, so lifting one
     * finger does not cancel the other control.
     */
    @Override
    public final void onPointerReleased(final int pointerId, final int x, final int y) {
        if (this.state == 1) {
            if (LevelScreen.brakePressed && pointerId == this.brakePointerId) {
                LevelScreen.brakePressed = false;
                // Returning after the brake match means one release clears at most one flag.
                return;
            }
            if (LevelScreen.gasPressed && pointerId == this.gasPointerId) {
                LevelScreen.gasPressed = false;
            }
        }
    }

    /**
     * Dragging to within 2% of any screen edge drops both controls. On a 240-pixel-wide screen
     * that is x below 4.8 or above 235.2.
     */
    public final void onPointerDragged(final int x, final int y) {
        if (y < CameraConfig.screenHeight * 0.02 || y > CameraConfig.screenHeight * 0.98 || x > CameraConfig.screenWidth * 0.98 || x < CameraConfig.screenWidth * 0.02) {
            LevelScreen.brakePressed = false;
            LevelScreen.gasPressed = false;
        }
    }

    /**
     * Pauses the music in any state; only a level in play is moved to the paused state, so loading
     * and the menus stay where they are.
     */
    @Override
    public final void onPause() {
        if (this.music != null) {
            Debug.log("pause stop music");
            this.music.pause();
        }
        if (this.state == 1) {
            SoundManager.stopAll();
            this.state = 5;
        }
    }

    /**
     * Like onPause, but the music is paused only when sound is enabled.
     */
    @Override
    public final void onHide() {
        if (this.state == 1) {
            SoundManager.stopAll();
            this.state = 5;
        }
        if (GameManager.soundEnabled && this.music != null) {
            this.music.pause();
        }
    }

    /**
     * Only logs; a paused level stays paused until the resume button is hit.
     */
    @Override
    public final void onResume() {
        Debug.log("game resume ");
    }

    /**
     * Frees what the screen owns for good: the music, every loaded sound clip and its table, and
     * the level objects. It then sets needsLoad so a later load reopens the audio, and clears
     * CameraConfig.currentScreen.
     */
    @Override
    public final void release() {
        Debug.log("deallocate music");
        if (this.music != null) {
            this.music.release();
        }
        this.music = null;
        // Clips are released only when sound is enabled and a clip table exists, matching the
        // condition under which they can have been loaded.
        if (GameManager.soundEnabled && SoundManager.sounds != null) {
            final Object[] values = SoundManager.sounds.values();
            for (int i = 0; i < values.length; ++i) {
                ((SoundClip)values[i]).release();
            }
            SoundManager.sounds.entries.clear();
            SoundManager.sounds = null;
        }
        this.releaseLevel();
        this.needsLoad = true;
        CameraConfig.currentScreen = null;
        
    }

    /**
     * Drops everything built for one level. This covers the Assets images, the world and car
     * bodies, the map, HUD, background, font, button positions and tips. The bar width goes back
     * to zero so the next loading screen starts empty. Restart and next level both call this
     * before initLoading().
     */
    private void releaseLevel() {
        Assets.pauseButton = null;
        Assets.pauseTitle = null;
        Assets.resumeButton = null;
        Assets.restartButton = null;
        Assets.quitButton = null;
        Assets.speedometer = null;
        Assets.gameOverTitle = null;
        Assets.starCenter = null;
        Assets.levelCompleteTitle = null;
        Assets.nextButton = null;
        Assets.extraImage1 = null;
        Assets.extraImage2 = null;
        Assets.menuBackground = null;
        Assets.gasUp = null;
        Assets.gasDown = null;
        Assets.brakeUp = null;
        Assets.brakeDown = null;
        Assets.emptyStarCenter = null;
        // The tips are dropped here; initLoading() builds a new list each time.
        this.loadingTexts = null;
        this.physicsWorld = null;
        this.hud = null;
        this.background = null;
        this.levelMap = null;
        this.headBody = null;
        this.frameBody = null;
        this.rearWheelBody = null;
        this.frontWheelBody = null;
        this.frameFixture = null;
        this.previousPosition = null;
        this.fontText = null;
        this.nextButtonPos = null;
        this.restartButtonPos = null;
        this.quitButtonPos = null;
        this.loadingTitlePos = null;
        this.fillTarget = 0.0f;
        this.fillWidth = 0.0f;
        // PhysicsHelper.clear() runs after the fields that held its bodies and fixtures have been
        // dropped.
        PhysicsHelper.clear();
    }
    
    /**
     * Handles physics contacts while playing, unless ClearZone.active is set. A contact on the
     * head body that touches neither the frame nor either wheel kills the car. The first such
     * contact resets the death counter and calls die(). Every such contact also calls
     * updateDeath(), so repeated head hits shorten the wait before game over.
     */
    @Override
    public final void onCollision(final Object o) {
        if (this.state != 1) {
            return;
        }
        // The listener hands over a plain Object, which is cast to Contact here.
        final Contact contact = (Contact)o;
        if (!(ClearZone.active)) {
            if (contact.involves(this.headBody) && !contact.involves(this.frameBody)) {
                if (!contact.involves(this.rearWheelBody)) {
                      if (!contact.involves(this.frontWheelBody)) {
                            Debug.log("died after collide");
                            if (!this.dead) {
                                this.gameOverPending = true;
                                this.deathTimer = 0;
                                this.die();
                            }
                            this.updateDeath();
                        }
                    }
                }
            }
    }

    /**
     * Ends the run in one place, whether the car fell or the head was hit. It stops effects,
     * pauses music, clears both controls, plays the death sound, marks the car dead and sets the
     * head body's state to 2.
     */
    private void die() {
        SoundManager.stopAll();
        if (this.music != null) {
            this.music.pause();
        }
        LevelScreen.gasPressed = false;
        LevelScreen.brakePressed = false;
        SoundManager.play(ScreenIds.SOUND_DIE);
        Debug.log("died");
        this.dead = true;
        this.headBody.setState(2);
    }

    /**
     * The physics scene is rendered only while playing, using the map camera so it lines up with
     * the 2D map drawn in paint().
     */
    @Override
    public final void render3D(final Graphics3D graphics3D) {
        if (this.state == 1) {
            PhysicsHelper.render(null, graphics3D, this.physicsWorld, this.levelMap.cameraX, this.levelMap.cameraY, CameraConfig.screenWidth, CameraConfig.screenHeight, false, false, true);
        }
    }

    /**
     * Draws the scrolling background, the level map and the entities, in that order, only while
     * playing.
     */
    @Override
    public final void paint(final Graphics graphics) {
        if (this.state == 1) {
            // background is drawn twice side by side so it wraps while scrolling
            ScrollingBackground scrollingBackground = this.background;
            GameImage.draw(graphics, scrollingBackground.image, scrollingBackground.offsetX, 0);
            // Worked example with a 300-pixel image on a 240-pixel screen: at offsetX -100 the
            // image ends at 200, so a second copy is drawn there; once offsetX reaches -300, it
            // wraps to 0.
            if (scrollingBackground.offsetX + scrollingBackground.width < CameraConfig.screenWidth) {
                GameImage.draw(graphics, scrollingBackground.image, scrollingBackground.offsetX + scrollingBackground.width, 0);
                if (scrollingBackground.offsetX + scrollingBackground.width <= 0) {
                    scrollingBackground.offsetX = 0;
                }
            } else if (scrollingBackground.offsetX > 0) {
                // When the image has moved right, a copy is drawn one image width to the left;
                // once offsetX reaches the image width it wraps to 0.
                GameImage.draw(graphics, scrollingBackground.image, scrollingBackground.offsetX - scrollingBackground.width, 0);
                if (scrollingBackground.offsetX >= scrollingBackground.width) {
                    scrollingBackground.offsetX = 0;
                }
            }
            this.levelMap.render(graphics);
            EntityManager.render(graphics);
        }
    }
    
	/**
	 * Builds the current level from "/maps/level<n>.map", e.g. level 3 reads "/maps/level3.map".
	 * It then looks up the car's bodies and frame fixture by name, adds a joint on the head body
	 * and applies the upgrade values. Last, it places the camera so the frame starts a fifth of
	 * the screen width from the left edge, centred vertically. Any error is printed, leaving
	 * frameBody null when the car was not found.
	 */
	private void loadLevel() {
        try {
            this.levelMap = new MapLoader("/maps/level" + LevelData.currentLevel + ".map", this.physicsWorld);
            // Car parts are registered under the map's car file name followed by ">" and the part
            // name, so these names must match the map data.
            this.headBody = (Body)PhysicsHelper.bodies.get(MapLoader.carFile + ">headBody");
            this.frameBody = (Body)PhysicsHelper.bodies.get(MapLoader.carFile + ">frameBody");
            this.rearWheelBody = (Body)PhysicsHelper.bodies.get(MapLoader.carFile + ">rearWheelBody");
            this.frontWheelBody = (Body)PhysicsHelper.bodies.get(MapLoader.carFile + ">frontWheelBody");
            this.frameFixture = (Fixture)PhysicsHelper.fixtures.get(MapLoader.carFile + ">frameBody>frameFixture");
            PhysicsHelper.joints.get(MapLoader.carFile + ">revJointFrontWheel");
            PhysicsHelper.joints.get(MapLoader.carFile + ">revJointRearWheel");
            PhysicsHelper.bodies.get(">ground");
            // Adds a joint built by Joint.create on the head body with no second body.
            this.physicsWorld.addJoint(Joint.create(this.headBody, null, 4, 1, 1, -1, 1));
            // Suspension and tyre grip come from the current upgrade levels and are applied to
            // both wheels.
            this.frontWheelBody.getWheel().setSuspension(GameManager.valueOfSuspensionPower);
            this.rearWheelBody.getWheel().setSuspension(GameManager.valueOfSuspensionPower);
            this.frontWheelBody.getWheel().setTraction(GameManager.valueOfTyrePower);
            this.rearWheelBody.getWheel().setTraction(GameManager.valueOfTyrePower);
            // The camera is zeroed first so the move below is measured from the origin.
            this.levelMap.cameraX = 0.0f;
            this.levelMap.cameraY = 0.0f;
            // Worked example on a 240x320 screen with the frame at (500, -200): the target is x =
            // 500 - 48 = 452 and y = 200 - 160 = 40.
            final float cameraTargetX = this.frameBody.getPosition().x - CameraConfig.screenWidth / 5;
            final float cameraTargetY = -this.frameBody.getPosition().y - CameraConfig.screenHeight / 2;
            this.levelMap.moveCamera(cameraTargetX - this.levelMap.cameraX, cameraTargetY - this.levelMap.cameraY, 0.0f);
            // Seeds the previous position so the first playing frame measures movement from the
            // spawn point, not from the last level.
            this.previousPosition = this.frameBody.getPosition();
            // Reset after the map is built so the entity manager starts the level clean.
            EntityManager.reset();
            new Vec2D(this.previousPosition.x, -this.previousPosition.y);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	/**
	 * Hit-tests the quit button with inclusive bounds at its last drawn position. On a hit it
	 * clears ClearZone.active and switches to the menu screen; it returns true so the caller stops
	 * checking other buttons.
	 */
	private boolean tryQuitPressed(int pointerX, int pointerY) {
		try {
			if (pointerX >= quitButtonPos.x && pointerX <= quitButtonPos.x + Assets.quitButton.getWidth() && pointerY >= quitButtonPos.y  && pointerY <= quitButtonPos.y + Assets.quitButton.getHeight()) {
				ClearZone.active = false;
				Debug.log("checkQuitSelected");
				GameManager.setScreen(ScreenIds.MENU);
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	/**
	 * Hit-tests the restart button with inclusive bounds. On a hit it releases the level, stops
	 * sounds, clears the death flags and reloads the same level number through initLoading(). It
	 * returns true even if that work threw, since the inner catch only prints.
	 */
	private boolean tryRestartPressed(int pointerX, int pointerY) {
		if (pointerX >= this.restartButtonPos.x && pointerX <= this.restartButtonPos.x + Assets.restartButton.getWidth() && pointerY >= this.restartButtonPos.y && pointerY <= this.restartButtonPos.y + Assets.restartButton.getHeight()) {
			try {
				Debug.log("restart pressed");
				try {
					this.releaseLevel();
					SoundManager.stopAll();
					this.dead = false;
					this.gameOverPending = false;
					// After this the state is 2, so the next update() shows the indicator and
					// loads the level again.
					this.initLoading();
					Debug.log("restart level", (short)1);
				} catch (Throwable t) {
					t.printStackTrace();
				}
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
}
