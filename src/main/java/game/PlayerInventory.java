/*
 * Runs the location shop: four locations sold at PRICE coins each, laid out two by two, with a
 * lock and the price over those not yet owned. A touch on an unowned tile only records the choice
 * in pendingLocation or showNotEnoughCoins. The next update shows the blocking Popup, and a yes
 * takes the coins, sets the owned flag, recounts locationCount and saves the flag and the coin
 * total through Storage. The back button and key 101 return to the shop screen.
 */
package game;

import game.com.renderedideas.platform.GameImage;
import game.com.renderedideas.platform.Popup;
import game.com.renderedideas.platform.Storage;

import javax.microedition.lcdui.Graphics;

/**
 * The location shop, and the locations owned: location 1..4, kept under "location1bought".."location4bought";
 * locationCount is how many are owned.
 */
final class PlayerInventory extends Screen {

	/**
	 * Non-zero means owned; a purchase writes 1, and owned() compares against zero.
	 */
	public static short location1Owned;
	public static short location2Owned;
	public static short location3Owned;
	public static short location4Owned;
	public static int locationCount;

	static final int PRICE = 30000;

	private GameImage background;
	private GameImage grayBox;
	private GameImage backButton;
	private GameImage lockImage;
	private GameImage titleImage;
	private GameImage[] locations = new GameImage[4];
	private PointF[] positions = new PointF[4];
	private BitmapFont priceFont;
	/**
	 * The location (1..4) waiting for the confirm dialog in update, or 0 when none is waiting.
	 */
	private int pendingLocation;
	private boolean showNotEnoughCoins;

	PlayerInventory() {
		background = new GameImage("menuView/background.png");
		grayBox = new GameImage("menuView/gray-box.png");
		backButton = new GameImage("pause/back-button.png");
		lockImage = new GameImage("/locations/lock.png");
		titleImage = new GameImage("shop/locationsText.png");
		priceFont = new BitmapFont("/images/level");
		for (int i = 0; i < 4; i++) {
			locations[i] = new GameImage("/locations/location0" + (i + 1) + ".png");
			// Columns sit at 30% and 70% of the width, rows at 30% and 65% of the height, and each
			// image is centred on its point: for i = 3 on a 240-wide screen with a 60-pixel image,
			// x = 168 - 30 = 138.
			positions[i] = new PointF(CameraConfig.screenWidth * (i % 2 == 0 ? 0.3f : 0.7f) - locations[i].getWidth() / 2,
					CameraConfig.screenHeight * (i < 2 ? 0.3f : 0.65f) - locations[i].getHeight() / 2);
		}
	}

	/** Whether location n (1..4) is owned. */
	static boolean owned(int n) {
		// Any n other than 1, 2 or 3, including 0 or 5, falls through to location4Owned.
		return (n == 1 ? location1Owned : n == 2 ? location2Owned : n == 3 ? location3Owned : location4Owned) != 0;
	}

	static void countOwned() {
		locationCount = 0;
		for (int n = 1; n <= 4; n++) {
			if (owned(n)) {
				locationCount++;
			}
		}
	}

	public void update() {
		if (showNotEnoughCoins) {
			Popup.alert("Oops!!!", "NOT ENOUGH COINS");
			showNotEnoughCoins = false;
		}
		if (pendingLocation != 0) {
			// Popup blocks the calling thread until the player answers; the coins were checked
			// when the tile was touched and are not checked again here.
			if (Popup.confirm("Location Shop", "Do you want to Buy this Location?")) {
				GameManager.storedCoins -= PRICE;
				if (pendingLocation == 1) {
					location1Owned = 1;
				} else if (pendingLocation == 2) {
					location2Owned = 1;
				} else if (pendingLocation == 3) {
					location3Owned = 1;
				} else {
					location4Owned = 1;
				}
				countOwned();
				Storage.save("location" + pendingLocation + "bought", "1");
				Storage.save("StoredCoins", GameManager.storedCoins + "");
			}
			// Cleared after a yes or a no, so each touch gives one dialog.
			pendingLocation = 0;
		}
		InputManager.update();
	}

	public void paint(Graphics g) {
		GameImage.draw(g, background, CameraConfig.screenWidth / 2 - background.getWidth() / 2, CameraConfig.screenHeight / 2 - background.getHeight() / 2);
		GameImage.draw(g, grayBox, CameraConfig.screenWidth / 2 - grayBox.getWidth() / 2, CameraConfig.screenHeight / 2 - grayBox.getHeight() / 2);
		GameImage.draw(g, titleImage, CameraConfig.screenWidth / 2 - titleImage.getWidth() / 2, (int) (CameraConfig.screenHeight * 0.07f));
		for (int i = 0; i < 4; i++) {
			int x = (int) positions[i].x;
			int y = (int) positions[i].y;
			GameImage.draw(g, locations[i], x, y);
			if (!owned(i + 1)) {
				GameImage.draw(g, lockImage, x + locations[i].getWidth() / 2 - lockImage.getWidth() / 2, y + locations[i].getHeight() / 2 - lockImage.getHeight() / 2);
				priceFont.drawString("" + PRICE, g, x + locations[i].getWidth() / 2 - priceFont.getStringWidth("" + PRICE) / 2, y + locations[i].getHeight() + 3);
			}
		}
		GameImage.draw(g, backButton, 0, CameraConfig.screenHeight - backButton.getHeight());
		InputManager.render(g);
	}

	public void onKeyPressed(int key) {
		onPageKey(key, ScreenIds.SHOP);
	}

	public void onKeyReleased(int key) {
		InputManager.onKeyReleased(key);
	}

	public void onPointerPressed(int id, int x, int y) {
		// The hit area reaches 10 pixels past the image's right edge and above its top; the return
		// stops the tile loop from also acting on this touch.
		if (x < backButton.getWidth() + 10 && y > CameraConfig.screenHeight - backButton.getHeight() - 10) {
			GameManager.playClickSound();
			GameManager.setScreen(ScreenIds.SHOP);
			return;
		}
		for (int i = 0; i < 4; i++) {
			if (x > positions[i].x && x < positions[i].x + locations[i].getWidth() && y > positions[i].y
					&& y < positions[i].y + locations[i].getHeight() && !owned(i + 1)) {
				GameManager.playClickSound();
				if (GameManager.storedCoins >= PRICE) {
					pendingLocation = i + 1;
				} else {
					showNotEnoughCoins = true;
				}
			}
		}
	}

	public void release() {
		background = null;
		grayBox = null;
		backButton = null;
		lockImage = null;
		titleImage = null;
		locations = null;
		positions = null;
		priceFont = null;
	}
}
