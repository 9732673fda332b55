package game;

import java.util.Vector;

import org.jbox2d.common.Vec2;

/** Small helpers of the map reader and the level screen. */
public final class Utils {

	/** Splits s at every occurrence of the separator (plain text, not a pattern); empty parts are kept. */
	public static String[] split(String s, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int at;
		while ((at = s.indexOf(separator, start)) != -1) {
			parts.addElement(s.substring(start, at));
			start = at + separator.length();
		}
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	public static Vec2D scale(Vec2D v, float factor) {
		return new Vec2D(v.x * factor, v.y * factor);
	}

	public static Vec2D add(Vec2D a, Vec2D b) {
		return new Vec2D(a.x + b.x, a.y + b.y);
	}

	public static Vec2D subtract(Vec2D a, Vec2D b) {
		return new Vec2D(a.x - b.x, a.y - b.y);
	}

	public static boolean parseBoolean(String s) {
		return "true".equals(s);
	}

	/** The vertices of a polygon fixture in JBox2D's units (copies, in metres). */
	public static Vec2[] toPolygonVertices(Vec2D[] vertices) {
		Vec2[] result = new Vec2[vertices.length];
		for (int i = 0; i < vertices.length; i++) {
			result[i] = new Vec2(vertices[i].x / World.PPM, vertices[i].y / World.PPM);
		}
		return result;
	}

	/** x of the point (px, py) turned by degrees counter-clockwise (as seen on the screen) around (cx, cy). */
	public static float pointX(float cx, float cy, float px, float py, float degrees) {
		double a = Math.toRadians(degrees);
		return (float) (cx + (px - cx) * Math.cos(a) + (py - cy) * Math.sin(a));
	}

	/** y of the point (px, py) turned by degrees counter-clockwise (as seen on the screen) around (cx, cy). */
	public static float pointY(float cx, float cy, float px, float py, float degrees) {
		double a = Math.toRadians(degrees);
		return (float) (cy - (px - cx) * Math.sin(a) + (py - cy) * Math.cos(a));
	}
}
