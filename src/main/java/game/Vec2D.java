package game;

/** A 2D vector of the game: pixels, y up in the physics world. */
public final class Vec2D {

	public float x;
	public float y;

	public Vec2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vec2D(Vec2D v) {
		this(v.x, v.y);
	}
}
