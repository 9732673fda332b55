/*
 * Keeps the game's global state: the active screen, the click sound, sound settings, the coin
 * total, the car's upgrade levels and their prices, and which locations and players are owned.
 * init runs once at startup. It shows the splash screen and reads each saved value from Storage,
 * writing a default when a power or price key is absent. setScreen then swaps screens through the
 * shared CameraConfig.currentScreen. It releases the old screen, may ask for an app rating, and
 * loads or frees the click sound as the menu or level screen is entered.
 */
package game;

import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.SoundClip;
import game.com.renderedideas.platform.Storage;

public final class GameManager {
    /**
     * Set when the player leaves a LevelScreen for the menu, and cleared by setScreen once
     * rateMyApp has been called, so each such return prompts once.
     */
    private static boolean rateAppPending;

    public static void init() {
        // soundEnabled must be true before initClickSound runs, because that method loads nothing
        // while sound is off.
        CameraConfig.currentScreen = new SplashScreen();
        soundEnabled = true;
        initClickSound();

        // Only devices without touch input get the key-based InputManager set up.
        if (!GameMIDlet.instance.isTouchSupported()) {
            InputManager.setup();
        }

        // One catch covers the whole load, so the first failing parse ends it. For example, a
        // stored "abc" for airPower throws NumberFormatException, and every later value keeps its
        // field default, with fontLoader left null.
        try {
            String airPowerText;
            // A missing key gets its default saved back to Storage, so the next start finds a
            // value; the five power keys and the five price keys below follow this pattern.
            if ((airPowerText = Storage.load("airPower")) == null) {
                Storage.save("airPower", "4200");
                airPower = 4200;
            } else {
                airPower = Integer.parseInt(airPowerText);
            }

            String tyrePowerText;
            if ((tyrePowerText = Storage.load("tyrePower")) == null) {
                Storage.save("tyrePower", "2500");
                tyrePower = 2500;
            } else {
                tyrePower = Integer.parseInt(tyrePowerText);
            }

            String suspensionPowerText;
            if ((suspensionPowerText = Storage.load("suspensionPower")) == null) {
                Storage.save("suspensionPower", "4500");
                suspensionPower = 4500;
            } else {
                suspensionPower = Integer.parseInt(suspensionPowerText);
            }

            String breakPowerText;
            if ((breakPowerText = Storage.load("breakPower")) == null) {
                Storage.save("breakPower", "3500");
                breakPower = 3500;
            } else {
                breakPower = Integer.parseInt(breakPowerText);
            }

            String enginePowerText;
            if ((enginePowerText = Storage.load("enginePower")) == null) {
                Storage.save("enginePower", "7500");
                enginePower = 7500;
            } else {
                enginePower = Integer.parseInt(enginePowerText);
            }

            // The valueOf fields are parsed as floats, so stored text such as "0.5" or "4" both
            // load.
            String valueOfSuspensionPowerText;
            if ((valueOfSuspensionPowerText = Storage.load("valueOfSuspensionPower")) == null) {
                Storage.save("valueOfSuspensionPower", "0.5");
                valueOfSuspensionPower = 0.5F;
            } else {
                valueOfSuspensionPower = Float.parseFloat(valueOfSuspensionPowerText);
            }

            String valueOfAirPowerText;
            if ((valueOfAirPowerText = Storage.load("valueOfAirPower")) == null) {
                Storage.save("valueOfAirPower", "4");
                valueOfAirPower = 4.0F;
            } else {
                valueOfAirPower = Float.parseFloat(valueOfAirPowerText);
            }

            String valueOfTyrePowerText;
            if ((valueOfTyrePowerText = Storage.load("valueOfTyrePower")) == null) {
                Storage.save("valueOfTyrePower", "8");
                valueOfTyrePower = 8.0F;
            } else {
                valueOfTyrePower = Float.parseFloat(valueOfTyrePowerText);
            }

            String valueOfBreakPowerText;
            if ((valueOfBreakPowerText = Storage.load("valueOfBreakPower")) == null) {
                Storage.save("valueOfBreakPower", "2");
                valueOfBreakPower = 2.0F;
            } else {
                valueOfBreakPower = Float.parseFloat(valueOfBreakPowerText);
            }

            String valueOfEnginePowerText;
            if ((valueOfEnginePowerText = Storage.load("valueOfEnginePower")) == null) {
                Storage.save("valueOfEnginePower", "500");
                valueOfEnginePower = 500.0F;
            } else {
                valueOfEnginePower = Float.parseFloat(valueOfEnginePowerText);
            }

            // The font and Settings load sit between the prices and the coins, so a bad price or
            // power entry also leaves them unloaded.
            fontLoader = new BitmapFont("/images/fonts");
            Settings.load();

            String storedCoinsText;
            if ((storedCoinsText = Storage.load("StoredCoins")) == null) {
                Storage.save("StoredCoins", "0");
                storedCoins = 0;
            } else {
                storedCoins = Integer.parseInt(storedCoinsText);
            }

            // Unlike the power keys, missing selection, location and player keys are set to 0 in
            // memory but not written back to Storage.
            String bgSelectionText;
            if ((bgSelectionText = Storage.load("bgSelectionNo")) == null) {
                SelectionScreen.selectedBackground = 0;
            } else {
                SelectionScreen.selectedBackground = Short.parseShort(bgSelectionText);
            }

            String location1Text;
            if ((location1Text = Storage.load("location1bought")) == null) {
                PlayerInventory.location1Owned = 0;
            } else {
                PlayerInventory.location1Owned = Short.parseShort(location1Text);
            }

            String location2Text;
            if ((location2Text = Storage.load("location2bought")) == null) {
                PlayerInventory.location2Owned = 0;
            } else {
                PlayerInventory.location2Owned = Short.parseShort(location2Text);
            }

            String location3Text;
            if ((location3Text = Storage.load("location3bought")) == null) {
                PlayerInventory.location3Owned = 0;
            } else {
                PlayerInventory.location3Owned = Short.parseShort(location3Text);
            }

            String location4Text;
            if ((location4Text = Storage.load("location4bought")) == null) {
                PlayerInventory.location4Owned = 0;
            } else {
                PlayerInventory.location4Owned = Short.parseShort(location4Text);
            }
            // Runs after all four location flags are read, so the count sees the values just
            // loaded.
            PlayerInventory.countOwned();

            String player1Text;
            if ((player1Text = Storage.load("player1")) == null) {
                PlayerShopScreen.player1Bought = 0;
            } else {
                PlayerShopScreen.player1Bought = Short.parseShort(player1Text);
            }

            String player2Text;
            if ((player2Text = Storage.load("player2")) == null) {
                PlayerShopScreen.player2Bought = 0;
            } else {
                PlayerShopScreen.player2Bought = Short.parseShort(player2Text);
            }
        } catch (Exception e) {
            // Errors are only printed; the game goes on with whatever values were set before the
            // failure.
            e.printStackTrace();
        }

    }

