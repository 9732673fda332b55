package game;

import org.junit.Assert;

// The map reader on level 1's map (terrain, ground, the car at the bike's place, 4 coins and the finish) and the
// three car files: each character's file, with the names the level screen looks up.
public class DriveMapScenario extends DriveSteps {
	void drive() throws Exception {
		if (CameraConfig.currentScreen instanceof LevelScreen) {
			quit();
		}
		awaitScreen(MenuScreen.class);
		String[] files = { "/car.json", "/car_girl.json", "/car_santa.json" };
		for (int c = 1; c <= 3; c++) {
			PhysicsHelper.clear();
			new EntityManager();
			SelectionScreen.selectedCharacter = c;
			MapLoader map = new MapLoader("/maps/level1.map", new World());
			String car = files[c - 1];
			Assert.assertEquals(car, MapLoader.carFile);
			Assert.assertEquals(1640, map.dimensionBottomRight.x, 0);
			Assert.assertEquals(640, map.dimensionBottomRight.y, 0);
			Assert.assertEquals(14, ((PolygonShape) ((game.com.renderedideas.platform.ObjectList) field(map, "entities")).get(0)).vertices.length);
			Assert.assertNotNull(PhysicsHelper.bodies.get(">ground_hills"));
			Assert.assertNotNull(PhysicsHelper.fixtures.get(">ground_hills>hills>edge11"));
			Body frame = (Body) PhysicsHelper.bodies.get(car + ">frameBody");
			Assert.assertEquals(140, frame.getPosition().x, 0.01);
			Assert.assertEquals(-370, frame.getPosition().y, 0.01);
			Assert.assertEquals(36, ((Fixture) PhysicsHelper.fixtures.get(car + ">frameBody>frameFixture")).getHalfWidth(), 0.01);
			Assert.assertNotNull(PhysicsHelper.bodies.get(car + ">headBody"));
			Assert.assertNotNull(((Body) PhysicsHelper.bodies.get(car + ">rearWheelBody")).getWheel());
			Assert.assertNotNull(((Body) PhysicsHelper.bodies.get(car + ">frontWheelBody")).getWheel());
			Assert.assertSame(((Body) PhysicsHelper.bodies.get(car + ">frontWheelBody")).getWheel(), PhysicsHelper.joints.get(car + ">revJointFrontWheel"));
			Assert.assertSame(((Body) PhysicsHelper.bodies.get(car + ">rearWheelBody")).getWheel(), PhysicsHelper.joints.get(car + ">revJointRearWheel"));
			Assert.assertEquals(5, EntityManager.objects.size());
			Assert.assertTrue(EntityManager.objects.get(3) instanceof Coin);
			Assert.assertTrue(EntityManager.objects.get(4) instanceof ClearZone);
		}
		SelectionScreen.selectedCharacter = 1;
		PhysicsHelper.clear();
	}
}
