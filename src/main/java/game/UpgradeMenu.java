/*
 * Runs a shop screen where the player spends stored coins to raise five vehicle stats, each capped
 * at level 10. The constructor loads the images, lays out five icons in two staggered columns
 * based on the screen size, and reads each stat's level from Storage. A pointer press on an icon
 * only records a code in selectedUpgrade. The next update call turns that code into a confirm
 * popup and checks GameManager's coins. A confirmed, affordable purchase changes that stat's value
 * and price in GameManager, then saves them with the new level and coin count, and paint draws
 * levels and prices from that same shared state.
 */
package game;

import game.com.renderedideas.platform.GameImage;
import game.com.renderedideas.platform.Debug;
import game.com.renderedideas.platform.Storage;
import game.com.renderedideas.platform.Popup;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

/**
 * Every exit from this screen goes through GameManager.setScreen with ScreenIds.MENU: a back
 * button hit, key 101, or goBack.
 */
public final class UpgradeMenu extends Screen {

    private GameImage backButton;

    private GameImage backgroundImage;

    private GameImage engineImage;

    private GameImage suspensionImage;

    private GameImage tyreGripImage;

    private GameImage airDynamicsImage;

    private GameImage breakPowerImage;

    private GameImage engineTextImage;

    private GameImage suspensionTextImage;

    private GameImage tyreGripTextImage;

    private GameImage airDynamicsTextImage;

    private GameImage breakPowerTextImage;

    private GameImage grayBoxImage;

    private GameImage upgradesTextImage;

    private PointF backButtonPos;

    private PointF enginePos;

    private PointF tyrePos;

    private PointF airDynamicsPos;

    private PointF breakPowerPos;

    private PointF suspensionPos;

    /**
     * Horizontal pixels between the left icon column and the right column. The left column's width
     * is taken from the tyre grip image, and the value is only read in the constructor.
     */
    private int gap = 85;

    private boolean engineUpgradePending; //The player has selected to upgrade engine and must confirm

    private boolean airUpgradePending; //The player has selected to AirDynamics  and must confirm

    private boolean breakPowerUpgradePending; //The player has selected to upgrade Break Power  and must confirm

    private boolean tyreGripUpgradePending; //The player has selected to upgrade tyregrip  and must confirm

    private boolean suspensionUpgradePending;   //The player has selected to upgrade suspension  and must confirm

    /**
     * Each update branch recomputes this before warnIfUnaffordable reads it, so it only reflects
     * the price of the stat handled in that call.
     */
    private boolean canAfford; // the player has enough coins to make the upgrade he ordered

    /**
     * onPointerPressed sets 111 for engine, 112 for break power, 113 for suspension, 114 for tyre
     * grip and 115 for air dynamics. update handles only these codes, so the initial 0 and the 116
     * written after each answered prompt make update do nothing.
     */
    private int selectedUpgrade;   //the upgrade which shud be made on confirmation from player

    /**
     * These are static, so every UpgradeMenu instance shares them and each constructor overwrites
     * them from Storage. update stops offering a stat once its level reaches 10.
     */
    private static int engineLevel;
    private static int breakPowerLevel;
    private static int suspensionLevel;
    private static int tyreGripLevel;
    private static int airDynamicsLevel;

    /**
     * One bitmap font draws both the "Level:n/10" labels and the price numbers in paint.
     */
    private BitmapFont levelText = new BitmapFont("/images/mygrade");

