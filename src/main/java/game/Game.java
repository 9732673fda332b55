/*
 * Shows every level as a tile on horizontal pages one screen wide and starts the chosen one. The
 * constructor loads the shared LevelNode images and places all nodes once; turning a page shifts
 * every node sideways by the screen width, so paint draws all nodes and those of other pages land
 * off screen. Touches hit either the bottom button row or an open node.
 */
package game;

import game.com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

/**
 * The level select: levels 1..30 on pages of twelve, each locked or open with the medal earned
 * (LevelData). An open level starts the level screen.
 */
final class Game extends Screen {

	public static BitmapFont levelFont;
	public static int mode;
	public static int difficulty;

	private static final int PER_PAGE = 12;
	private static final int COLUMNS = 3;

	private LevelNode[] nodes = new LevelNode[LevelData.LEVEL_COUNT];
	private GameImage background;
	private GameImage backButton;
	private GameImage previousButton;
	private GameImage nextButton;
	private int page;

	Game() {
		background = new GameImage("menuView/background.png");
		backButton = new GameImage("pause/back-button.png");
		previousButton = new GameImage("levels/previous.png");
		nextButton = new GameImage("levels/next.png");
		LevelNode.lockedBackground = new GameImage("levels/locked.png");
		LevelNode.unlockedBackground = new GameImage("levels/unlocked.png");
		LevelNode.coinImage = new GameImage("levels/coin.png");
		LevelNode.medalImage = new GameImage("levels/medal.png");
		LevelNode.gemImage = new GameImage("levels/gem.png");
		int w = CameraConfig.screenWidth;
		int tile = LevelNode.unlockedBackground.getWidth();
		// Four rows per page (12 / 3) share the height left under a 30-pixel top margin and above
		// the back button.
		int rowHeight = (CameraConfig.screenHeight - backButton.getHeight() - 30) / (PER_PAGE / COLUMNS);
		for (int i = 0; i < nodes.length; i++) {
			int level = i + 1;
			int column = i % COLUMNS;
			int row = i % PER_PAGE / COLUMNS;
			// Page offset plus the centre of the column's third of the screen: e.g. i = 13 is
			// level 14 on page 1, column 1, row 0, so x = w + w/2 - tile/2 and y = 30.
			PointF position = new PointF(i / PER_PAGE * w + w * (2 * column + 1) / (2 * COLUMNS) - tile / 2, 30 + row * rowHeight);
			int medal = LevelData.result(level);
			// A cleared level takes its medal as type, or 5 for a zero medal; an uncleared one is
			// 4 when it is level 1 or follows a cleared level, else 0.
			int type;
			if (medal > 0) {
				type = medal;
			} else if (medal == 0) {
				type = 5;
			} else if (level == 1 || LevelData.result(level - 1) >= 0) {
				type = 4;
			} else {
				type = 0;
			}
			nodes[i] = new LevelNode(position, (byte) level, (byte) type);
		}
	}

	/** A width given in percent of the screen's width, in pixels. */
	static int scaleX(float percent) {
		// Unlike scaleY this truncates to whole pixels.
		return (int) (percent * CameraConfig.screenWidth / 100);
	}

	/** A height given in percent of the screen's height, in pixels. */
	static float scaleY(float percent) {
		return percent * CameraConfig.screenHeight / 100;
	}

	public void update() {
		InputManager.update();
	}

	public void paint(Graphics g) {
		GameImage.draw(g, background, CameraConfig.screenWidth / 2 - background.getWidth() / 2, CameraConfig.screenHeight / 2 - background.getHeight() / 2);
		String title = "SELECT LEVEL";
		GameManager.fontLoader.drawString(title, g, CameraConfig.screenWidth / 2 - GameManager.fontLoader.getStringWidth(title) / 2, 6);
		for (int i = 0; i < nodes.length; i++) {
			nodes[i].paint(g);
		}
		int y = CameraConfig.screenHeight - backButton.getHeight();
		GameImage.draw(g, backButton, 0, y);
		if (page > 0) {
			GameImage.draw(g, previousButton, CameraConfig.screenWidth / 2 - previousButton.getWidth(), y);
		}
		// The next button shows only while some node lies past the current page; for 30 levels
		// pages 0 to 2 exist.
		if ((page + 1) * PER_PAGE < nodes.length) {
			GameImage.draw(g, nextButton, CameraConfig.screenWidth - nextButton.getWidth(), y);
		}
		InputManager.render(g);
	}

	public void onKeyPressed(int key) {
		onPageKey(key, ScreenIds.MENU);
	}

	public void onKeyReleased(int key) {
		InputManager.onKeyReleased(key);
	}

	public void onPointerPressed(int id, int x, int y) {
		int buttonsY = CameraConfig.screenHeight - backButton.getHeight();
		// The bottom strip as high as the back button is the button row; a touch there never
		// reaches the nodes, even when it hits no button.
		if (y >= buttonsY) {
			if (x < backButton.getWidth()) {
				GameManager.playClickSound();
				GameManager.setScreen(ScreenIds.MENU);
			} else if (page > 0 && x >= CameraConfig.screenWidth / 2 - previousButton.getWidth() && x < CameraConfig.screenWidth / 2) {
				turnPage(-1);
			} else if ((page + 1) * PER_PAGE < nodes.length && x >= CameraConfig.screenWidth - nextButton.getWidth()) {
				turnPage(1);
			}
			return;
		}
		for (int i = 0; i < nodes.length; i++) {
			LevelNode node = nodes[i];
			// Hit boxes use the unlocked image's size for every node, and locked nodes are
			// ignored.
			if (!node.isLocked && x >= node.position.x && x < node.position.x + LevelNode.unlockedBackground.getWidth()
					&& y >= node.position.y && y < node.position.y + LevelNode.unlockedBackground.getHeight()) {
				GameManager.playClickSound();
				LevelData.currentLevel = node.levelID;
				GameManager.setScreen(ScreenIds.LEVEL);
				return;
			}
		}
	}

	private void turnPage(int step) {
		GameManager.playClickSound();
		page += step;
		for (int i = 0; i < nodes.length; i++) {
			// Moving forward slides the nodes left, bringing the new page's nodes to x 0..w.
			nodes[i].shiftX(-step * CameraConfig.screenWidth);
		}
	}

	public void release() {
		nodes = null;
		background = null;
		backButton = null;
		previousButton = null;
		nextButton = null;
	}
}
