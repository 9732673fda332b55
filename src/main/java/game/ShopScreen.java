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
        this.garagePos = new PointF((int) (CameraConfig.screenWidth * .5) - this.garageIcon.width() / 2, (int) (CameraConfig.screenHeight * .25) - this.playersIcon.height() / 2);
        this.playersPos = new PointF((int) (CameraConfig.screenWidth * .5) - this.playersIcon.width() / 2, (int) (CameraConfig.screenHeight * .52) - this.playersIcon.height() / 2);
        this.backButtonPos = new PointF(0.0f, CameraConfig.screenHeight - this.backButtonImage.height());
        this.locationPos = new PointF((int) (CameraConfig.screenWidth * .5) - this.locationIcon.width() / 2, (int) (CameraConfig.screenHeight * .78) - this.playersIcon.height() / 2);
    }
    
    @Override
    public void render3D(Graphics3D g3d) {
    }

    @Override
    public void renderOverlay(Graphics g) {
    }

    @Override
    public void update() {
        InputManager.clear();
    }

    @Override
    public void paint(Graphics g) {
        GameImage.draw(g, this.backgroundImage, CameraConfig.screenWidth / 2 - this.backgroundImage.width() / 2, CameraConfig.screenHeight / 2 - this.backgroundImage.height() / 2);
        GameImage.draw(g, this.grayBoxImage, CameraConfig.screenWidth / 2 - this.grayBoxImage.width() / 2, CameraConfig.screenHeight / 2 - this.grayBoxImage.height() / 2);
        GameImage.draw(g, this.backButtonImage, 0, CameraConfig.screenHeight - this.backButtonImage.height());
        GameImage.draw(g, this.playersIcon, (int) this.playersPos.x, (int) this.playersPos.y);
        GameImage.draw(g, this.garageIcon, (int) this.garagePos.x, (int) this.garagePos.y);
        GameImage.draw(g, this.locationIcon, (int) this.locationPos.x, (int) this.locationPos.y);
        GameImage.draw(g, this.garageTextImage, (int) this.garagePos.x + this.garageIcon.width() / 2 - this.garageTextImage.width() / 2, (int) this.garagePos.y - 11);
        GameImage.draw(g, this.playersTextImage, (int) this.playersPos.x + this.garageIcon.width() / 2 - this.playersTextImage.width() / 2, (int) this.playersPos.y - 11);
        GameImage.draw(g, this.locationTextImage, (int) this.locationPos.x + this.garageIcon.width() / 2 - this.locationTextImage.width() / 2, (int) this.locationPos.y - 11);
        InputManager.draw(g);
    }

    @Override
    public void onKeyPressed(int keyCode) {
        InputManager.keyPressed(keyCode);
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
                GameManager.setScreen(ScreenIds.MAIN_MENU);
            }
        }
    }

    @Override
    public void onKeyReleased(int keyCode) {
        InputManager.keyReleased(keyCode);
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
    public void onPointerPressed(int keyCode, int x, int y) {
        if (x > this.backButtonPos.x - 10.0f && y > this.backButtonPos.y - 10.0f && x < this.backButtonPos.x + this.backButtonImage.width() + 10.0f && y < this.backButtonPos.y + this.backButtonImage.height() + 10.0f) {
            GameManager.playClickSound();
            GameManager.setScreen(ScreenIds.MAIN_MENU);
            return;
        }
        if (x > (int) this.garagePos.x && x < (int) this.garagePos.x + this.garageIcon.width() && y > (int) this.garagePos.y && y < (int) this.garagePos.y + this.garageIcon.height()) {
            Debug.log("Upgrades selected");
            GameManager.setScreen(ScreenIds.UPGRADES);
        } else if (x > (int) this.playersPos.x && x < (int) this.playersPos.x + this.playersIcon.width() && y > (int) this.playersPos.y && y < (int) this.playersPos.y + this.playersIcon.height()) {
            Debug.log("characterShop selected");
            GameManager.setScreen(ScreenIds.CHARACTER_SHOP);
        } else if (x > (int) this.locationPos.x && x < (int) this.locationPos.x + this.locationIcon.width() && y > (int) this.locationPos.y && y < (int) this.locationPos.y + this.locationIcon.height()) {
            Debug.log("location selected");
            GameManager.setScreen(ScreenIds.LOCATION);
        }
    }

    @Override
    public void onPointerReleased(int keyCode, int x, int y) {
    }

    @Override
    public void onPointerDragged(int x, int y) {
    }

    @Override
    public void goBack() {
        GameManager.setScreen(ScreenIds.MAIN_MENU);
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
