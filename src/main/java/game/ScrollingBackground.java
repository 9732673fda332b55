package game;

import game.com.renderedideas.platform.GameImage;

/** The level's background image, drawn side by side at offsetX as the camera moves. */
public final class ScrollingBackground {

	public GameImage image;
	public int offsetX;
	public int width;

	public ScrollingBackground(String path) {
		image = new GameImage(path);
		width = image.getWidth();
	}
}
