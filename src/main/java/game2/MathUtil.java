package game2;

// angles are in degrees, counter-clockwise on screen (y grows downwards)
public final class MathUtil {

	public static float cos(float degrees) {
		return (float) Math.cos(Math.toRadians(degrees));
	}

	public static float sin(float degrees) {
		return (float) Math.sin(Math.toRadians(degrees));
	}

	// the angle in [0, 360)
	public static float normalizeAngle(float degrees) {
		degrees %= 360;
		return degrees < 0 ? degrees + 360 : degrees;
	}

	// the angle in [0, 90] whose tangent is the given value
	public static int atanDegrees(float tangent) {
		return (int) (Math.toDegrees(Math.atan(tangent)) + 0.5);
	}

	// (px, py) turned by the angle about (cx, cy): x and y of the result
	public static float rotateX(float cx, float cy, float px, float py, float degrees) {
		return cx + (px - cx) * cos(degrees) + (py - cy) * sin(degrees);
	}

	public static float rotateY(float cx, float cy, float px, float py, float degrees) {
		return cy - (px - cx) * sin(degrees) + (py - cy) * cos(degrees);
	}

	// even-odd rule
	public static boolean isPointInPolygon(Point p, Point[] polygon) {
		boolean inside = false;
		for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
			if ((polygon[i].y > p.y) != (polygon[j].y > p.y)
					&& p.x < (polygon[j].x - polygon[i].x) * (p.y - polygon[i].y) / (float) (polygon[j].y - polygon[i].y) + polygon[i].x) {
				inside = !inside;
			}
		}
		return inside;
	}
}
