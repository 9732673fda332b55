package game2;

// a 2-D float vector (joystick and tap direction)
public final class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Scales to length 1; a zero vector is left as is, avoiding division by zero.
	 */
	public final void normalize() {
		float length = (float) Math.sqrt(x * x + y * y);
		if (length != 0) {
			x /= length;
			y /= length;
		}
	}

	/**
	 * Returns a new vector from b to a.
	 */
	public static Vector2 difference(Vector2 a, Vector2 b) {
		return new Vector2(a.x - b.x, a.y - b.y);
	}
}
