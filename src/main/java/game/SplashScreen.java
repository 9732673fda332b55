/*
 * Shows one centred picture on a black screen and counts frames in update. Once the count passes
 * FRAMES, it switches to the main menu.
 */
package game;

import game.com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

/** The first screen: the splash picture for about two seconds, then the main menu. */
final class SplashScreen extends Screen {

	private static final int FRAMES = 60;
	private GameImage splash;
	private int frames;

	SplashScreen() {
		splash = new GameImage("splash/splash.png");
	}

	public void update() {
		// The pre-increment makes the switch happen on the 61st update: 61 frames at 33 ms each is
		// about two seconds.
		if (++frames > FRAMES) {
			GameManager.setScreen(ScreenIds.MENU);
		}
	}

	public void paint(Graphics g) {
		GameImage.fillRect(g, 0, 0, CameraConfig.screenWidth, CameraConfig.screenHeight, 0, 0, 0);
		GameImage.draw(g, splash, CameraConfig.screenWidth / 2 - splash.getWidth() / 2, CameraConfig.screenHeight / 2 - splash.getHeight() / 2);
	}

	public void release() {
		splash = null;
	}
}
