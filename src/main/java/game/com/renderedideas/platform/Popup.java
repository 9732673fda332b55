package game.com.renderedideas.platform;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Blocking dialogs: the calling thread (the game loop) waits until the player answers, then the
 * game canvas is shown again.
 */
public class Popup implements CommandListener {

	private static final Command YES = new Command("Yes", Command.OK, 1);
	private static final Command NO = new Command("No", Command.CANCEL, 1);
	private static final Command OK = new Command("OK", Command.OK, 1);

	private boolean answered;
	private boolean answer;

	/** Asks a yes/no question; true for yes. */
	public static boolean confirm(String title, String text) {
		return new Popup().show(title, text, true);
	}

	/** Shows a message until the player dismisses it. */
	public static void alert(String title, String text) {
		new Popup().show(title, text, false);
	}

	private synchronized boolean show(String title, String text, boolean question) {
		Alert alert = new Alert(title, text, null, question ? AlertType.CONFIRMATION : AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		if (question) {
			alert.addCommand(YES);
			alert.addCommand(NO);
		} else {
			alert.addCommand(OK);
		}
		alert.setCommandListener(this);
		Display.getDisplay(GameMIDlet.instance).setCurrent(alert);
		while (!answered) {
			try {
				wait();
			} catch (InterruptedException e) {
				break;
			}
		}
		GameMIDlet.instance.showCanvas();
		return answer;
	}

	public synchronized void commandAction(Command c, Displayable d) {
		answer = c == YES;
		answered = true;
		notifyAll();
	}
}
