/*
 * Shows the about text as a HelpScreen page, with the same background and back button.
 */
package game;

/** The about page. */
final class AboutScreen extends HelpScreen {

	private static final String[] ABOUT = { "ABOUT", "", "A hill-climb driving game", "for Java ME phones", "(MIDP 2.0).", "",
			"Version 1.0" };

	AboutScreen() {
		super(ABOUT);
	}
}
