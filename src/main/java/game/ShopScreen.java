/*
 * Shows a hub screen with three centered icons, each with a name image above it, and sends a tap
 * on an icon to another screen. The upper icon leads to UPGRADE, the middle one to PLAYER_SHOP and
 * the lower one to PLAYER_INVENTORY. The constructor computes the icon positions once from the
 * screen size, and both paint and the hit tests in onPointerPressed reuse them, so what is drawn
 * and what is tappable stay aligned. The back button, key code 101 and goBack all return to MENU.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;
import game.com.renderedideas.platform.Debug;
import game.com.renderedideas.platform.GameImage;

/// shop

public final class ShopScreen extends Screen {
    private GameImage backgroundImage;
    private GameImage backButtonImage;
    private GameImage garageIcon;
    private GameImage playersIcon;
    private GameImage locationIcon;
    private GameImage playersTextImage;
    private GameImage garageTextImage;
    private GameImage locationTextImage;
    private GameImage grayBoxImage;
    private PointF garagePos;
    private PointF playersPos;
    private PointF backButtonPos;
    private PointF locationPos;

    public ShopScreen() {
        this.backgroundImage = new GameImage("menuView/background.png");
        this.backButtonImage = new GameImage("pause/back-button.png");
        this.garageIcon = new GameImage("shop/garageIcon.png");
        this.playersIcon = new GameImage("shop/playersIcon.png");
        this.locationIcon = new GameImage("shop/locationIcon.png");
        this.playersTextImage = new GameImage("shop/playersText.png");
        this.garageTextImage = new GameImage("shop/garageText.png");
        this.locationTextImage = new GameImage("shop/locationsText.png");
        this.grayBoxImage = new GameImage("menuView/gray-box.png");
        // Each icon is centered horizontally, and vertically around 25%, 52% or 78% of the screen
        // height, with the scaled value truncated to int first. Example: on a 320-pixel-high
        // screen with 40-pixel icons, the tops are at 60, 146 and 229.
        this.garagePos = new PointF((int) (CameraConfig.screenWidth * .5) - this.garageIcon.getWidth() / 2, (int) (CameraConfig.screenHeight * .25) - this.garageIcon.getHeight() / 2);
        this.playersPos = new PointF((int) (CameraConfig.screenWidth * .5) - this.playersIcon.getWidth() / 2, (int) (CameraConfig.screenHeight * .52) - this.playersIcon.getHeight() / 2);
        // Matches where paint draws the back button, in the bottom-left corner.
        this.backButtonPos = new PointF(0.0f, CameraConfig.screenHeight - this.backButtonImage.getHeight());
        this.locationPos = new PointF((int) (CameraConfig.screenWidth * .5) - this.locationIcon.getWidth() / 2, (int) (CameraConfig.screenHeight * .78) - this.locationIcon.getHeight() / 2);
    }
    
    @Override
    public void render3D(Graphics3D g3d) {
    }

    @Override
    public void renderOverlay(Graphics g) {
    }

    @Override
    public void update() {
        // The screen keeps no state between frames; each frame only advances input.
        InputManager.update();
    }

    @Override
    public void paint(Graphics g) {
        GameImage.draw(g, this.backgroundImage, CameraConfig.screenWidth / 2 - this.backgroundImage.getWidth() / 2, CameraConfig.screenHeight / 2 - this.backgroundImage.getHeight() / 2);
        GameImage.draw(g, this.grayBoxImage, CameraConfig.screenWidth / 2 - this.grayBoxImage.getWidth() / 2, CameraConfig.screenHeight / 2 - this.grayBoxImage.getHeight() / 2);
        GameImage.draw(g, this.backButtonImage, 0, CameraConfig.screenHeight - this.backButtonImage.getHeight());
        GameImage.draw(g, this.playersIcon, (int) this.playersPos.x, (int) this.playersPos.y);
        GameImage.draw(g, this.garageIcon, (int) this.garagePos.x, (int) this.garagePos.y);
        GameImage.draw(g, this.locationIcon, (int) this.locationPos.x, (int) this.locationPos.y);
        // Name images are centered over their icons, 11 pixels above each top edge.
        GameImage.draw(g, this.garageTextImage, (int) this.garagePos.x + this.garageIcon.getWidth() / 2 - this.garageTextImage.getWidth() / 2, (int) this.garagePos.y - 11);
        GameImage.draw(g, this.playersTextImage, (int) this.playersPos.x + this.playersIcon.getWidth() / 2 - this.playersTextImage.getWidth() / 2, (int) this.playersPos.y - 11);
        GameImage.draw(g, this.locationTextImage, (int) this.locationPos.x + this.locationIcon.getWidth() / 2 - this.locationTextImage.getWidth() / 2, (int) this.locationPos.y - 11);
        // Drawn last so the input layer sits on top.
        InputManager.render(g);
    }

    @Override
    public void onKeyPressed(int keyCode) {
        InputManager.onKeyPressed(keyCode);
        // Key codes 102, 103 and 108 are replayed as a tap at the current pointer position when
        // one is known; key code 101 returns to the menu.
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
                GameManager.setScreen(ScreenIds.MENU);
            }
        }
    }

    @Override
    public void onKeyReleased(int keyCode) {
        InputManager.onKeyReleased(keyCode);
        // These key releases become pointer releases, which this screen ignores.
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
        // The back button is tested before the icons, with its hit area widened by 10 pixels on
        // each side.
        if (x > this.backButtonPos.x - 10.0f && y > this.backButtonPos.y - 10.0f && x < this.backButtonPos.x + this.backButtonImage.getWidth() + 10.0f && y < this.backButtonPos.y + this.backButtonImage.getHeight() + 10.0f) {
            GameManager.playClickSound();
            GameManager.setScreen(ScreenIds.MENU);
            return;
        }
        // Positions are truncated to int before the strict comparisons. A tap that falls between
        // icons matches no branch and does nothing.
        if (x > (int) this.garagePos.x && x < (int) this.garagePos.x + this.garageIcon.getWidth() && y > (int) this.garagePos.y && y < (int) this.garagePos.y + this.garageIcon.getHeight()) {
            Debug.log("Upgrades selected");
            GameManager.setScreen(ScreenIds.UPGRADE);
        } else if (x > (int) this.playersPos.x && x < (int) this.playersPos.x + this.playersIcon.getWidth() && y > (int) this.playersPos.y && y < (int) this.playersPos.y + this.playersIcon.getHeight()) {
            Debug.log("characterShop selected");
            GameManager.setScreen(ScreenIds.PLAYER_SHOP);
        } else if (x > (int) this.locationPos.x && x < (int) this.locationPos.x + this.locationIcon.getWidth() && y > (int) this.locationPos.y && y < (int) this.locationPos.y + this.locationIcon.getHeight()) {
            Debug.log("location selected");
            GameManager.setScreen(ScreenIds.PLAYER_INVENTORY);
        }
    }

    @Override
    public void onPointerReleased(int pointerId, int x, int y) {
    }

    @Override
    public void onPointerDragged(int x, int y) {
    }

    @Override
    public void goBack() {
        GameManager.setScreen(ScreenIds.MENU);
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
     * After this, paint and onPointerPressed would read null references, so the screen must not be
     * used again.
     */
    @Override
    public void release() {
        this.backgroundImage = null;
        this.backButtonImage = null;
        this.garagePos = null;
        this.playersPos = null;
        this.backButtonPos = null;
        this.locationPos = null;
        this.garageIcon = null;
        this.playersIcon = null;
        this.locationIcon = null;
        this.playersTextImage = null;
        this.garageTextImage = null;
        this.locationTextImage = null;
        this.grayBoxImage = null;
    }

}
