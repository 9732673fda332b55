/*
 * Draws a list of text lines centred over a grey box on the menu background and returns to the
 * main menu from the back button. The default constructor gives the how-to-play text; the other
 * takes any lines, so subclasses supply their own page with the same layout and input.
 */
package game;

import game.com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

/** A page of text over the menu background, with a back button to the main menu. */
class HelpScreen extends Screen {

	private static final String[] HELP = { "HOW TO PLAY", "", "Drive to the end of each", "level: the faster, the more",
			"stars. Keep the driver's", "head off the ground!", "", "Pedals: touch the left or",
			"the right half of the", "screen, or keys 4 and 6.", "Pause: top right corner", "or the right soft key.", "",
			"Coins buy upgrades,", "drivers and locations", "in the shop." };

	private String[] lines;
	private GameImage background;
	private GameImage grayBox;
	private GameImage backButton;

	HelpScreen() {
		this(HELP);
	}

	HelpScreen(String[] lines) {
		this.lines = lines;
		background = new GameImage("menuView/background.png");
		grayBox = new GameImage("menuView/gray-box.png");
		backButton = new GameImage("pause/back-button.png");
	}

	public void update() {
		InputManager.update();
	}

	public void paint(Graphics g) {
		GameImage.draw(g, background, CameraConfig.screenWidth / 2 - background.getWidth() / 2, CameraConfig.screenHeight / 2 - background.getHeight() / 2);
		GameImage.draw(g, grayBox, CameraConfig.screenWidth / 2 - grayBox.getWidth() / 2, CameraConfig.screenHeight / 2 - grayBox.getHeight() / 2);
		BitmapFont font = GameManager.fontLoader;
		// Lines start 8 pixels below the box's top edge and step down by the font's height, e.g.
		// the 16 help lines take 16 font heights.
		int y = CameraConfig.screenHeight / 2 - grayBox.getHeight() / 2 + 8;
		for (int i = 0; i < lines.length; i++) {
			font.drawString(lines[i], g, CameraConfig.screenWidth / 2 - font.getStringWidth(lines[i]) / 2, y);
			y += font.getHeight();
		}
		GameImage.draw(g, backButton, 0, CameraConfig.screenHeight - backButton.getHeight());
		InputManager.render(g);
	}

	public void onKeyPressed(int key) {
		onPageKey(key, ScreenIds.MENU);
	}

	public void onKeyReleased(int key) {
		InputManager.onKeyReleased(key);
	}

	public void onPointerPressed(int id, int x, int y) {
		// The back button's hit area reaches 10 pixels past its right and top edges.
		if (x < backButton.getWidth() + 10 && y > CameraConfig.screenHeight - backButton.getHeight() - 10) {
			GameManager.playClickSound();
			GameManager.setScreen(ScreenIds.MENU);
		}
	}

	/**
	 * Only the images are dropped; lines is kept.
	 */
	public void release() {
		background = null;
		grayBox = null;
		backButton = null;
	}
}
