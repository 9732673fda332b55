/*
 * Runs a two-step picker before play: first a character, then a background location, each chosen
 * by tapping an icon. When both picks are made it switches to gameplay and leaves them in two
 * public static fields. The constructor reads what PlayerShopScreen and PlayerInventory report as
 * bought or owned, loads every image, and places icons and slots at fractions of CameraConfig's
 * screen size. paint draws the current phase and also records in instance fields which
 * owned-location combination, or which second character, it put on screen. onPointerPressed reads
 * those fields to turn a tap into a character or background number, so a frame must be painted
 * before taps give a result. Key events become pointer presses at InputManager's pointer position,
 * and the back button or key returns to the menu.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;
import game.com.renderedideas.platform.Debug;
import game.com.renderedideas.platform.GameImage;

/**
 * Holds the images, their top-left positions and the selection state for both phases. Within one
 * instance the phase only ever moves from character selection to location selection, never back.
 */
public final class SelectionScreen
extends Screen {
    /**
     * Besides being drawn, this icon's width and height are used to centre all three character
     * positions, whichever icon is drawn there.
     */
    private GameImage alexIcon;
    private GameImage lucyIcon;
    private GameImage santaIcon;
    private GameImage location1Image;
    private GameImage location2Image;
    private GameImage location3Image;
    private GameImage location4Image;
    /**
     * Shown in slot 0 by every location-phase branch of paint, so the base location is offered
     * alongside whatever is owned.
     */
    private GameImage location0Image;
    private GameImage locationTitleImage;
    private GameImage playerTitleImage;
    private GameImage backButtonImage;
    /**
     * Top-left corners of up to five location slots, set by the constructor from
     * PlayerInventory.locationCount. Slots beyond the count keep whatever a no-argument PointF
     * holds.
     */
    private PointF slot1Position;
    private PointF slot2Position;
    private PointF slot3Position;
    private PointF slot4Position;
    private PointF slot0Position;
    /**
     * Set only when at least one extra character is bought. That is also the only case where the
     * character phase is entered, so the character hit tests never dereference a null position.
     */
    private PointF player1Position;
    private PointF player2Position;
    private PointF player3Position;
    /**
     * Placed at the bottom-left corner, the same spot paint computes inline when drawing the
     * button.
     */
    private PointF backButtonPosition;
    // 100 = character selection, 200 = location selection
    private int phase;
    /**
     * Written only by a location tap, just before switching to gameplay. The value is the index of
     * the location image drawn in the tapped slot: 0 for location0Image up to 4 for
     * location4Image.
     */
    public static int selectedBackground;
    /**
     * Set to 1, 2 or 3 by a character tap. When no extra character is bought the character phase
     * is skipped, and this static keeps whatever value it held before.
     */
    public static int selectedCharacter;
    /**
     * 3 when both extra characters are bought, 2 when exactly one is, and otherwise left at 0. It
     * decides how a tap on the second icon is read and whether the third icon responds at all.
     */
    private int characterCount;
    /**
     * Set by paint when exactly one of locations 1–4 is owned, to that location's number. The slot
     * 1 hit test reads it when locationCount is 1.
     */
    private int firstLocationChoice;
    /**
     * Set by paint when exactly two are owned, one code per pair: 1 = {1,2}, 2 = {1,3}, 3 = {1,4},
     * 4 = {2,3}, 5 = {3,4}, 6 = {2,4}. The slot 1 and slot 2 hit tests decode it when
     * locationCount is 2.
     */
    private int secondLocationChoice;
    /**
     * Set by paint when exactly three are owned: 1 = {1,2,3}, 2 = {1,2,4}, 3 = {2,3,4}, 4 =
     * {1,3,4}. All three choice fields start at 0, which matches no hit-test branch. So with one
     * to three locations, taps on slots 1–3 do nothing until paint has run once.
     */
    private int thirdLocationChoice;
    /**
     * Set by paint in the two-character layout: true when player1Bought is the owned one and
     * lucyIcon sits in the second position, false when santaIcon does. A tap there then means
     * character 2 or 3 accordingly. The field defaults to false, so a tap before the first paint
     * reads as character 3.
     */
    private boolean secondPlayerToggled;

    /**
     * Picks the starting phase, loads all images and computes every position once; paint and the
     * hit tests rely on these values and never recompute them.
     */
    public SelectionScreen() {
        Debug.log("111111");
        // With neither extra character bought there is nothing to choose, so the screen opens
        // straight on location selection.
        if (PlayerShopScreen.player1Bought == 0 && PlayerShopScreen.player2Bought == 0) {
            Debug.log("33333333");
            this.phase = 200;
        } else {
            Debug.log("222222222");
            this.phase = 100;
        }
        Debug.log("444444");
        this.alexIcon = new GameImage("/playersSelection/alexIcon.png");
        this.lucyIcon = new GameImage("/playersSelection/lucyIcon.png");
        this.santaIcon = new GameImage("/playersSelection/santaCluseIcon.png");
        Debug.log("5555555");
        this.location0Image = new GameImage("/locations/location0.png");
        this.location1Image = new GameImage("/locations/location01.png");
        this.location2Image = new GameImage("/locations/location02.png");
        this.location3Image = new GameImage("/locations/location03.png");
        this.location4Image = new GameImage("/locations/location04.png");
        Debug.log("66666666");
        this.backButtonImage = new GameImage("pause/back-button.png");
        this.locationTitleImage = new GameImage("locations/locationSelectionText.png");
        this.playerTitleImage = new GameImage("playersSelection/playerSelectionText.png");
        Debug.log("777777777");
        this.slot4Position = new PointF();
        this.slot3Position = new PointF();
        this.slot2Position = new PointF();
        this.slot0Position = new PointF();
        this.slot1Position = new PointF();
        // Sits flush with the bottom-left corner; for example, a screen 320 high and a button 40
        // high give (0, 280).
        this.backButtonPosition = new PointF(0.0f, (float)CameraConfig.screenHeight - (float)this.backButtonImage.getHeight());
        // Each layout centres a slot at a fraction of the screen. For example, locationCount 1 on
        // a 320x240 screen with a 100x60 image puts slot 0 at (96 - 50, 120 - 30) = (46, 90) and
        // slot 1 at (224 - 50, 90) = (174, 90). Image sizes are halved by integer division, so a
        // width of 101 subtracts 50.
        if (PlayerInventory.locationCount == 1) {
            this.slot0Position.x = (float)CameraConfig.screenWidth * 0.3f - (float)(this.location3Image.getWidth() / 2);
            this.slot0Position.y = (float)CameraConfig.screenHeight * 0.5f - (float)(this.location3Image.getHeight() / 2);
            this.slot1Position.x = (float)CameraConfig.screenWidth * 0.7f - (float)(this.location3Image.getWidth() / 2);
            this.slot1Position.y = (float)CameraConfig.screenHeight * 0.5f - (float)(this.location3Image.getHeight() / 2);
        } else if (PlayerInventory.locationCount == 2) {
            this.slot0Position.x = (float)CameraConfig.screenWidth * 0.5f - (float)(this.location3Image.getWidth() / 2);
            this.slot0Position.y = (float)CameraConfig.screenHeight * 0.32f - (float)(this.location3Image.getHeight() / 2);
            this.slot1Position.x = (float)CameraConfig.screenWidth * 0.25f - (float)(this.location3Image.getWidth() / 2);
            this.slot1Position.y = (float)CameraConfig.screenHeight * 0.69f - (float)(this.location3Image.getHeight() / 2);
            this.slot2Position.x = (float)CameraConfig.screenWidth * 0.75f - (float)(this.location3Image.getWidth() / 2);
            this.slot2Position.y = (float)CameraConfig.screenHeight * 0.69f - (float)(this.location3Image.getHeight() / 2);
        } else if (PlayerInventory.locationCount == 3) {
            this.slot0Position.x = (float)CameraConfig.screenWidth * 0.3f - (float)(this.location3Image.getWidth() / 2);
            this.slot0Position.y = (float)CameraConfig.screenHeight * 0.3f - (float)(this.location3Image.getHeight() / 2);
            this.slot1Position.x = (float)CameraConfig.screenWidth * 0.3f - (float)(this.location3Image.getWidth() / 2);
            this.slot1Position.y = (float)CameraConfig.screenHeight * 0.7f - (float)(this.location3Image.getHeight() / 2);
            this.slot2Position.x = (float)CameraConfig.screenWidth * 0.7f - (float)(this.location3Image.getWidth() / 2);
            this.slot2Position.y = (float)CameraConfig.screenHeight * 0.3f - (float)(this.location3Image.getHeight() / 2);
            this.slot3Position.x = (float)CameraConfig.screenWidth * 0.7f - (float)(this.location3Image.getWidth() / 2);
            this.slot3Position.y = (float)CameraConfig.screenHeight * 0.7f - (float)(this.location3Image.getHeight() / 2);
        } else if (PlayerInventory.locationCount >= 4) {
            this.slot0Position.x = (float)CameraConfig.screenWidth * 0.18f - (float)(this.location1Image.getWidth() / 2);
            this.slot0Position.y = (float)CameraConfig.screenHeight * 0.25f - (float)(this.location1Image.getHeight() / 2);
            this.slot1Position.x = (float)CameraConfig.screenWidth * 0.18f - (float)(this.location1Image.getWidth() / 2);
            this.slot1Position.y = (float)CameraConfig.screenHeight * 0.75f - (float)(this.location1Image.getHeight() / 2);
            this.slot2Position.x = (float)CameraConfig.screenWidth * 0.5f - (float)(this.location1Image.getWidth() / 2);
            this.slot2Position.y = (float)CameraConfig.screenHeight * 0.5f - (float)(this.location1Image.getHeight() / 2);
            this.slot3Position.x = (float)CameraConfig.screenWidth * 0.82f - (float)(this.location1Image.getWidth() / 2);
            this.slot3Position.y = (float)CameraConfig.screenHeight * 0.25f - (float)(this.location1Image.getHeight() / 2);
            this.slot4Position.x = (float)CameraConfig.screenWidth * 0.82f - (float)(this.location1Image.getWidth() / 2);
            this.slot4Position.y = (float)CameraConfig.screenHeight * 0.75f - (float)(this.location1Image.getHeight() / 2);
        }
        // Both characters bought: three icons across the middle row at 15%, 50% and 85% width.
        if (PlayerShopScreen.player1Bought != 0 && PlayerShopScreen.player2Bought != 0) {
            this.characterCount = 3;
            this.player1Position = new PointF((float)CameraConfig.screenWidth * 0.15f - (float)(this.alexIcon.getWidth() / 2), (float)CameraConfig.screenHeight * 0.5f - (float)(this.alexIcon.getHeight() / 2));
            this.player2Position = new PointF((float)CameraConfig.screenWidth * 0.5f - (float)(this.alexIcon.getWidth() / 2), (float)CameraConfig.screenHeight * 0.5f - (float)(this.alexIcon.getHeight() / 2));
            this.player3Position = new PointF((float)CameraConfig.screenWidth * 0.85f - (float)(this.alexIcon.getWidth() / 2), (float)CameraConfig.screenHeight * 0.5f - (float)(this.alexIcon.getHeight() / 2));
            return;
        }
        // One extra character: two icons at 25% and 75% width. player3Position is still created so
        // it is never null, and the third-icon hit test additionally demands characterCount 3.
        if (PlayerShopScreen.player1Bought != 0 && PlayerShopScreen.player2Bought == 0) {
            this.characterCount = 2;
            this.player3Position = new PointF();
            this.player1Position = new PointF((float)CameraConfig.screenWidth * 0.25f - (float)(this.alexIcon.getWidth() / 2), (float)CameraConfig.screenHeight * 0.5f - (float)(this.alexIcon.getHeight() / 2));
            this.player2Position = new PointF((float)CameraConfig.screenWidth * 0.75f - (float)(this.alexIcon.getWidth() / 2), (float)CameraConfig.screenHeight * 0.5f - (float)(this.alexIcon.getHeight() / 2));
            return;
        }
        // Same layout as the branch above; paint, not this code, decides which icon appears
        // second. If neither is bought, no branch runs and the player positions stay null, which
        // is harmless because the phase is then location selection.
        if (PlayerShopScreen.player2Bought != 0 && PlayerShopScreen.player1Bought == 0) {
            this.characterCount = 2;
            this.player3Position = new PointF();
            this.player1Position = new PointF((float)CameraConfig.screenWidth * 0.25f - (float)(this.alexIcon.getWidth() / 2), (float)CameraConfig.screenHeight * 0.5f - (float)(this.alexIcon.getHeight() / 2));
            this.player2Position = new PointF((float)CameraConfig.screenWidth * 0.75f - (float)(this.alexIcon.getWidth() / 2), (float)CameraConfig.screenHeight * 0.5f - (float)(this.alexIcon.getHeight() / 2));
            return;
        }
    }

    /**
     * Only advances InputManager each frame; all selection logic runs from the input callbacks
     * instead.
     */
    public final void update() {
        InputManager.update();
    }

    /**
     * Empty: this screen draws only through the 2D paint path.
     */
    public final void render3D(Graphics3D g3d) {
    }

    /**
     * Draws one frame for the current phase and stores in the choice fields which layout it
     * showed, for onPointerPressed to read. An exception while drawing is caught and its stack
     * trace printed, so a failing frame stops at that draw without reaching the caller.
     */
    public final void paint(Graphics g) {
        try {
            // Clears the whole screen first so nothing from the previous frame remains behind the
            // icons.
            GameImage.fillRect(g, 0, 0, CameraConfig.screenWidth, CameraConfig.screenHeight, 0, 0, 0);
            GameImage.draw(g, this.backButtonImage, 0, CameraConfig.screenHeight - this.backButtonImage.getHeight());
            // Every debug label is drawn at the same point (60, 80), so a label drawn later in the
            // frame lands on top of this one.
            GameImage.drawText(g, "debug 1", 60, 80, 255, 255, 255);
            if (this.phase == 100) {
                // Centred at half the width and 10% of the height. For a 240-wide screen and a
                // 120-wide title, x = 120 - 60 = 60.
                GameImage.draw(g, this.playerTitleImage, (int)((double)CameraConfig.screenWidth * 0.5) - this.playerTitleImage.getWidth() / 2, (int)((double)CameraConfig.screenHeight * 0.1) - this.playerTitleImage.getHeight() / 2);
                // Tests the same bought flags as the constructor, so the positions used here are
                // the ones it created for this case.
                if (PlayerShopScreen.player1Bought != 0 && PlayerShopScreen.player2Bought != 0) {
                    GameImage.draw(g, this.alexIcon, (int)this.player1Position.x, (int)this.player1Position.y);
                    GameImage.draw(g, this.lucyIcon, (int)this.player2Position.x, (int)this.player2Position.y);
                    GameImage.draw(g, this.santaIcon, (int)this.player3Position.x, (int)this.player3Position.y);
                    GameImage.drawText(g, "debug 2", 60, 80, 255, 255, 255);
                } else if (PlayerShopScreen.player1Bought != 0) {
                    GameImage.draw(g, this.alexIcon, (int)this.player1Position.x, (int)this.player1Position.y);
                    GameImage.draw(g, this.lucyIcon, (int)this.player2Position.x, (int)this.player2Position.y);
                    GameImage.drawText(g, "debug 3", 60, 80, 255, 255, 255);
                    this.secondPlayerToggled = true;
                } else if (PlayerShopScreen.player2Bought != 0) {
                    GameImage.draw(g, this.alexIcon, (int)this.player1Position.x, (int)this.player1Position.y);
                    GameImage.draw(g, this.santaIcon, (int)this.player2Position.x, (int)this.player2Position.y);
                    GameImage.drawText(g, "debug 4", 60, 80, 255, 255, 255);
                    this.secondPlayerToggled = false;
                }
            } else if (this.phase == 200) {
                // Centred like the character title but higher, at 5% of the screen height.
                GameImage.draw(g, this.locationTitleImage, (int)((double)CameraConfig.screenWidth * 0.5) - this.locationTitleImage.getWidth() / 2, (int)((double)CameraConfig.screenHeight * 0.05) - this.locationTitleImage.getHeight() / 2);
                // Each branch matches one exact subset of owned flags, so at most one runs, and
                // with no location owned only the title and back button appear. The slot each
                // image is drawn in is what the hit-test mapping assumes. Moving an image to
                // another slot here also means changing the matching selectedBackground value in
                // onPointerPressed.
                if (PlayerInventory.location1Owned != 0 && PlayerInventory.location2Owned == 0 && PlayerInventory.location3Owned == 0 && PlayerInventory.location4Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location1Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.drawText(g, "debug 5", 60, 80, 255, 255, 255);
                    // Stores the single owned location's number; the slot-1 hit test turns it into
                    // selectedBackground when locationCount is 1.
                    this.firstLocationChoice = 1;
                } else if (PlayerInventory.location2Owned != 0 && PlayerInventory.location1Owned == 0 && PlayerInventory.location3Owned == 0 && PlayerInventory.location4Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location2Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.drawText(g, "debug 6", 60, 80, 255, 255, 255);
                    this.firstLocationChoice = 2;
                } else if (PlayerInventory.location3Owned != 0 && PlayerInventory.location1Owned == 0 && PlayerInventory.location2Owned == 0 && PlayerInventory.location4Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location3Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.drawText(g, "debug 7", 60, 80, 255, 255, 255);
                    this.firstLocationChoice = 3;
                } else if (PlayerInventory.location4Owned != 0 && PlayerInventory.location1Owned == 0 && PlayerInventory.location3Owned == 0 && PlayerInventory.location2Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location4Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.drawText(g, "debug 8", 60, 80, 255, 255, 255);
                    this.firstLocationChoice = 4;
                } else if (PlayerInventory.location1Owned != 0 && PlayerInventory.location2Owned != 0 && PlayerInventory.location3Owned == 0 && PlayerInventory.location4Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location1Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.draw(g, this.location2Image, (int)this.slot2Position.x, (int)this.slot2Position.y);
                    GameImage.drawText(g, "debug 9", 60, 80, 255, 255, 255);
                    this.secondLocationChoice = 1;
                } else if (PlayerInventory.location1Owned != 0 && PlayerInventory.location3Owned != 0 && PlayerInventory.location2Owned == 0 && PlayerInventory.location4Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location1Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.draw(g, this.location3Image, (int)this.slot2Position.x, (int)this.slot2Position.y);
                    GameImage.drawText(g, "debug 10", 60, 80, 255, 255, 255);
                    this.secondLocationChoice = 2;
                } else if (PlayerInventory.location1Owned != 0 && PlayerInventory.location4Owned != 0 && PlayerInventory.location3Owned == 0 && PlayerInventory.location2Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location1Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.draw(g, this.location4Image, (int)this.slot2Position.x, (int)this.slot2Position.y);
                    GameImage.drawText(g, "debug 11", 60, 80, 255, 255, 255);
                    this.secondLocationChoice = 3;
                } else if (PlayerInventory.location2Owned != 0 && PlayerInventory.location3Owned != 0 && PlayerInventory.location1Owned == 0 && PlayerInventory.location4Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location2Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.draw(g, this.location3Image, (int)this.slot2Position.x, (int)this.slot2Position.y);
                    GameImage.drawText(g, "debug 12", 60, 80, 255, 255, 255);
                    this.secondLocationChoice = 4;
                } else if (PlayerInventory.location3Owned != 0 && PlayerInventory.location4Owned != 0 && PlayerInventory.location2Owned == 0 && PlayerInventory.location1Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location3Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.draw(g, this.location4Image, (int)this.slot2Position.x, (int)this.slot2Position.y);
                    GameImage.drawText(g, "debug 13", 60, 80, 255, 255, 255);
                    this.secondLocationChoice = 5;
                } else if (PlayerInventory.location2Owned != 0 && PlayerInventory.location4Owned != 0 && PlayerInventory.location3Owned == 0 && PlayerInventory.location1Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location2Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.draw(g, this.location4Image, (int)this.slot2Position.x, (int)this.slot2Position.y);
                    GameImage.drawText(g, "debug 14", 60, 80, 255, 255, 255);
                    this.secondLocationChoice = 6;
                } else if (PlayerInventory.location1Owned != 0 && PlayerInventory.location2Owned != 0 && PlayerInventory.location3Owned != 0 && PlayerInventory.location4Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location1Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.draw(g, this.location2Image, (int)this.slot2Position.x, (int)this.slot2Position.y);
                    GameImage.draw(g, this.location3Image, (int)this.slot3Position.x, (int)this.slot3Position.y);
                    GameImage.drawText(g, "debug 15", 60, 80, 255, 255, 255);
                    this.thirdLocationChoice = 1;
                } else if (PlayerInventory.location1Owned != 0 && PlayerInventory.location2Owned != 0 && PlayerInventory.location4Owned != 0 && PlayerInventory.location3Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location1Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.draw(g, this.location2Image, (int)this.slot2Position.x, (int)this.slot2Position.y);
                    GameImage.draw(g, this.location4Image, (int)this.slot3Position.x, (int)this.slot3Position.y);
                    GameImage.drawText(g, "debug 16", 60, 80, 255, 255, 255);
                    this.thirdLocationChoice = 2;
                } else if (PlayerInventory.location4Owned != 0 && PlayerInventory.location2Owned != 0 && PlayerInventory.location3Owned != 0 && PlayerInventory.location1Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location4Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.draw(g, this.location2Image, (int)this.slot2Position.x, (int)this.slot2Position.y);
                    GameImage.draw(g, this.location3Image, (int)this.slot3Position.x, (int)this.slot3Position.y);
                    GameImage.drawText(g, "debug 17", 60, 80, 255, 255, 255);
                    this.thirdLocationChoice = 3;
                } else if (PlayerInventory.location1Owned != 0 && PlayerInventory.location4Owned != 0 && PlayerInventory.location3Owned != 0 && PlayerInventory.location2Owned == 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location1Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.draw(g, this.location4Image, (int)this.slot2Position.x, (int)this.slot2Position.y);
                    GameImage.draw(g, this.location3Image, (int)this.slot3Position.x, (int)this.slot3Position.y);
                    GameImage.drawText(g, "debug 18", 60, 80, 255, 255, 255);
                    this.thirdLocationChoice = 4;
                } else if (PlayerInventory.location1Owned != 0 && PlayerInventory.location2Owned != 0 && PlayerInventory.location3Owned != 0 && PlayerInventory.location4Owned != 0) {
                    GameImage.draw(g, this.location0Image, (int)this.slot0Position.x, (int)this.slot0Position.y);
                    GameImage.draw(g, this.location1Image, (int)this.slot1Position.x, (int)this.slot1Position.y);
                    GameImage.draw(g, this.location2Image, (int)this.slot2Position.x, (int)this.slot2Position.y);
                    GameImage.draw(g, this.location3Image, (int)this.slot3Position.x, (int)this.slot3Position.y);
                    GameImage.draw(g, this.location4Image, (int)this.slot4Position.x, (int)this.slot4Position.y);
                    GameImage.drawText(g, "debug 19", 60, 80, 255, 255, 255);
                }
            }
            // Drawn last so whatever InputManager renders sits above the selection images.
            InputManager.render(g);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void renderOverlay(Graphics g) {
    }

    /**
     * InputManager sees every key first. Key 101 leaves for the menu without the click sound. Keys
     * 102, 103 and 108 act as a tap at InputManager's pointer position, with the key code passed
     * as the pointer id. With no pointer position those keys do nothing more.
     */
    public final void onKeyPressed(int key) {
        InputManager.onKeyPressed(key);
        switch (key) {
            case 101: {
                GameManager.setScreen(ScreenIds.MENU);
                break;
            }
            case 103: 
            case 102: 
            case 108: {
                if (InputManager.pointerPosition != null) {
                    this.onPointerPressed(key, (int)InputManager.pointerPosition.x, (int)InputManager.pointerPosition.y);
                    break;
                }
                return;
            }
        }
    }

    /**
     * Forwards the release to InputManager, then routes keys 102, 103 and 108 to onPointerReleased
     * at the pointer position, which has no effect here.
     */
    public final void onKeyReleased(int key) {
        InputManager.onKeyReleased(key);
        switch (key) {
            case 103: 
            case 102: 
            case 108: {
                if (InputManager.pointerPosition == null) break;
                this.onPointerReleased(key, (int)InputManager.pointerPosition.x, (int)InputManager.pointerPosition.y);
                break;
            }
        }
    }

    /**
     * Tests hit boxes in a fixed order and acts on the first one containing the point; every
     * branch that changes anything returns at once. The comparisons are strict, so a tap exactly
     * on an edge misses.
     */
    public final void onPointerPressed(int pointerId, int x, int y) {
        if (phase == 100) {
            // The back-button box is padded by 10 pixels per side here. A 60x40 button at (0, 280)
            // accepts x between -10 and 70 and y between 270 and 330, both exclusive.
            if (x > backButtonPosition.x - 10.0f && y > backButtonPosition.y - 10.0f && x < backButtonPosition.x + (float)backButtonImage.getWidth() + 10.0f && y < backButtonPosition.y + (float)backButtonImage.getHeight() + 10.0f) {
                GameManager.playClickSound();
                GameManager.setScreen(ScreenIds.MENU);
                return;
            } else if ((float)x > player1Position.x && (float)x < player1Position.x + (float)alexIcon.getWidth() && (float)y > player1Position.y && (float)y < player1Position.y + (float)alexIcon.getHeight()) {
                SelectionScreen.selectedCharacter = 1;
                Debug.log("character 1 selected");
                if (PlayerInventory.location1Owned != 0 || PlayerInventory.location2Owned != 0 || PlayerInventory.location3Owned != 0 || PlayerInventory.location4Owned != 0) {
                    phase = 200;
                    return;
                } else {
                    Debug.log("character 1 selected");
                    GameManager.setScreen(ScreenIds.GAMEPLAY);
                    return;
                }
            } else if ((float)x > player2Position.x && (float)x < player2Position.x + (float)lucyIcon.getWidth() && (float)y > player2Position.y && (float)y < player2Position.y + (float)lucyIcon.getHeight()) {
                if (characterCount == 2) {
                    if (secondPlayerToggled) {
                        SelectionScreen.selectedCharacter = 2;
                        Debug.log("character 2 selected");
                        if (PlayerInventory.location1Owned != 0 || PlayerInventory.location2Owned != 0 || PlayerInventory.location3Owned != 0 || PlayerInventory.location4Owned != 0) {
                            phase = 200;
                            return;
                        } else {
                            Debug.log("character 2 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        }
                    } else {
                        SelectionScreen.selectedCharacter = 3;
                        Debug.log("character 3 selected");
                        if (PlayerInventory.location1Owned != 0 || PlayerInventory.location2Owned != 0 || PlayerInventory.location3Owned != 0 || PlayerInventory.location4Owned != 0) {
                            phase = 200;
                            return;
                        } else {
                            Debug.log("character 3 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        }
                    }
                } else {
                    // Any characterCount other than 3 here ends the tap without a choice; 0 only
                    // occurs together with the location phase.
                    if (characterCount == 3) {
                        SelectionScreen.selectedCharacter = 2;
                        Debug.log("character 2 selected");
                        if (!(PlayerInventory.location1Owned != 0 || PlayerInventory.location2Owned != 0 || PlayerInventory.location3Owned != 0 || PlayerInventory.location4Owned != 0)) {
                            Debug.log("character 2 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else {
                            phase = 200;
                            return;
                        }
                    }
                    return;
                }
            } else if ((float)x > player3Position.x && (float)x < player3Position.x + (float)santaIcon.getWidth() && (float)y > player3Position.y && (float)y < player3Position.y + (float)santaIcon.getHeight() && characterCount == 3) {
                SelectionScreen.selectedCharacter = 3;
                Debug.log("character 3 selected");
                if (PlayerInventory.location1Owned != 0 || PlayerInventory.location2Owned != 0 || PlayerInventory.location3Owned != 0 || PlayerInventory.location4Owned != 0) {
                    phase = 200;
                    return;
                } else {
                    Debug.log("character 3 selected");
                    GameManager.setScreen(ScreenIds.GAMEPLAY);
                    return;
                }
            } else {
                return;
            }
        } else {
            // Location phase: the same back-button test with a 5-pixel margin, then slots 0 to 4
            // in order.
            if (phase != 200) return;
            {
                if (x > backButtonPosition.x - 5.0f && y > backButtonPosition.y - 5.0f && x < backButtonPosition.x + (float)backButtonImage.getWidth() + 5.0f && y < backButtonPosition.y + (float)backButtonImage.getHeight() + 5.0f) {
                    GameManager.playClickSound();
                    GameManager.setScreen(ScreenIds.MENU);
                    return;
                } else if ((float)x > slot0Position.x && (float)x < slot0Position.x + (float)location0Image.getWidth() && (float)y > slot0Position.y && (float)y < slot0Position.y + (float)location0Image.getHeight()) {
                    // Slot 0 needs a locationCount of at least 1, then always picks background 0.
                    if (!(PlayerInventory.locationCount >= 4 || PlayerInventory.locationCount == 3 || PlayerInventory.locationCount == 2 || PlayerInventory.locationCount == 1)) return;
                    {
                        SelectionScreen.selectedBackground = 0;
                        Debug.log("bg1 selected");
                        GameManager.setScreen(ScreenIds.GAMEPLAY);
                        return;
                    }
                } else if ((float)x > slot1Position.x && (float)x < slot1Position.x + (float)location1Image.getWidth() && (float)y > slot1Position.y && (float)y < slot1Position.y + (float)location1Image.getHeight()) {
                    // thirdLocationChoice 3 maps to background 4 because the {2,3,4} layout draws
                    // location4Image in slot 1.
                    if (PlayerInventory.locationCount == 3) {
                        Debug.log("bgSelectionNo3");
                        if (thirdLocationChoice == 1) {
                            SelectionScreen.selectedBackground = 1;
                            Debug.log("bg2 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (thirdLocationChoice == 2) {
                            SelectionScreen.selectedBackground = 1;
                            Debug.log("bg2 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (thirdLocationChoice == 3) {
                            SelectionScreen.selectedBackground = 4;
                            Debug.log("bg5 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else {
                            if (thirdLocationChoice != 4) return;
                            {
                                SelectionScreen.selectedBackground = 1;
                                Debug.log("bg2 selected");
                                GameManager.setScreen(ScreenIds.GAMEPLAY);
                                return;
                            }
                        }
                    } else if (PlayerInventory.locationCount == 2) {
                        Debug.log("bgSelectionNo2");
                        if (secondLocationChoice == 1) {
                            SelectionScreen.selectedBackground = 1;
                            Debug.log("bg2 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (secondLocationChoice == 2) {
                            SelectionScreen.selectedBackground = 1;
                            Debug.log("bg2 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (secondLocationChoice == 3) {
                            SelectionScreen.selectedBackground = 1;
                            Debug.log("bg2 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (secondLocationChoice == 4) {
                            SelectionScreen.selectedBackground = 2;
                            Debug.log("bg3 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (secondLocationChoice == 5) {
                            SelectionScreen.selectedBackground = 3;
                            Debug.log("bg4 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else {
                            if (secondLocationChoice != 6) return;
                            {
                                SelectionScreen.selectedBackground = 2;
                                Debug.log("bg4 selected");
                                GameManager.setScreen(ScreenIds.GAMEPLAY);
                                return;
                            }
                        }
                    } else if (PlayerInventory.locationCount == 1) {
                        Debug.log("bgSelectionNo1");
                        if (firstLocationChoice == 1) {
                            SelectionScreen.selectedBackground = 1;
                            Debug.log("bg2 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (firstLocationChoice == 2) {
                            SelectionScreen.selectedBackground = 2;
                            Debug.log("bg3 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (firstLocationChoice == 3) {
                            SelectionScreen.selectedBackground = 3;
                            Debug.log("bg4 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else {
                            if (firstLocationChoice != 4) return;
                            {
                                SelectionScreen.selectedBackground = 4;
                                Debug.log("bg5 selected");
                                GameManager.setScreen(ScreenIds.GAMEPLAY);
                                return;
                            }
                        }
                    } else {
                        // Four or more: slot 1 always shows location 1, so no choice field is
                        // consulted.
                        if (PlayerInventory.locationCount < 4) return;
                        {
                            SelectionScreen.selectedBackground = 1;
                            Debug.log("bg2 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        }
                    }
                } else if ((float)x > slot2Position.x && (float)x < slot2Position.x + (float)location2Image.getWidth() && (float)y > slot2Position.y && (float)y < slot2Position.y + (float)location2Image.getHeight()) {
                    if (PlayerInventory.locationCount == 3) {
                        if (thirdLocationChoice == 1) {
                            SelectionScreen.selectedBackground = 2;
                            Debug.log("bg3 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (thirdLocationChoice == 2) {
                            SelectionScreen.selectedBackground = 2;
                            Debug.log("bg3 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (thirdLocationChoice == 3) {
                            SelectionScreen.selectedBackground = 2;
                            Debug.log("bg3 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else {
                            if (thirdLocationChoice != 4) return;
                            {
                                // The {1,3,4} layout draws location4Image in slot 2, hence
                                // background 4.
                                SelectionScreen.selectedBackground = 4;
                                Debug.log("bg5 selected");
                                GameManager.setScreen(ScreenIds.GAMEPLAY);
                                return;
                            }
                        }
                    } else if (PlayerInventory.locationCount == 2) {
                        if (secondLocationChoice == 1) {
                            SelectionScreen.selectedBackground = 2;
                            Debug.log("bg3 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (secondLocationChoice == 2) {
                            // The {1,3} pair puts location3Image in slot 2, hence background 3.
                            SelectionScreen.selectedBackground = 3;
                            Debug.log("bg4 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (secondLocationChoice == 3) {
                            SelectionScreen.selectedBackground = 4;
                            Debug.log("bg5 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (secondLocationChoice == 4) {
                            SelectionScreen.selectedBackground = 3;
                            Debug.log("bg4 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (secondLocationChoice == 5) {
                            SelectionScreen.selectedBackground = 4;
                            Debug.log("bg5 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else {
                            if (secondLocationChoice != 6) return;
                            {
                                SelectionScreen.selectedBackground = 4;
                                Debug.log("bg5 selected");
                                GameManager.setScreen(ScreenIds.GAMEPLAY);
                                return;
                            }
                        }
                    } else {
                        if (PlayerInventory.locationCount < 4) return;
                        {
                            SelectionScreen.selectedBackground = 2;
                            Debug.log("bg3 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        }
                    }
                } else if ((float)x > slot3Position.x && (float)x < slot3Position.x + (float)location3Image.getWidth() && (float)y > slot3Position.y && (float)y < slot3Position.y + (float)location3Image.getHeight()) {
                    // Slot 3 is used only when locationCount is 3 or at least 4. {1,2,4} is the
                    // one three-location case whose slot 3 shows location 4.
                    if (PlayerInventory.locationCount == 3) {
                        if (thirdLocationChoice == 1) {
                            SelectionScreen.selectedBackground = 3;
                            Debug.log("bg4 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (thirdLocationChoice == 2) {
                            SelectionScreen.selectedBackground = 4;
                            Debug.log("bg5 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else if (thirdLocationChoice == 3) {
                            SelectionScreen.selectedBackground = 3;
                            Debug.log("bg4 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        } else {
                            if (thirdLocationChoice != 4) return;
                            {
                                SelectionScreen.selectedBackground = 3;
                                Debug.log("bg4 selected");
                                GameManager.setScreen(ScreenIds.GAMEPLAY);
                                return;
                            }
                        }
                    } else {
                        // With one or two locations counted, slot 3 is never drawn, and this
                        // return leaves a tap there without effect.
                        if (PlayerInventory.locationCount < 4) return;
                        {
                            SelectionScreen.selectedBackground = 3;
                            Debug.log("bg4 selected");
                            GameManager.setScreen(ScreenIds.GAMEPLAY);
                            return;
                        }
                    }
                } else if ((float)x > slot4Position.x && (float)x < slot4Position.x + (float)location4Image.getWidth() && (float)y > slot4Position.y && (float)y < slot4Position.y + (float)location4Image.getHeight() && PlayerInventory.locationCount >= 4) {
                    SelectionScreen.selectedBackground = 4;
                    Debug.log("bg5 selected");
                    GameManager.setScreen(ScreenIds.GAMEPLAY);
                    return;
                } else return;
            }
        }
    }

    /**
     * Nothing happens on release; selection acts on press, and releases routed here from
     * onKeyReleased stop here.
     */
    public final void onPointerReleased(int pointerId, int x, int y) {
    }

    /**
     * Drags are ignored; selection needs a single press inside a box.
     */
    public final void onPointerDragged(int x, int y) {
    }

    /**
     * Leads to the same menu as the back-button tap, but without playing the click sound.
     */
    public final void goBack() {
        GameManager.setScreen(ScreenIds.MENU);
    }

    /**
     * Soft keys have no effect on this screen; leaving goes through key 101, the back button or
     * goBack.
     */
    public final void onSoftKey(int keyCode) {
    }

    /**
     * No refresh on show: the phase, layout and characterCount are fixed at construction, while
     * paint reads the owned location flags afresh every frame.
     */
    public final void onShow() {
    }

    /**
     * Nothing to pause or save on hide; the selections already live in the static fields.
     */
    public final void onHide() {
    }

    /**
     * Drops every image and position reference so they can be collected. After this call the hit
     * tests and draws would dereference null fields, so the instance must not be painted or
     * receive input again.
     */
    public final void release() {
        this.alexIcon = null;
        this.lucyIcon = null;
        this.santaIcon = null;
        this.backButtonImage = null;
        this.locationTitleImage = null;
        this.playerTitleImage = null;
        this.location1Image = null;
        this.location2Image = null;
        this.location3Image = null;
        this.location4Image = null;
        this.location0Image = null;
        this.slot1Position = null;
        this.slot2Position = null;
        this.slot3Position = null;
        this.slot4Position = null;
        this.slot0Position = null;
        this.player1Position = null;
        this.player2Position = null;
        this.player3Position = null;
        this.backButtonPosition = null;
    }
}
