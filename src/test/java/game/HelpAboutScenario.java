package game;

// Help and about open from the menu; the left soft key and the back button lead back to it.
public class HelpAboutScenario extends MenuScenario {
	void play() throws Exception {
		awaitScreen(MenuScreen.class);
		tap(0.65f, 0.72f);
		awaitScreen(HelpScreen.class);
		// -6, the left soft key, leads back from help.
		key(-6);
		awaitScreen(MenuScreen.class);
		tap(0.88f, 0.8f);
		awaitScreen(AboutScreen.class);
		// The back button lies 10 px in from the bottom-left corner.
		tapAt(10, CameraConfig.screenHeight - 10);
		awaitScreen(MenuScreen.class);
	}
}