    public UpgradeMenu() {
        backButton = new GameImage("pause/back-button.png");
        backgroundImage = new GameImage("menuView/background.png");
        engineImage = new GameImage("menuView/engine.png");
        suspensionImage = new GameImage("menuView/suspension.png");
        tyreGripImage = new GameImage("menuView/tyregrip.png");
        airDynamicsImage = new GameImage("menuView/airdynamics.png");
        breakPowerImage = new GameImage("menuView/breakpower.png");
        grayBoxImage = new GameImage("menuView/gray-box.png");
        upgradesTextImage = new GameImage("menuView/upgrades-text.png");
        engineTextImage = new GameImage("menuView/engine-text.png");
        suspensionTextImage = new GameImage("menuView/suspension-text.png");
        tyreGripTextImage = new GameImage("menuView/tyreGrip-text.png");
        airDynamicsTextImage = new GameImage("menuView/airdynamics-text.png");
        breakPowerTextImage = new GameImage("menuView/breakpower-text.png");


        // Widths come from tyreGripImage and heights from engineImage, so all five icons are
        // placed as if they had those sizes. Example with a 240x320 screen and 60x60 images:
        // engine lands at x = 48 - 30 = 18, y = 70.4 - 30 = 40.4, and suspension at x = 18 + 60 +
        // 85 = 163, y = 112 - 30 = 82.
        enginePos = new PointF(CameraConfig.screenWidth * 0.2f - tyreGripImage.getWidth() / 2, CameraConfig.screenHeight * 0.22f - engineImage.getHeight() / 2);
        suspensionPos = new PointF(enginePos.x + tyreGripImage.getWidth() + gap, CameraConfig.screenHeight * 0.35f - engineImage.getHeight() / 2);
        airDynamicsPos = new PointF(CameraConfig.screenWidth * 0.2f - tyreGripImage.getWidth() / 2, CameraConfig.screenHeight * 0.5f - engineImage.getHeight() / 2);
        breakPowerPos = new PointF(airDynamicsPos.x + tyreGripImage.getWidth() + gap, CameraConfig.screenHeight * 0.65f - engineImage.getHeight() / 2);
        tyrePos = new PointF(CameraConfig.screenWidth * 0.2f - tyreGripImage.getWidth() / 2, CameraConfig.screenHeight * 0.8f - engineImage.getHeight() / 2);
        // This is the bottom-left corner. onPointerPressed hit-tests against this point, while
        // paint recomputes the same spot on its own.
        backButtonPos = new PointF(0, CameraConfig.screenHeight - backButton.getHeight());


        // Each level is stored as a decimal string. A missing key means level 0, but a stored
        // string that is not an integer makes parseInt throw NumberFormatException out of the
        // constructor.
        String s = Storage.load("enginePowerVersionNo");

        if (s != null) {

            engineLevel = Integer.parseInt(s);

        } else {
            engineLevel = 0;
        }


        s = Storage.load("breakPowerVersionNo");

        if (s != null) {

            breakPowerLevel = Integer.parseInt(s);

        } else {
            breakPowerLevel = 0;
        }

        s = Storage.load("suspensionPowerVersionNo");

        if (s != null) {

            suspensionLevel = Integer.parseInt(s);

        } else {
            suspensionLevel = 0;
        }

        s = Storage.load("tyrePowerVersionNo");

        if (s != null) {

            tyreGripLevel = Integer.parseInt(s);

        } else {
            tyreGripLevel = 0;
        }

        s = Storage.load("airPowerVersionNo");

        if (s != null) {

            airDynamicsLevel = Integer.parseInt(s);

        } else {
            airDynamicsLevel = 0;
        }
    }


