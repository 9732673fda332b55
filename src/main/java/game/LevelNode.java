/*
 * Shows one selectable level on a level map. The constructor turns a level type into lock and
 * reward state, then caches where the centered number label and up to three reward icons go,
 * relative to the node's top-left position. shiftX moves all cached points together,
 * updatePositions rebuilds their x values, and paint draws from them. The static images are shared
 * by every node and must be assigned before the first node is built, because the constructor reads
 * their sizes.
 */
package game;

import javax.microedition.lcdui.Graphics;
import game.com.renderedideas.platform.GameImage;

final class LevelNode {

	public static GameImage lockedBackground;
	public static GameImage unlockedBackground;
	public static GameImage medalImage;
	public static GameImage coinImage;
	public static GameImage gemImage;
	public byte levelID;
	public boolean isLocked;
	public PointF position;
	public String levelLabel;
	public PointF labelPos;
	/**
	 * Set for types 1, 2, 3 and 5 only; for type 4 it stays false, so no reward icons are drawn.
	 */
	private boolean hasCoins;
	private byte coinCount;
	public PointF[] coinPositions;

	private float iconPadX = 2.5f;
	private float coinSpacing = 0.1f;
	private float baseY = 14.25f;

	public LevelNode(PointF position, byte levelNumber, byte levelType) {
		levelID = levelNumber;
		this.position = position;
		levelLabel = levelNumber + "";

		if (Game.levelFont == null)
			Game.levelFont = new BitmapFont("images/level");

		// Types 1 to 3 store the type itself as the earned count. A type outside 0 to 5 matches no
		// case, so the fields keep their defaults: the node is unlocked and has no icons.
		switch (levelType) {
		case 0:
			// locked
			isLocked = true;
			break;
		case 1:
		case 2:
		case 3:
			// unlocked with 1 2 or 3 coins
			this.isLocked = false;
			hasCoins = true;
			coinCount = levelType;
			break;
		case 4:
			// unlocked without coins
			isLocked = false;
			coinCount = 0;
			break;
		case 5:
			// unlocked with coin display but no coins earned
			isLocked = false;
			hasCoins = true;
			coinCount = 0;
			break;
		}

		// Level 1 is always unlocked, even when its type is 0.
		if (levelID == 1)
			isLocked = false;

		int labelX = 0;

		coinPositions = new PointF[3];
		// positions of the three reward icons
		float xStart = this.position.x + Game.scaleX(iconPadX);
		float yStart = this.position.y + Game.scaleY(baseY) - 12;

		// Example: with iconPadX scaled to 5, spacing scaled to 0, a 16-pixel coin image and node
		// x 100, the step is 24. The icons land at x 112, 129 and 151, and the outer two sit 3
		// pixels lower than the middle one.
		int coinSpacingInPixels = 8 + Game.scaleX(coinSpacing);

		coinPositions[0] = new PointF();
		coinPositions[0].x = (int) (xStart + 0 * (coinSpacingInPixels + coinImage.getWidth()) + 7);
		coinPositions[0].y = ((int) yStart) + 3;

		coinPositions[1] = new PointF();
		coinPositions[1].x = (int) (xStart + 1 * (coinSpacingInPixels + coinImage.getWidth()));
		coinPositions[1].y = (int) yStart;

		coinPositions[2] = new PointF();
		coinPositions[2].x = (int) (xStart + 2 * (coinSpacingInPixels + coinImage.getWidth()) - 2);
		coinPositions[2].y = ((int) yStart) + 3;

		labelPos = new PointF(position.x, position.y);
		labelX = Game.levelFont.getStringWidth(levelLabel) / 2;
		// Integer halves center the label on the unlocked background; a 60-pixel background and a
		// 14-pixel label put it 23 pixels in.
		labelPos.x += unlockedBackground.getWidth() / 2 - labelX;
		labelPos.y += unlockedBackground.getHeight() / 2 - Game.levelFont.getHeight() - 7;
	}

	public void shiftX(float x) {
		position.x += x;
		labelPos.x += x;
		coinPositions[0].x += x;
		coinPositions[1].x += x;
		coinPositions[2].x += x;
	}

	public void paint(Graphics g) {
		// Skips nodes that lie entirely off the left or right edge, using the unlocked width for
		// locked nodes too.
		if (position.x + unlockedBackground.getWidth() < 0 || position.x > CameraConfig.screenWidth) {
			return;
		} else {
			if (isLocked) {
				GameImage.draw(g, lockedBackground, (int) position.x, (int) position.y);
			} else {
				GameImage.draw(g, unlockedBackground, (int) position.x, (int) position.y);

				Game.levelFont.drawString(levelLabel, g, (int) labelPos.x, (int) labelPos.y);
				if (hasCoins) {
					// Each higher count adds one icon in order: coin, then medal, then gem. A
					// count of 0 draws none.
					if (coinCount == 1) {
						GameImage.draw(g, coinImage, (int) coinPositions[0].x, (int) coinPositions[0].y);
					} else if (coinCount == 2) {
						GameImage.draw(g, coinImage, (int) coinPositions[0].x, (int) coinPositions[0].y);
						GameImage.draw(g, medalImage, (int) coinPositions[1].x, (int) coinPositions[1].y);
					} else if (coinCount == 3) {
						GameImage.draw(g, coinImage, (int) coinPositions[0].x, (int) coinPositions[0].y);
						GameImage.draw(g, medalImage, (int) coinPositions[1].x, (int) coinPositions[1].y);
						GameImage.draw(g, gemImage, (int) coinPositions[2].x, (int) coinPositions[2].y);
					}
				}
			}
		}
	}

	/**
	 * Uses the constructor's formulas but recomputes only x coordinates from position.x; the y
	 * values stay as they were.
	 */
	public void updatePositions() {
		// reset label
		int labelX = Game.levelFont.getStringWidth(levelLabel) / 2;
		labelPos.x = position.x + unlockedBackground.getWidth() / 2 - labelX;

		float xStart = position.x + Game.scaleX(iconPadX);
		int coinSpacingInPixels = 8 + Game.scaleX(coinSpacing);
		coinPositions[1].x = (int) (xStart + 1 * (coinSpacingInPixels + coinImage.getWidth()));
		coinPositions[0].x = (int) (xStart + 0 * (coinSpacingInPixels + coinImage.getWidth()) + 7);
		coinPositions[2].x = (int) (xStart + 2 * (coinSpacingInPixels + coinImage.getWidth()) - 2);

	}

	public String toString() {
		return "levelID: " + levelID + ", Position: " + position.toString() + ", isLocked: " + isLocked;
	}
}
