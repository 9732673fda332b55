package game2;

import static org.junit.Assert.assertTrue;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.SoundEffect;

import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

// Base of the gameplay scenarios (run through the MIDlet's class loader in the headless host).
// After the loading screen a scenario takes the game loop's place and steps update/paint itself.
abstract class PlayScenario implements Runnable {
	/**
	 * Static, so load can hand the previous scenario's screen back to the loop first.
	 */
	static GameplayScreen gs; // the screen held by the scenarios (one host, one class loader)
	/**
	 * The off-screen image is the host device's 240 x 320 size, and paint draws into it.
	 */
	private Graphics g = Image.createImage(240, 320).getGraphics();

	static void waitUntil(String what, Condition c) {
		// The wait lasts up to 400 x 50 ms = 20 s, after which the assertion fails with the
		// message.
		for (int i = 0; i < 400 && !c.met(); i++) {
			pause(50);
		}
		assertTrue(what, c.met());
	}

	interface Condition {
		boolean met();
	}

	static void pause(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static GameScreen screen() {
		return GameMIDlet.instance.screen;
	}

	// a new gameplay screen at the level, up to "tap to continue", then held by the scenario
	void load(int level) {
		if (gs != null) {
			letGo();
		}
		waitUntil("started", new Condition() {
			public boolean met() {
				return screen() != null;
			}
		});
		// Holding the current screen keeps the wait below from accepting a gameplay screen that
		// was already there.
		final GameScreen before = screen();
		GameConfig.startLevel = level;
		Settings.handleAction(205);
		waitUntil("loaded", new Condition() {
			public boolean met() {
				return screen() != before && screen() instanceof GameplayScreen && GameplayScreen.state == 57;
			}
		});
		hold();
	}

	void play(int level) {
		load(level);
		// A tap at the screen centre (120,160 of 240 x 320) continues past "tap to continue".
		gs.pointerPressed(0, 120, 160);
		frames(1);
	}

	// the scenario steps the screen from now on
	void hold() {
		gs = (GameplayScreen) screen();
		// The game loop no longer gets the screen, and from here the scenario steps it through
		// frames().
		GameMIDlet.instance.screen = null;
		pause(150);
	}

	// hands the screen back to the game loop
	void letGo() {
		GameMIDlet.instance.screen = gs;
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			gs.update();
			gs.paint(g);
		}
	}

	// key held for some frames, then released
	void key(int code, int n) {
		gs.keyPressed(code);
		frames(n);
		gs.keyReleased(code);
		// One more frame applies the release before the caller checks.
		frames(1);
	}

	void tap(int x, int y) {
		gs.pointerPressed(0, x, y);
		// Both press and release happen before the single frame.
		gs.pointerReleased(0, x, y);
		frames(1);
	}

	// puts the thief's centre on the middle of a map cell, the view centred on him as far as it goes
	void thiefAt(int col, int row) {
		Dialogs map = gs.tileMap;
		// The view scrolls by the distance to where the thief would be centred. For column 15: 15
		// * 32 + 16 - 120 = 376 is the wanted viewX.
		map.scrollX(col * 32 + 16 - Config.screenWidth / 2 - map.viewX);
		map.scrollY(row * 32 + 16 - Config.screenHeight / 2 - map.viewY);
		// The position is set from the viewX the scroll actually reached, which may stop short at
		// a map edge.
		gs.player.position.x = col * 32 + 16 - map.viewX;
		gs.player.position.y = row * 32 + 16 - map.viewY;
		// The hitbox is set from the new position as well.
		gs.player.hitbox.update(gs.player, gs.player.width, gs.player.height);
	}

	// the player of the gameplay's sound effect id (SoundIds); playing the effect loads it anew, in a new player
	static Player player(int id) {
		try {
			// The private "sounds" table, keyed by Integer id, is read through reflection.
			Field sounds = SoundManager.player.getClass().getDeclaredField("sounds");
			sounds.setAccessible(true);
			return ((SoundEffect) ((Hashtable) sounds.get(SoundManager.player)).get(new Integer(id))).player;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// waits for the effect to be played: loaded anew in place of the player it had
	static void played(final int id, final Player before) {
		waitUntil("sound " + id + " played", new Condition() {
			public boolean met() {
				return player(id) != before;
			}
		});
	}

	Entity first(int type) {
		for (int i = 0; i < EntityManager.entityList.size(); i++) {
			Entity e = (Entity) EntityManager.entityList.get(i);
			if (e.type == type) {
				return e;
			}
		}
		// A type with no entity gives null.
		return null;
	}
}