    public final void update() {
        // Input state is refreshed every frame before any pending selection is processed.
        InputManager.update();
        try {
            // At most one stat is handled per call, chosen by the code onPointerPressed stored.
            // Every branch follows the same steps: cap check, prompt, coin check, warning,
            // purchase, reset.
            if (selectedUpgrade == 115) {
                // At the cap the method returns without clearing selectedUpgrade, so later calls
                // keep returning here until another icon is pressed.
                if (airDynamicsLevel >= 10)
                    return;


                // The prompt appears before the coin check, so a player who is short of coins is
                // still asked and only warned after confirming. The price shown is the exact
                // amount deducted below.
                airUpgradePending = Popup.confirm("Upgrade Air Dynamics?",
                        "It enhances the ability of balance)(Makes the vehicle easier to control while in Air." + " Cost:" + GameManager.airPower);

                if (GameManager.storedCoins >= GameManager.airPower) {
                    canAfford = true;
                } else {
                    canAfford = false;
                }
                // Only a confirmed request can trigger the warning. A declined prompt skips it and
                // falls through to the reset below.
                if (airUpgradePending)
                    warnIfUnaffordable();

                // Example: if airPower is 2100 and storedCoins is 5000, coins drop to 2900 and the
                // next price becomes 4200. valueOfAirPower falls by 0.2 and the level rises by
                // one.
                if (canAfford && airUpgradePending) {
                    GameManager.storedCoins -= GameManager.airPower;
                    GameManager.valueOfAirPower -= 0.2;
                    GameManager.airPower += 2100;
                    airDynamicsLevel++;
                    // These Storage writes come after the in-memory changes. The level key written
                    // here is the one the constructor reads back.
                    Storage.save("valueOfAirPower", "" + GameManager.valueOfAirPower);
                    Storage.save("airPower", "" + GameManager.airPower);
                    Storage.save("airPowerVersionNo", "" + airDynamicsLevel);
                    saveCoins();
                    // Clearing the flag lets the check below reset selectedUpgrade, which ends
                    // this purchase.
                    airUpgradePending = false;
                }


                // This is reached on a decline or after a purchase. 116 matches no branch, so the
                // prompt is not shown again next frame. When the player confirmed but could not
                // pay, warnIfUnaffordable has already set 116 and the flag stays true.
                if (!airUpgradePending) {
                    selectedUpgrade = 116;
                }

            } else if (selectedUpgrade == 112) {
                if (breakPowerLevel >= 10)
                    return;
                breakPowerUpgradePending = Popup.confirm("Upgrade Break", "Break Power slows down  or " +
                        "stops  a moving Car and also helps to reverse car" + " Cost:" + GameManager.breakPower);
                if (GameManager.storedCoins >= GameManager.breakPower) {
                    canAfford = true;
                } else {
                    canAfford = false;
                }

                if (breakPowerUpgradePending)
                    warnIfUnaffordable();

                if (canAfford && breakPowerUpgradePending) {
                    GameManager.storedCoins -= GameManager.breakPower;
                    // Break power's value rises by 1.0 and its price by 2900 per level, so a price
                    // of 2900 becomes 5800 after one purchase.
                    GameManager.valueOfBreakPower += 1.0f;
                    GameManager.breakPower += 2900;
                    breakPowerLevel++;
                    Storage.save("valueOfBreakPower", "" + GameManager.valueOfBreakPower);
                    Storage.save("breakPower", "" + GameManager.breakPower);
                    Storage.save("breakPowerVersionNo", "" + breakPowerLevel);
                    saveCoins();
                    breakPowerUpgradePending = false;
                }

                if (!breakPowerUpgradePending) {
                    selectedUpgrade = 116;
                }

            } else if (selectedUpgrade == 111) {
                if (engineLevel >= 10) {
                    return;
                }
                engineUpgradePending = Popup.confirm("Upgrade Engine?", "It increases the" + " overall maximum speed of the vehicle." + " " +
                        " Cost:" + GameManager.enginePower);
                if (GameManager.storedCoins >= GameManager.enginePower) {
                    canAfford = true;
                } else {
                    canAfford = false;
                }
                if (engineUpgradePending)
                    warnIfUnaffordable();
                if (canAfford && engineUpgradePending) {
                    GameManager.storedCoins -= GameManager.enginePower;
                    // Engine value rises by 150 and price by 1300 per level. With a price of 1300
                    // and 2000 coins, coins fall to 700 and the next price shown is 2600.
                    GameManager.valueOfEnginePower += 150.0f;
                    GameManager.enginePower += 1300;
                    engineLevel++;
                    Storage.save("valueOfEnginePower", "" + GameManager.valueOfEnginePower);
                    Storage.save("enginePower", "" + GameManager.enginePower);
                    Storage.save("enginePowerVersionNo", "" + engineLevel);
                    saveCoins();
                    engineUpgradePending = false;

                }
                if (!engineUpgradePending) {
                    selectedUpgrade = 116;
                }
            } else if (selectedUpgrade == 114) {
                if (tyreGripLevel >= 10)
                    return;


                tyreGripUpgradePending = Popup.confirm("Upgrade Tyre grip?", "it increase the" +
                        " grip ability of vehicle for better balace." + "  Cost:" + GameManager.tyrePower);
                if (GameManager.storedCoins >= GameManager.tyrePower) {
                    canAfford = true;
                } else {
                    canAfford = false;
                }

                if (tyreGripUpgradePending)
                    warnIfUnaffordable();

                if (canAfford && tyreGripUpgradePending) {
                    GameManager.storedCoins -= GameManager.tyrePower;
                    // Tyre grip's value rises by 5 and its price by 1500 per level.
                    GameManager.valueOfTyrePower += 5.0f;
                    GameManager.tyrePower += 1500;
                    tyreGripLevel++;  //Increase my current tyre grip level
                    Storage.save("valueOfTyrePower", "" + GameManager.valueOfTyrePower);
                    Storage.save("tyrePower", "" + GameManager.tyrePower);
                    Storage.save("tyrePowerVersionNo", "" + tyreGripLevel);
                    saveCoins();
                    tyreGripUpgradePending = false;
                }

                if (!tyreGripUpgradePending) {
                    selectedUpgrade = 116;
                }

            } else if (selectedUpgrade == 113) {
                if (suspensionLevel >= 10)
                    return;
                suspensionUpgradePending = Popup.confirm("Upgrade Suspension?", "It prevents " +
                        "unwanted bounciness of the vehicle." + "  Cost:" + GameManager.suspensionPower);


                if (GameManager.storedCoins >= GameManager.suspensionPower) {
                    canAfford = true;
                } else {
                    canAfford = false;
                }

                if (suspensionUpgradePending)
                    warnIfUnaffordable();

                if (canAfford && suspensionUpgradePending) {
                    GameManager.storedCoins -= GameManager.suspensionPower;
                    // Suspension's value falls by 0.05 per level while its price rises by 1200.
                    GameManager.valueOfSuspensionPower -= 0.05;
                    GameManager.suspensionPower += 1200;
                    suspensionLevel++;

                    Storage.save("valueOfSuspensionPower", "" + GameManager.valueOfSuspensionPower);
                    Storage.save("suspensionPower", "" + GameManager.suspensionPower);
                    Storage.save("suspensionPowerVersionNo", "" + suspensionLevel);
                    saveCoins();
                    suspensionUpgradePending = false;
                }

                if (!suspensionUpgradePending) {
                    selectedUpgrade = 116;
                }
            }
        } catch (Exception e) {
            // Any exception from the popups or Storage is printed and swallowed, so the frame goes
            // on. In-memory changes made before the throw, such as deducted coins, stay in place.
            e.printStackTrace();
        }
    }


