package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The map view (key 101, or the map icon) scrolls the map with the keys or the screen's edges;
// back returns to the game with the view and the thief where they were.
public class PlayMapViewScenario extends PlayScenario {
	public void run() {
		play(1);
		int viewX = gs.tileMap.viewX, viewY = gs.tileMap.viewY, x = gs.player.position.x;
		gs.keyPressed(101);
		assertEquals(60, GameplayScreen.state);
		// In map view these keys scroll the view instead of moving the thief.
		key(117, 20);
		assertTrue(gs.tileMap.viewX > viewX);
		key(115, 20);
		assertTrue(gs.tileMap.viewY > viewY);
		key(101, 1);
		assertEquals(51, GameplayScreen.state);
		// Leaving map view restores the view exactly as it was.
		assertEquals(viewX, gs.tileMap.viewX);
		assertEquals(viewY, gs.tileMap.viewY);
		assertEquals(x, gs.player.position.x);

		tap(10, 10); // the map icon
		assertEquals(60, GameplayScreen.state);
		// Holding near the left edge for 10 frames scrolls the view left.
		gs.pointerPressed(0, 20, 160); // left edge
		frames(10);
		gs.pointerReleased(0, 20, 160);
		assertTrue(gs.tileMap.viewX < viewX);
		tap(10, 10);
		assertEquals(51, GameplayScreen.state);
		assertEquals(viewX, gs.tileMap.viewX);
		letGo();
	}
}
