package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.Storage;

// Pause (key 102, or the pause icon) resumes, replays and quits; its controls screen picks the
// joystick, which is dragged to a new place and saved; the next game reads the place back.
public class PlayPauseScenario extends PlayScenario {
	public void run() {
		play(1);
		key(102, 1);
		assertEquals(53, GameplayScreen.state);
		tap(120, 64); // resume
		assertEquals(51, GameplayScreen.state);
		tap(230, 10); // pause icon
		tap(120, 128); // replay
		frames(3);
		assertEquals(51, GameplayScreen.state);

		tap(230, 10);
		tap(120, 256); // controls
		assertEquals(63, GameplayScreen.state);
		tap(36, 160); // joystick
		assertEquals(2, Settings.controlScheme);
		tap(168, 300); // move the controls
		assertEquals(61, GameplayScreen.state);
		// The drag runs from 48,256 to 120,200, and the end point 120,200 is the place the asserts
		// below read back from Storage.
		gs.pointerPressed(0, 48, 256);
		gs.pointerDragged(0, 120, 200);
		gs.pointerReleased(0, 120, 200);
		tap(10, 310); // yes
		assertEquals(51, GameplayScreen.state);
		assertEquals("120", Storage.get("controllerJoystickRing.x"));
		assertEquals("200", Storage.get("controllerJoystickRing.y"));

		play(1); // the joystick is where it was put
		// The thief's map position is his screen position plus the view offset, so scrolling alone
		// does not count as moving.
		int y = gs.player.position.y + gs.tileMap.viewY;
		// 120,170 is 30 pixels above the saved ring centre 120,200, so the thief should move up.
		gs.pointerDragged(0, 120, 170);
		frames(5);
		gs.pointerReleased(0, 120, 170);
		assertTrue(gs.player.position.y + gs.tileMap.viewY < y);

		key(102, 1);
		tap(120, 192); // quit
		letGo();
		waitUntil("menu", new Condition() {
			public boolean met() {
				return screen() instanceof MenuScreen;
			}
		});
		// The field is static and the scenarios share one class loader, so the default scheme is
		// put back for the ones after this.
		Settings.controlScheme = 1;
	}
}
