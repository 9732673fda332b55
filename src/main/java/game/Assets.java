/*
 * Holds the level screen's images as static fields shared by all their users. load creates each
 * one from a fixed resource path under /images/gameplay/, so a field stays null until load has
 * run, and calling load again replaces every loaded image with a new one.
 */
package game;

import game.com.renderedideas.platform.GameImage;

/** The level screen's images (under /images/gameplay/). */
public final class Assets {

	public static GameImage pauseTitle;
	public static GameImage resumeButton;
	public static GameImage restartButton;
	public static GameImage quitButton;
	public static GameImage pauseButton;
	public static GameImage brakeUp;
	public static GameImage brakeDown;
	public static GameImage gasUp;
	public static GameImage gasDown;
	public static GameImage timeBox;
	public static GameImage speedometer;
	public static GameImage menuBackground;
	public static GameImage gameOverTitle;
	public static GameImage levelCompleteTitle;
	public static GameImage nextButton;
	public static GameImage emptyStarCenter;
	public static GameImage starCenter;
	public static GameImage starLeft;
	public static GameImage starRight;
	public static GameImage pausedLabel;
	public static GameImage extraImage1;
	public static GameImage extraImage2;
	/**
	 * Coin.render draws this image centred on each coin's position.
	 */
	public static GameImage coin;

	public static void load() {
		pauseTitle = new GameImage("/images/gameplay/pauseTitle.png");
		resumeButton = new GameImage("/images/gameplay/resume.png");
		restartButton = new GameImage("/images/gameplay/restart.png");
		quitButton = new GameImage("/images/gameplay/quit.png");
		pauseButton = new GameImage("/images/gameplay/pause.png");
		brakeUp = new GameImage("/images/gameplay/brakeUp.png");
		brakeDown = new GameImage("/images/gameplay/brakeDown.png");
		gasUp = new GameImage("/images/gameplay/gasUp.png");
		gasDown = new GameImage("/images/gameplay/gasDown.png");
		timeBox = new GameImage("/images/gameplay/timeBox.png");
		speedometer = new GameImage("/images/gameplay/speedometer.png");
		menuBackground = new GameImage("/images/gameplay/menuBackground.png");
		gameOverTitle = new GameImage("/images/gameplay/gameOver.png");
		levelCompleteTitle = new GameImage("/images/gameplay/levelComplete.png");
		nextButton = new GameImage("/images/gameplay/next.png");
		emptyStarCenter = new GameImage("/images/gameplay/starEmpty.png");
		starCenter = new GameImage("/images/gameplay/starCenter.png");
		starLeft = new GameImage("/images/gameplay/starLeft.png");
		starRight = new GameImage("/images/gameplay/starRight.png");
		pausedLabel = new GameImage("/images/gameplay/paused.png");
		// coin must be loaded before any Coin is rendered, since Coin.render reads its width and
		// height to centre it.
		coin = new GameImage("/images/gameplay/coin.png");
	}
}
