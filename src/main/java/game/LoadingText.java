package game;

/** A tip shown on the loading screen, one string a line. */
public final class LoadingText {

	public String[] lines;

	public LoadingText(String[] lines) {
		this.lines = lines;
	}
}