    /**
     * Writes the coin total under the key StoredCoins as a decimal string. Every successful
     * purchase calls it after the stat's own keys are saved.
     */
    private static void saveCoins() {
        Storage.save("StoredCoins", GameManager.storedCoins + "");
    }

    /**
     * Callers must set canAfford for the current stat first. On a shortfall this method shows an
     * alert and sets 116 so the next update skips every branch.
     */
    private void warnIfUnaffordable() {
        if (!canAfford) {
			Popup.alert( "Oops!!!", "NOT ENOUGH COINS");
            selectedUpgrade = 116;
        }
    }

    /**
     * Drawing order sets the layering: background and back button first, then the gray box and
     * title, then the icons, captions and numbers on top.
     */
    public final void paint(Graphics g) {

        //BACKGROURD ---------------------------------------------
        GameImage.draw(g, backgroundImage, CameraConfig.screenWidth / 2 - backgroundImage.getWidth() / 2, CameraConfig.screenHeight / 2 - backgroundImage.getHeight() / 2);
        // This is the same position as backButtonPos, recomputed from the screen height.
        GameImage.draw(g, backButton, 0, CameraConfig.screenHeight - backButton.getHeight());


        //GRAYBOX--------------------------------------------------
        GameImage.draw(g, grayBoxImage, CameraConfig.screenWidth / 2 - grayBoxImage.getWidth() / 2, (int) (CameraConfig.screenHeight * 0.5f) - grayBoxImage.getHeight() / 2);
        GameImage.draw(g, upgradesTextImage, CameraConfig.screenWidth / 2 - upgradesTextImage.getWidth() / 2, (int) (CameraConfig.screenHeight * 0.07f) - upgradesTextImage.getHeight() / 2);


        //ENGINE-----------------------------------------------
        GameImage.draw(g, engineImage, (int) enginePos.x, (int) enginePos.y);
        //TYREGRIP----------------------------------------------
        GameImage.draw(g, tyreGripImage, (int) tyrePos.x, (int) tyrePos.y);
        //AIRDYNAMICS-------------------------------------------
        GameImage.draw(g, airDynamicsImage, (int) airDynamicsPos.x, (int) airDynamicsPos.y);
        //BREAKPOWER--------------------------------------------
        GameImage.draw(g, breakPowerImage, (int) breakPowerPos.x, (int) breakPowerPos.y);
        //SUSPENSION--------------------------------------------
        GameImage.draw(g, suspensionImage, (int) suspensionPos.x, (int) suspensionPos.y);
        //------------------------------------------------------

        //Text-------------------------------------------------
        GameImage.draw(g, engineTextImage, (int) enginePos.x + engineImage.getWidth() / 2 - engineTextImage.getWidth() / 2, (int) enginePos.y - 10);
        // Each caption is centred horizontally over its icon and raised 10 pixels above the icon's
        // top edge.
        GameImage.draw(g, tyreGripTextImage, (int) tyrePos.x + tyreGripImage.getWidth() / 2 - tyreGripTextImage.getWidth() / 2, (int) tyrePos.y - 10);
        GameImage.draw(g, airDynamicsTextImage, (int) airDynamicsPos.x + airDynamicsImage.getWidth() / 2 - airDynamicsTextImage.getWidth() / 2, (int) airDynamicsPos.y - 10);
        GameImage.draw(g, breakPowerTextImage, (int) breakPowerPos.x + breakPowerImage.getWidth() / 2 - breakPowerTextImage.getWidth() / 2, (int) breakPowerPos.y - 10);
        GameImage.draw(g, suspensionTextImage, (int) suspensionPos.x + suspensionImage.getWidth() / 2 - suspensionTextImage.getWidth() / 2, (int) suspensionPos.y - 10);
        //---------------------------------------------------------------------------------------

        levelText.drawString(new StringBuffer().append("Level:").append(engineLevel).append("/10").toString(), g, (int) enginePos.x + engineImage.getWidth() + 3, (int) enginePos.y + 10);
        // Labels for the left-column stats (engine, tyre grip, air dynamics) start 3 pixels right
        // of the icon. Labels for the right-column stats (break power, suspension) start one
        // engine-image width left of the icon, in the space between the columns. All labels sit 10
        // pixels below the icon's top.
        levelText.drawString(new StringBuffer().append("Level:").append(tyreGripLevel).append("/10").toString(), g, (int) tyrePos.x + engineImage.getWidth() + 3, (int) tyrePos.y + 10);
        levelText.drawString(new StringBuffer().append("Level:").append(airDynamicsLevel).append("/10").toString(), g, (int) airDynamicsPos.x + engineImage.getWidth() + 3, (int) airDynamicsPos.y + 10);
        levelText.drawString(new StringBuffer().append("Level:").append(breakPowerLevel).append("/10").toString(), g, (int) breakPowerPos.x - engineImage.getWidth(), (int) breakPowerPos.y + 10);
        levelText.drawString(new StringBuffer().append("Level:").append(suspensionLevel).append("/10").toString(), g, (int) suspensionPos.x - engineImage.getWidth(), (int) suspensionPos.y + 10);

        // The next price is drawn 12 pixels below the level label only while the stat can still be
        // bought. At level 10 only the label remains.
        if (suspensionLevel < 10) {
            levelText.drawString(new StringBuffer().append("").append(GameManager.suspensionPower).toString(), g, (int) suspensionPos.x - engineImage.getWidth() + 3, (int) suspensionPos.y + 22);
        }
        if (engineLevel < 10) {
            levelText.drawString(new StringBuffer().append("").append(GameManager.enginePower).toString(), g, (int) enginePos.x + engineImage.getWidth() + 5, (int) enginePos.y + 22);
        }
        if (breakPowerLevel < 10) {
            levelText.drawString(new StringBuffer().append("").append(GameManager.breakPower).toString(), g, (int) breakPowerPos.x - engineImage.getWidth() + 3, (int) breakPowerPos.y + 22);
        }
        if (airDynamicsLevel < 10) {
            levelText.drawString(new StringBuffer().append("").append(GameManager.airPower).toString(), g, (int) airDynamicsPos.x + engineImage.getWidth() + 5, (int) airDynamicsPos.y + 22);
        }
        if (tyreGripLevel < 10) {
            levelText.drawString(new StringBuffer().append("").append(GameManager.tyrePower).toString(), g, (int) tyrePos.x + engineImage.getWidth() + 5, (int) tyrePos.y + 22);
        }

        // Drawn last so InputManager's own output sits above the menu.
        InputManager.render(g);

    }


