package game;

import game.com.renderedideas.platform.PropertyMap;

/** A terrain polygon of the map as drawn by MapLoader.render (screen pixels, y down); not a physics shape. */
public final class PolygonShape {

	public float[] position;
	public Vec2D[] vertices;

	public PolygonShape(float[] position, float[] dimension, Vec2D[] vertices, PropertyMap attributes) {
		this.position = position;
		this.vertices = vertices;
	}
}
