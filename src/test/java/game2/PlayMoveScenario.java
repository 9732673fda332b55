package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

// Moving with keys 114..117, the d-pad, the joystick and the tap scheme; walls stop the thief;
// while he is at the screen centre the view scrolls instead of him.
public class PlayMoveScenario extends PlayScenario {
	int mapX() {
		return gs.player.position.x + gs.tileMap.viewX;
	}

	int mapY() {
		return gs.player.position.y + gs.tileMap.viewY;
	}

	public void run() {
		try {
			RecordStore.deleteRecordStore("prisonescape"); // default control positions
		} catch (Exception absent) {
		}
		play(1);
		int x = mapX(), viewX = gs.tileMap.viewX;
		key(117, 10);
		// 10 frames give 40 px, or 4 px per frame; the thief stays at the centre, so the view
		// moves the same 40.
		assertEquals(x + 40, mapX());
		assertEquals(viewX + 40, gs.tileMap.viewX);
		int y = mapY();
		key(115, 5);
		// 5 frames give 20 px.
		assertEquals(y + 20, mapY());
		key(114, 5);
		assertEquals(y, mapY());
		key(116, 80); // into the outer wall
		int stopped = mapX();
		// Stopped before the second tile column, under 64 px.
		assertTrue(stopped < 2 * 32);
		key(116, 5);
		// The wall holds the thief where he stopped.
		assertEquals(stopped, mapX());

		Settings.controlScheme = 1; // d-pad: the right arrow (default bottom left, third column)
		x = mapX();
		gs.pointerPressed(0, 110, 270);
		frames(5);
		gs.pointerReleased(0, 110, 270);
		frames(1);
		assertEquals(x + 20, mapX());

		Settings.controlScheme = 2; // joystick: drag the knob up from its centre (20%, 80% of the screen)
		y = mapY();
		// (48, 256) is 20% of 240 and 80% of 320; the drag goes 30 px up from there.
		gs.pointerDragged(0, 48, 256 - 30);
		frames(5);
		gs.pointerReleased(0, 48, 226);
		frames(1);
		assertEquals(y - 20, mapY());

		Settings.controlScheme = 3; // tap straight above the thief
		y = mapY();
		gs.pointerPressed(0, gs.player.position.x, gs.player.position.y - 80);
		frames(5);
		gs.pointerReleased(0, gs.player.position.x, gs.player.position.y - 80);
		frames(1);
		assertEquals(y - 20, mapY());
		// Reset to the d-pad for later scenarios.
		Settings.controlScheme = 1;
		letGo();
	}
}