    /**
     * Keys 102, 103 and 108 become a pointer press at InputManager's current pointer position,
     * when one exists, so those keys select whatever lies under the pointer. Key 101 switches to
     * the ScreenIds.MENU screen.
     */
    public final void onKeyPressed(int keyCode) {
        InputManager.onKeyPressed(keyCode);
        if ((keyCode == 103 || keyCode == 102 || keyCode == 108) && InputManager.pointerPosition != null) {
            onPointerPressed(keyCode, (int) InputManager.pointerPosition.x, (int) InputManager.pointerPosition.y);
        }

        if (keyCode == 101) {
            GameManager.setScreen(ScreenIds.MENU);
        }
    }

    /**
     * Mirrors onKeyPressed for the same three keys. onPointerReleased is empty, so the only effect
     * here is keeping InputManager's state in step.
     */
    public final void onKeyReleased(int keyCode) {
        InputManager.onKeyReleased(keyCode);
        if ((keyCode == 103 || keyCode == 102 || keyCode == 108) && InputManager.pointerPosition != null) {
            onPointerReleased(keyCode, (int) InputManager.pointerPosition.x, (int) InputManager.pointerPosition.y);
        }
    }

    public final void keyRepeated(int keyCode) {
    }


    /**
     * Only records a selection; the popup and purchase run in the next update call. The back
     * button is tested first and gets a 10-pixel margin on every side, so a press near its edge
     * leaves the screen instead of reaching an icon.
     */
    public final void onPointerPressed(int pointerId, int x, int y) {

        // Back button pressed
        if (x > backButtonPos.x - 10 && y > backButtonPos.y - 10 && x < backButtonPos.x + backButton.getWidth()
                + 10 && y < backButtonPos.y + backButton.getHeight() + 10) {
            GameManager.playClickSound();
            GameManager.setScreen(ScreenIds.MENU);
        } else {
            try {


                // Icon hit boxes include their edges and have no margin. Tests run in the order
                // engine, air dynamics, break power, tyre grip, suspension and stop at the first
                // match. A press that misses every box leaves selectedUpgrade unchanged.
                if (x >= enginePos.x && x <= enginePos.x + engineImage.getWidth() && y >= enginePos.y && y <= enginePos.y + engineImage.getHeight()) {
                    GameManager.playClickSound();
                    Debug.log("engine pressed");
                    selectedUpgrade = 111;

                    //clicked on engine;
                } else if (x >= airDynamicsPos.x && x <= airDynamicsPos.x + airDynamicsImage.getWidth() && y >= airDynamicsPos.y && y <= airDynamicsPos.y + airDynamicsImage.getHeight()) {
                    GameManager.playClickSound();
                    Debug.log("airDynamics pressed");
                    //clicked on airdynamics
                    selectedUpgrade = 115;

                } else if (x >= breakPowerPos.x && x <= breakPowerPos.x + breakPowerImage.getWidth() && y >= breakPowerPos.y && y <= breakPowerPos.y + breakPowerImage.getHeight()) {
                    GameManager.playClickSound();
                    Debug.log("breakPower pressed");
                    //clicked on breakPower;
                    selectedUpgrade = 112;

                } else if (x >= tyrePos.x && x <= tyrePos.x + tyreGripImage.getWidth() && y >= tyrePos.y && y <= tyrePos.y + tyreGripImage.getHeight()) {
                    GameManager.playClickSound();
                    Debug.log("tyre pressed");
                    //clicked on tyre grip
                    selectedUpgrade = 114;

                } else if (x >= suspensionPos.x && x <= suspensionPos.x + suspensionImage.getWidth() && y >= suspensionPos.y && y <= suspensionPos.y + suspensionImage.getHeight()) {
                    GameManager.playClickSound();
                    Debug.log("suspension pressed");
                    //clicked on suspension;

                    selectedUpgrade = 113;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Releases, drags, show and hide events, the overlay pass and the 3D pass need nothing on this
     * screen.
     */
    public final void onPointerReleased(int pointerId, int x, int y) {
    }

    public final void onPointerDragged(int x, int y) {
    }

    /**
     * Goes to the same destination as the back button and key 101.
     */
    public final void goBack() {
        GameManager.setScreen(ScreenIds.MENU);
    }

    public final void onShow() {
    }

    public final void onHide() {
    }

    public final void renderOverlay(Graphics g) {
    }

    public final void render3D(Graphics3D g3d) {
    }

    /**
     * Drops the references to images, positions and the font. paint and onPointerPressed
     * dereference these fields, so neither may run on this instance afterwards. The static levels
     * are left untouched and outlive the instance.
     */
    public final void release() {
        backButton = null;
        backgroundImage = null;
        backButton = null;
        backgroundImage = null;
        engineImage = null;
        suspensionImage = null;
        tyreGripImage = null;
        airDynamicsImage = null;
        breakPowerImage = null;
        grayBoxImage = null;
        upgradesTextImage = null;
        engineTextImage = null;
        suspensionTextImage = null;
        tyreGripTextImage = null;
        airDynamicsTextImage = null;
        breakPowerTextImage = null;
        backButtonPos = null;
        enginePos = null;
        tyrePos = null;
        airDynamicsPos = null;
        breakPowerPos = null;
        suspensionPos = null;
        levelText = null;
    }
}
