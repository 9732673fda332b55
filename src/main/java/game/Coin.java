package game;

import javax.microedition.lcdui.Graphics;

import game.com.renderedideas.platform.GameImage;

/** A coin placed by the map (pixels, y up). The car touching it counts it, plays the coin sound and takes it away. */
public final class Coin {

	/** Coins taken in the level so far. */
	public static int coinCount;
	/** How near (pixels) a part of the car must come to the coin's centre to take it. */
	private static final float REACH = 24;

	private final float x;
	private final float y;
	boolean taken;

	public Coin(float x, float y) {
		this.x = x;
		this.y = y;
	}

	void update() {
		LevelScreen level = LevelScreen.instance;
		if (touches(level.frameBody) || touches(level.headBody) || touches(level.rearWheelBody) || touches(level.frontWheelBody)) {
			taken = true;
			++coinCount;
			SoundManager.play(ScreenIds.SOUND_COIN);
		}
	}

	private boolean touches(Body part) {
		Vec2D p = part.getPosition();
		return (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y) < REACH * REACH;
	}

	void render(Graphics g, MapLoader map) {
		GameImage.draw(g, Assets.coin, (int) (x - map.cameraX) - Assets.coin.getWidth() / 2, (int) (-y - map.cameraY) - Assets.coin.getHeight() / 2);
	}
}
