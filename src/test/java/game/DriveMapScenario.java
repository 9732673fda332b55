package game;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.junit.Assert;

// The map reader on level 1's map (terrain, ground, the car at the bike's place, 4 coins and the finish) with the
// character's car file and the names the level screen looks up; a last line without its newline, a line without
// the marker.
public class DriveMapScenario extends DriveSteps {
	void drive() throws Exception {
		// A level left open by an earlier scenario holds the screen, so it is quit first and the
		// map is read from the main menu.
		if (CameraConfig.currentScreen instanceof LevelScreen) {
			quit();
		}
		awaitScreen(MenuScreen.class);
		// PhysicsHelper's tables are keyed by name, so they are emptied first and the lookups
		// below see only this map's bodies.
		PhysicsHelper.clear();
		new EntityManager();
		// Character 1 is the one whose car file is "/car.json".
		SelectionScreen.selectedCharacter = 1;
		MapLoader map = new MapLoader("/maps/level1.map", new World());
		Assert.assertEquals("/car.json", MapLoader.carFile);
		Assert.assertEquals(1640, map.dimensionBottomRight.x, 0);
		Assert.assertEquals(640, map.dimensionBottomRight.y, 0);
		Assert.assertEquals(14, ((PolygonShape) ((game.com.renderedideas.platform.ObjectList) field(map, "entities")).get(0)).vertices.length);
		Assert.assertNotNull(PhysicsHelper.bodies.get(">ground_hills"));
		Assert.assertNotNull(PhysicsHelper.fixtures.get(">ground_hills>hills>edge11"));
		// Car parts are keyed as the car file, then ">", then the part's name.
		Body frame = (Body) PhysicsHelper.bodies.get("/car.json>frameBody");
		Assert.assertEquals(140, frame.getPosition().x, 0.01);
		Assert.assertEquals(-370, frame.getPosition().y, 0.01);
		Assert.assertNotNull(PhysicsHelper.bodies.get("/car.json>headBody"));
		Assert.assertNotNull(PhysicsHelper.joints.get("/car.json>revJointFrontWheel"));
		Assert.assertNotNull(PhysicsHelper.joints.get("/car.json>revJointRearWheel"));
		// Four coins and then the finish, so index 3 is the last coin and index 4 is the finish.
		Assert.assertEquals(5, EntityManager.objects.size());
		Assert.assertTrue(EntityManager.objects.get(3) instanceof Coin);
		Assert.assertTrue(EntityManager.objects.get(4) instanceof ClearZone);
		// Emptied again so that the next level starts without these bodies.
		PhysicsHelper.clear();

		// a last line without its newline is read as a line; a line without the marker gives no value
		Method readLine = MapLoader.class.getDeclaredMethod("readLine", InputStreamReader.class);
		readLine.setAccessible(true);
		// "\r\n" comes back as "\n", and the last line gains a "\n" although the input has none.
		InputStreamReader in = new InputStreamReader(new ByteArrayInputStream("coin1\r\nattributes: (entityType=gameObject)".getBytes()));
		Assert.assertEquals("coin1\n", readLine.invoke(null, in));
		Assert.assertEquals("attributes: (entityType=gameObject)\n", readLine.invoke(null, in));
		Assert.assertNull(readLine.invoke(null, in));
		Method between = MapLoader.class.getDeclaredMethod("extractBetween", String.class, String.class, String.class);
		between.setAccessible(true);
		// With no "position: (" marker in the line, there is no value.
		Assert.assertNull(between.invoke(null, "attributes: (entityType=gameObject)\n", "position: (", ")"));
	}
}
