/*
 * Loads level 1 without starting it and checks cells, bounds, spawn and the one entity against the
 * map file.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

// /maps/map1: 20 x 15 cells of 32 pixels, one byte a cell, row by row.
public class PlayRuleMapScenario extends PlayScenario {
	public void run() {
		load(1);
		Dialogs map = gs.tileMap;
		assertEquals(2, map.getTileAt(0, 0).type);
		// 640 x 480 is 20 x 15 cells of 32 pixels, so this is the last pixel.
		assertEquals(2, map.getTileAt(639, 479).type);
		assertEquals(5, map.getTileAt(10 * 32 + 31, 7 * 32).type);
		assertEquals(3, map.getTileAt(8 * 32, 2 * 32).type);
		assertEquals(4, map.getTileAt(18 * 32, 7 * 32).type);
		assertNull(map.getTileAt(2 * 32, 7 * 32));
		// Off the map gives null, not an exception.
		assertNull(map.getTileAt(-1, 10));
		assertEquals(map.getTileAt(100 + map.viewX, 50 + map.viewY), map.getTileAtScreen(100, 50));
		// Spawn is the centre of cell (4,7): 4*32+16.
		assertEquals(4 * 32 + 16, map.getSpawnPoint(1).x);
		assertEquals(7 * 32 + 16, map.getSpawnPoint(1).y);
		assertEquals(1, EntityManager.entityList.size());
		Entity guard = first(22);
		// Screen position plus view offset gives map coordinates.
		assertEquals(5 * 32 + 16, guard.position.x + map.viewX);
		assertEquals(3 * 32 + 16, guard.position.y + map.viewY);
	}
}
