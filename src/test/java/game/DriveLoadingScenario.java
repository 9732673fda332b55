package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Assert;

// From the main menu's play button and the level select, the loading screen (a tip and the bar), then
// level 1 built from its map with the chosen location's background and the chosen character's car.
public class DriveLoadingScenario extends DriveSteps {
	void drive() throws Exception {
		awaitScreen(MenuScreen.class);
		Thread.sleep(150);
		// The selections are set directly and set back at the end.
		SelectionScreen.selectedCharacter = 2;
		SelectionScreen.selectedBackground = 2;
		PointF play = (PointF) field(CameraConfig.currentScreen, "playBounds");
		tap(play.x, play.y);
		awaitScreen(Game.class);
		Thread.sleep(150);
		LevelNode first = ((LevelNode[]) field(CameraConfig.currentScreen, "nodes"))[0];
		tap(first.position.x, first.position.y);
		awaitScreen(LevelScreen.class);
		LevelScreen level = level();
		Image shot = Image.createImage(240, 320);
		Graphics g = shot.getGraphics();
		LoadingText tip = (LoadingText) field(level, "loadingText");
		// Rendering right after the switch catches the level while it is still loading.
		level.renderOverlay(g);
		Assert.assertEquals(LOADING, state());
		Assert.assertTrue(tip.lines.length >= 2);
		int[] bar = new int[1];
		// The pixel at (120, 289) must be white, on the loading bar.
		shot.getRGB(bar, 0, 1, 120, 289, 1, 1);
		Assert.assertEquals(0xFFFFFF, bar[0] & 0xFFFFFF);

		Assert.assertTrue(await(PLAYING, 20));
		Assert.assertEquals(1640, level.levelMap.dimensionBottomRight.x, 0);
		Assert.assertEquals("/car_girl.json", MapLoader.carFile);
		// Bodies are keyed as file ">" body name.
		Assert.assertSame(level.frameBody, PhysicsHelper.bodies.get("/car_girl.json>frameBody"));
		level.paint(g);
		shot.getRGB(bar, 0, 1, 120, 5, 1, 1);
		Assert.assertEquals(0x1E1E46, bar[0] & 0xFFFFFF); // /images/bg3.png, the third location's sky
		SelectionScreen.selectedCharacter = 1;
		SelectionScreen.selectedBackground = 0;
		quit();
	}
}
