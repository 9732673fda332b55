package game;

/** A fixture of a body over a JBox2D fixture. */
public final class Fixture {

	final org.jbox2d.dynamics.Fixture fixture;

	Fixture(org.jbox2d.dynamics.Fixture fixture) {
		this.fixture = fixture;
	}

	/** Half the width in pixels, along the body's own x axis, of a polygon fixture. */
	public float getHalfWidth() {
		org.jbox2d.collision.shapes.PolygonShape polygon = (org.jbox2d.collision.shapes.PolygonShape) fixture.getShape();
		float half = 0;
		for (int i = 0; i < polygon.getVertexCount(); i++) {
			half = Math.max(half, Math.abs(polygon.getVertex(i).x));
		}
		return half * World.PPM;
	}
}
