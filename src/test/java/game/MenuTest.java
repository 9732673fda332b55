package game;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import host.Host;

// Program 1's menu side on the 240 x 320 touch device, through the real MIDlet in the
// headless host. The scenarios run in name order in one host; the level select goes last, as it leaves the game
// in a level.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	private static ClassLoader game;
	/** The host's messages, among them the pages that the game asks the device to open. */
	public static final Vector pages = new Vector();

	@BeforeClass
	public static void startInHost() throws Exception {
		// Added before the host starts, so early messages are kept too. Every message is stored,
		// and assertOpened matches by ending.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable t) {
				pages.addElement(text);
			}
		});
		// One host serves all menu scenarios, and each one starts from the state the previous one
		// left.
		game = Host.start("game.com.renderedideas.platform.GameMIDlet");
	}

	private static void run(String scenario) throws Exception {
		((Runnable) game.loadClass(scenario).newInstance()).run();
	}

	@Test
	public void test1StartShowsSplashThenMenuAndKeepsDefaults() throws Exception {
		run("game.StartScenario");
	}

	@Test
	public void test2MainMenuButtons() throws Exception {
		run("game.MainMenuScenario");
	}

	@Test
	public void test3SelectionOffersBoughtCharactersAndLocations() throws Exception {
		run("game.SelectionScenario");
	}

	@Test
	public void test4ShopSellsUpgradesCharactersAndLocations() throws Exception {
		run("game.ShopScenario");
	}

	@Test
	public void test5HelpAndAboutWithBack() throws Exception {
		run("game.HelpAboutScenario");
	}

	@Test
	public void test6LevelSelectOpensOnlyOpenLevels() throws Exception {
		run("game.LevelSelectScenario");
	}
}
