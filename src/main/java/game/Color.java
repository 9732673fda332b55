package game;

/** The tint of a textured fixture, 0..255 per channel. */
public final class Color {

	public static final Color DEFAULT = new Color(255, 255, 255, 255);

	public final int r;
	public final int g;
	public final int b;

	public Color(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
