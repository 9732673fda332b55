package game;

import javax.microedition.lcdui.Graphics;

import game.com.renderedideas.platform.ObjectList;

/** The level's game objects (coins, the finish) that the map places. */
public final class EntityManager {

	public static ObjectList objects;

	/** A new level: no objects yet (the map adds them). */
	public EntityManager() {
		objects = new ObjectList();
	}

	public void update() {
		for (int i = 0; i < objects.size(); i++) {
			Object o = objects.get(i);
			if (o instanceof Coin) {
				Coin coin = (Coin) o;
				if (!coin.taken) {
					coin.update();
				}
			} else {
				((ClearZone) o).update();
			}
		}
	}

	public static void render(Graphics g) {
		MapLoader map = LevelScreen.instance.levelMap;
		for (int i = 0; i < objects.size(); i++) {
			Object o = objects.get(i);
			if (o instanceof Coin && !((Coin) o).taken) {
				((Coin) o).render(g, map);
			}
		}
	}

	/** The level starts: nothing taken, the finish not reached. */
	public static void reset() {
		Coin.coinCount = 0;
		ClearZone.active = false;
	}
}
