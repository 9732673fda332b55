/*
 * Lets the player unlock two characters with stored coins. A tap on an icon only sets a request
 * flag, and the next update turns that flag into a popup. If the player confirms, update deducts
 * the price, marks the character bought in a static flag, and saves both the flag and the coin
 * total through Storage. paint reads those static flags to decide whether to draw the lock over
 * each icon. Certain key presses are replayed as taps at the current pointer position, and every
 * back path returns to the SHOP screen.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;
import game.com.renderedideas.platform.Popup;
import game.com.renderedideas.platform.GameImage;
import game.com.renderedideas.platform.Storage;

/// Player shop

public final class PlayerShopScreen extends Screen {
    private GameImage backgroundImage;
    private GameImage backButtonImage;
    private GameImage lucyIcon;
    private GameImage santaIcon;
    private GameImage grayBoxImage;
    private GameImage lucyTextImage;
    private GameImage santaTextImage;
    private GameImage lockImage;
    private PointF lucyPos;
    private PointF santaPos;
    private PointF backButtonPos;
    private BitmapFont priceFont;
    /**
     * Purchase state shared by all instances. A value of 0 makes paint draw the lock and lets taps
     * start a purchase; a purchase sets it to 1 and saves it as the string "1".
     */
    public static short player1Bought;
    public static short player2Bought;
    /**
     * Recomputed at the start of each update against the 50000 price, so a tap acts on the total
     * seen at the last update.
     */
    private boolean hasEnoughCoins;
    /**
     * Request flags set by onPointerPressed and consumed by update, which clears each one after
     * handling so its popup appears once.
     */
    private boolean showNotEnoughCoins;
    private boolean confirmBuyPlayer1;
    private boolean confirmBuyPlayer2;
    private boolean buyConfirmed;

    public PlayerShopScreen() {
        this.priceFont = new BitmapFont("/images/level");
        this.backgroundImage = new GameImage("menuView/background.png");
        this.backButtonImage = new GameImage("pause/back-button.png");
        this.lucyIcon = new GameImage("/playersSelection/lucyIcon.png");
        this.santaIcon = new GameImage("/playersSelection/santaCluseIcon.png");
        this.grayBoxImage = new GameImage("menuView/gray-box.png");
        this.lucyTextImage = new GameImage("/playersSelection/lucyText.png");
        this.santaTextImage = new GameImage("/playersSelection/santaCluseText.png");
        this.lockImage = new GameImage("/locations/lock.png");
        this.backButtonPos = new PointF(0.0f, CameraConfig.screenHeight - backButtonImage.getHeight());
        // Example: on a 240x320 screen with a 64x64 icon, the two icons' top-left corners are (88,
        // 64) and (88, 192).
        this.lucyPos = new PointF((CameraConfig.screenWidth * .5f) - lucyIcon.getWidth() / 2, (CameraConfig.screenHeight * .3f) - lucyIcon.getHeight() / 2);
        this.santaPos = new PointF((CameraConfig.screenWidth * .5f) - lucyIcon.getWidth() / 2, (CameraConfig.screenHeight * .7f) - lucyIcon.getHeight() / 2);
    }
   
    @Override
    public void renderOverlay(Graphics g) {
    }

    @Override
    public void render3D(Graphics3D g3d) {
    }

    @Override
    public void update() {
        if (GameManager.storedCoins >= 50000) {
            this.hasEnoughCoins = true;
        } else {
            this.hasEnoughCoins = false;
        }
        if (this.showNotEnoughCoins) {
            Popup.alert("Oops!!!", "NOT ENOUGH COINS");
            this.showNotEnoughCoins = false;
        }
        // At most one purchase is handled per frame. The else-if gives player 1 priority, and a
        // pending player 2 request waits for a later update.
        if (this.confirmBuyPlayer1) {
            this.buyConfirmed = Popup.confirm("Player Shop", "Do you want to Buy this Player?");
            if (this.buyConfirmed) {
                // The coins are deducted before anything is saved, so the saved total already
                // reflects the purchase.
                GameManager.storedCoins -= 50000;
                PlayerShopScreen.player1Bought = 1;
                Storage.save("player1", PlayerShopScreen.player1Bought + "");
                PlayerShopScreen.saveCoins();
            }
            this.confirmBuyPlayer1 = false;
        } else if (this.confirmBuyPlayer2) {
            this.buyConfirmed = Popup.confirm("Player Shop", "Do you want to Buy this Player?");
            if (this.buyConfirmed) {
                GameManager.storedCoins -= 100000;
                PlayerShopScreen.player2Bought = 1;
                Storage.save("player2", PlayerShopScreen.player2Bought + "");
                PlayerShopScreen.saveCoins();
            }
            this.confirmBuyPlayer2 = false;
        }
        // Input state advances at the end of every frame, after the purchase logic.
        InputManager.update();
    }

    @Override
    public void paint(Graphics g) {
        GameImage.draw(g, this.backgroundImage, CameraConfig.screenWidth / 2 - this.backgroundImage.getWidth() / 2, CameraConfig.screenHeight / 2 - this.backgroundImage.getHeight() / 2);
        GameImage.draw(g, this.grayBoxImage, CameraConfig.screenWidth / 2 - this.grayBoxImage.getWidth() / 2, CameraConfig.screenHeight / 2 - this.grayBoxImage.getHeight() / 2);
        GameImage.draw(g, this.backButtonImage, 0, CameraConfig.screenHeight - this.backButtonImage.getHeight());
        GameImage.draw(g, this.lucyIcon, (int) this.lucyPos.x, (int) this.lucyPos.y);
        GameImage.draw(g, this.santaIcon, (int) this.santaPos.x, (int) this.santaPos.y);
        // Name images are centered on their icons, 18 pixels above them. The prices below start 20
        // pixels left of each icon's center, 5 pixels under its bottom edge.
        GameImage.draw(g, this.lucyTextImage, (int) this.lucyPos.x + this.lucyIcon.getWidth() / 2 - this.lucyTextImage.getWidth() / 2, (int) this.lucyPos.y - 18);
        GameImage.draw(g, this.santaTextImage, (int) this.santaPos.x + this.lucyIcon.getWidth() / 2 - this.santaTextImage.getWidth() / 2, (int) this.santaPos.y - 18);
        this.priceFont.drawString("50000", g, (int) this.lucyPos.x + this.lucyIcon.getWidth() / 2 - 20, (int) this.lucyPos.y + this.lucyIcon.getHeight() + 5);
        this.priceFont.drawString("100000", g, (int) this.santaPos.x + this.lucyIcon.getWidth() / 2 - 20, (int) this.santaPos.y + this.santaIcon.getHeight() + 5);
        if (PlayerShopScreen.player1Bought == 0) {
            GameImage.draw(g, this.lockImage, (int) this.lucyPos.x + this.lucyIcon.getWidth() / 2 - this.lockImage.getWidth() / 2, (int) this.lucyPos.y + this.lucyIcon.getHeight() / 2 - this.lockImage.getHeight() / 2);
        }
        if (PlayerShopScreen.player2Bought == 0) {
            GameImage.draw(g, this.lockImage, (int) this.santaPos.x + this.lucyIcon.getWidth() / 2 - this.lockImage.getWidth() / 2, (int) this.santaPos.y + this.lucyIcon.getHeight() / 2 - this.lockImage.getHeight() / 2);
        }
        // Drawn last so the input layer appears over everything else.
        InputManager.render(g);
    }

    @Override
    public void onKeyPressed(int keyCode) {
        InputManager.onKeyPressed(keyCode);
        // Key codes 102, 103 and 108 act as a tap at the current pointer position and do nothing
        // when no position is known. Key code 101 returns to the SHOP screen.
        switch (keyCode) {
            case 103:
            case 102:
            case 108: {
                if (InputManager.pointerPosition != null) {
                    this.onPointerPressed(keyCode, (int) InputManager.pointerPosition.x, (int) InputManager.pointerPosition.y);
                }
                return;
            }
            case 101: {
                GameManager.setScreen(ScreenIds.SHOP);
            }
        }
    }

    @Override
    public void onKeyReleased(int keyCode) {
        InputManager.onKeyReleased(keyCode);
        switch (keyCode) {
            case 103:
            case 102:
            case 108: {
                if (InputManager.pointerPosition != null) {
                    this.onPointerReleased(keyCode, (int) InputManager.pointerPosition.x, (int) InputManager.pointerPosition.y);
                }
            }
        }
    }

    @Override
    public void onPointerPressed(int pointerId, int x, int y) {
        // Checked first, with a hit area 10 pixels larger than the image on every side, so a tap
        // here never reaches the icon checks.
        if (x > this.backButtonPos.x - 10.0f && y > this.backButtonPos.y - 10.0f && x < this.backButtonPos.x + this.backButtonImage.getWidth() + 10.0f && y < this.backButtonPos.y + this.backButtonImage.getHeight() + 10.0f) {
            GameManager.playClickSound();
            GameManager.setScreen(ScreenIds.SHOP);
            return;
        }
        // Bounds are strict, so a tap exactly on an icon's edge misses. A character that is
        // already bought ignores taps.
        if (x > this.lucyPos.x && x < this.lucyPos.x + this.lucyIcon.getWidth() && y > this.lucyPos.y && y < this.lucyPos.y + this.lucyIcon.getHeight()) {
            if (PlayerShopScreen.player1Bought == 0) {
                if (this.hasEnoughCoins) {
                    this.confirmBuyPlayer1 = true;
                } else {
                    this.showNotEnoughCoins = true;
                }
            }
        } else if (x > this.santaPos.x && x < this.santaPos.x + this.santaIcon.getWidth() && y > this.santaPos.y && y < this.santaPos.y + this.santaIcon.getHeight() && PlayerShopScreen.player2Bought == 0) {
            // The second character is checked directly against its 100000 price instead of through
            // hasEnoughCoins.
            if (GameManager.storedCoins >= 100000) {
                this.confirmBuyPlayer2 = true;
            } else {
                this.showNotEnoughCoins = true;
            }
        }
    }

    @Override
    public void onPointerReleased(int pointerId, int x, int y) {
    }

    @Override
    public void onPointerDragged(int x, int y) {
    }

    /**
     * Stores the coin total as a decimal string under the StoredCoins key.
     */
    private static void saveCoins() {
        Storage.save("StoredCoins", GameManager.storedCoins + "");
    }

    @Override
    public void goBack() {
        GameManager.setScreen(ScreenIds.SHOP);
    }

    @Override
    public void onSoftKey(int keyCode) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Drops the image, position and font references; paint and onPointerPressed read them, so
     * neither may run after this.
     */
    @Override
    public void release() {
        this.backgroundImage = null;
        this.backButtonImage = null;
        this.lucyIcon = null;
        this.santaIcon = null;
        this.lucyTextImage = null;
        this.santaTextImage = null;
        this.grayBoxImage = null;
        this.lockImage = null;
        this.lucyTextImage = null;
        this.santaTextImage = null;
        this.lucyPos = null;
        this.backButtonPos = null;
        this.santaPos = null;
        this.priceFont = null;
    }

}