    /**
     * Screen ids are compared one by one; an id that matches no branch leaves currentScreen null
     * after the old screen has been released.
     */
    public static void setScreen(int newScreenId) {
        // This check must come before currentScreen is cleared, since it needs the outgoing
        // screen's type.
        if (newScreenId == ScreenIds.MENU && CameraConfig.currentScreen instanceof LevelScreen) {
            rateAppPending = true;
        }

        Screen previousScreen = CameraConfig.currentScreen;
        // currentScreen is null while the old screen releases and until the new one is built.
        CameraConfig.currentScreen = null;
        previousScreen.release();
        // The rating prompt comes only after the old level screen has been released.
        if (rateAppPending) {
            rateAppPending = false;
            GameMIDlet.instance.rateMyApp();
        }

        // Returning to the menu reloads the click sound if sound is on, undoing the release done
        // when a level is entered with sound off.
        if (newScreenId == ScreenIds.MENU) {
            initClickSound();
            CameraConfig.currentScreen = new MenuScreen();
        } else if (newScreenId == ScreenIds.LEVEL) {
            // Entering a level with sound off frees the clip; with sound on it is kept for the
            // menu.
            if (!soundEnabled && clickSound != null) {
                clickSound.release();
                clickSound = null;
            }

            CameraConfig.currentScreen = new LevelScreen();
        } else if (newScreenId == ScreenIds.ABOUT) {
            CameraConfig.currentScreen = new AboutScreen();
        } else if (newScreenId == ScreenIds.HELP) {
            CameraConfig.currentScreen = new HelpScreen();
        } else if (newScreenId == ScreenIds.HIGH_SCORE) {
            CameraConfig.currentScreen = new HighScoreScreen();
        } else if (newScreenId == ScreenIds.GAMEPLAY) {
            CameraConfig.currentScreen = new Game();
        } else if (newScreenId == ScreenIds.UPGRADE) {
            CameraConfig.currentScreen = new UpgradeMenu();
        } else if (newScreenId == ScreenIds.SELECTION) {
            CameraConfig.currentScreen = new SelectionScreen();
        } else if (newScreenId == ScreenIds.SHOP) {
            CameraConfig.currentScreen = new ShopScreen();
        } else if (newScreenId == ScreenIds.PLAYER_SHOP) {
            CameraConfig.currentScreen = new PlayerShopScreen();
        } else if (newScreenId == ScreenIds.PLAYER_INVENTORY) {
            CameraConfig.currentScreen = new PlayerInventory();
        }

    }

    private static void initClickSound() {
        if (soundEnabled && CameraConfig.audioEnabled) {
            try {
                // The null check keeps repeated menu visits from creating a second clip; a failed
                // load leaves it null, and playClickSound then stays silent.
                if (clickSound == null) {
                    clickSound = new SoundClip(100, "/sounds/click.wav", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void playClickSound() {
        // Both the game's own sound flag and the platform audio flag must be on.
        if (soundEnabled && CameraConfig.audioEnabled) {
            if (clickSound != null) {
                clickSound.play();
            }

        }
    }

    public static BitmapFont fontLoader;
    private static SoundClip clickSound;
    public static boolean soundEnabled;
    /**
     * These price defaults match the values init writes when a key is missing, so they hold even
     * if loading stops early.
     */
    public static float valueOfEnginePower = 500.0F;
    public static float valueOfBreakPower = 2.0F;
    public static float valueOfSuspensionPower = 0.5F;
    public static float valueOfAirPower = 4.0F;
    public static float valueOfTyrePower = 8.0F;
    public static int storedCoins;
    /**
     * The int powers stay 0 until init reads them, since they have no initializers.
     */
    public static int enginePower;
    public static int breakPower;
    public static int suspensionPower;
    public static int tyrePower;
    public static int airPower;
}
