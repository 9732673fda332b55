package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

// On level 6 (30 x 20), the missile turns on its tile and catches the thief; the laser catches him
// until the button turns it off; the camera's light catches him until the lever turns it off; the key
// opens the door; a turning tile next to the one the missile turned on turns it again. On level 9 the
// sweeping camera catches him. The switches are heard only with sound on.
public class PlayHazardScenario extends PlayScenario {
	public void run() {
		Settings.soundEnabled = true;
		play(6);
		Missile m = (Missile) first(33);
		frames(1);
		// The missile starts moving right at 2 px per frame.
		assertEquals(2, m.velocity.x);
		for (int i = 0; i < 100 && m.velocity.y == 0; i++) {
			frames(1);
		}
		assertEquals("turned up", -2, m.velocity.y);
		// It turns on tile column 6.
		assertEquals(6, (m.position.x + gs.tileMap.viewX) / 32);
		gs.player.position.x = m.position.x;
		// 40 px above the missile, in its path now that it is going up.
		gs.player.position.y = m.position.y - 40;
		caught(30);

		thiefAt(16, 10);
		gs.keyPressed(117);
		caught(20);
		Settings.soundEnabled = false;
		// Taken before any switch is used; a new player instance shows that the effect was played.
		Player switches = player(SoundIds.switchOnOff);
		thiefAt(3, 17);
		frames(1);
		assertTrue("lasers off", InputFlags.lasersOff);
		pause(2500); // time enough for a played effect to be loaded anew (as the lever's is below)
		assertTrue("sound off: not played", switches == player(SoundIds.switchOnOff));
		Settings.soundEnabled = true;
		thiefAt(16, 10);
		key(117, 20);
		// The lasers are off, so the thief walks past tile 18 without being caught.
		assertTrue(gs.player.position.x + gs.tileMap.viewX > 18 * 32);

		thiefAt(24, 10);
		caught(1);
		thiefAt(2, 2);
		frames(1);
		assertTrue("cameras off", GameFlags.camerasOff);
		played(SoundIds.switchOnOff, switches);
		thiefAt(24, 10);
		frames(5);
		assertEquals(51, GameplayScreen.state);

		// The door tile at (15, 10) has type 5 and becomes null once the key at (13, 2) is taken.
		assertEquals(5, gs.tileMap.getTileAt(15 * 32, 10 * 32).type);
		thiefAt(13, 2);
		frames(1);
		assertNull("door open", gs.tileMap.getTileAt(15 * 32, 10 * 32));

		play(6); // a turning tile next to the one it turned on turns it again
		m = (Missile) first(33);
		// Index = row × map width + column = 17 × 30 + 6.
		tiles()[17 * 30 + 6] = new Tile(46);
		for (int i = 0; i < 200 && m.velocity.x >= 0; i++) {
			frames(1);
		}
		assertEquals("turned left", -2, m.velocity.x);
		assertEquals(17, (m.position.y + gs.tileMap.viewY) / 32);

		play(9);
		SpinningBlade sb = (SpinningBlade) first(23);
		Point p = sb.outerPoints[0]; // unrotated outline; a point well inside the beam
		float x = p.x + 25, y = p.y + 10;
		// Rotates the point by the blade's angle around its centre to put the thief in the beam.
		gs.player.position.x = (int) MathUtil.rotateX(sb.position.x, sb.position.y, x, y, -sb.angle) + 14;
		gs.player.position.y = (int) MathUtil.rotateY(sb.position.x, sb.position.y, x, y, -sb.angle) + 14;
		caught(1);
		letGo();
	}

	Tile[] tiles() {
		try {
			// The tiles array is declared in Dialogs and read from tileMap as an instance of it.
			Field f = Dialogs.class.getDeclaredField("tiles");
			f.setAccessible(true);
			return (Tile[]) f.get(gs.tileMap);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Waits up to frames for state 52, then replays; the three frames let the level restart.
	 */
	void caught(int frames) {
		for (int i = 0; i < frames && GameplayScreen.state == 51; i++) {
			frames(1);
		}
		assertEquals("caught", 52, GameplayScreen.state);
		tap(120, 170); // replay
		frames(3);
	}
}
