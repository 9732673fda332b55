package game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Graphics3D;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.collision.shapes.MassData;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.joints.DistanceJointDef;
import org.jbox2d.dynamics.joints.RevoluteJointDef;
import org.jbox2d.dynamics.joints.WheelJointDef;
import org.json.JSONArray;
import org.json.JSONObject;

import game.com.renderedideas.platform.GameImage;
import game.com.renderedideas.platform.PropertyMap;

/**
 * Builds the level's bodies, fixtures and joints in a World, keeps them by name and draws their textures.
 * Names: a body is kept as prefix + ">" + name, a fixture as prefix + ">" + body name + ">" + name, a joint as
 * prefix + ">" + name; the prefix is "" for the map, "sensors" for its sensors and the file's path for a car.
 */
public final class PhysicsHelper {

	public static PropertyMap bodies = new PropertyMap();
	public static PropertyMap fixtures = new PropertyMap();
	public static PropertyMap joints = new PropertyMap();
	/** Textured fixtures in the order they are drawn. */
	private static Vector textures = new Vector();

	public static Body createBody(World world, String name, boolean dynamic, float angle, boolean fixedRotation, Vec2D position, String prefix, PropertyMap attributes) {
		BodyDef def = new BodyDef();
		def.type = dynamic ? BodyType.DYNAMIC : BodyType.STATIC;
		def.angle = angle;
		def.fixedRotation = fixedRotation;
		def.position.set(position.x / World.PPM, position.y / World.PPM);
		Body body = new Body(world, world.world.createBody(def), name);
		bodies.put(prefix + ">" + name, body);
		return body;
	}

	/** A circle; those of the map's sensors section (prefix "sensors") only sense, they do not collide. */
	public static void addCircleFixture(Body body, String name, float radius, int categoryBits, float friction, float restitution, float mass, String prefix, PropertyMap attributes) {
		CircleShape circle = new CircleShape();
		circle.m_radius = radius / World.PPM;
		addFixture(body, name, circle, categoryBits, 65535, 0, friction, restitution, prefix.equals("sensors"), mass, prefix);
	}

	public static void addPolygonFixture(Body body, String name, Vec2[] vertices, int categoryBits, float friction, float restitution, float mass, String prefix, PropertyMap attributes) {
		org.jbox2d.collision.shapes.PolygonShape polygon = new org.jbox2d.collision.shapes.PolygonShape();
		polygon.set(vertices, vertices.length);
		addFixture(body, name, polygon, categoryBits, 65535, 0, friction, restitution, false, mass, prefix);
	}

	public static void addEdgeFixture(Body body, String name, Vec2D v1, Vec2D v2, float density, int categoryBits, int maskBits, int groupIndex, float friction, float restitution, boolean sensor, float mass, String prefix, PropertyMap attributes) {
		EdgeShape edge = new EdgeShape();
		edge.set(new Vec2(v1.x / World.PPM, v1.y / World.PPM), new Vec2(v2.x / World.PPM, v2.y / World.PPM));
		// an edge has no area: its density gives it no mass
		addFixture(body, name, edge, categoryBits, maskBits, groupIndex, friction, restitution, sensor, 0, prefix);
	}

	/** A fixture whose density gives it the mass asked for (no mass: no density). */
	private static void addFixture(Body body, String name, Shape shape, int categoryBits, int maskBits, int groupIndex, float friction, float restitution, boolean sensor, float mass, String prefix) {
		FixtureDef def = new FixtureDef();
		def.shape = shape;
		if (mass > 0) {
			MassData unit = new MassData();
			shape.computeMass(unit, 1);
			def.density = mass / unit.mass;
		}
		def.filter.categoryBits = categoryBits;
		def.filter.maskBits = maskBits;
		def.filter.groupIndex = groupIndex;
		def.friction = friction;
		def.restitution = restitution;
		def.isSensor = sensor;
		fixtures.put(prefix + ">" + body.name + ">" + name, new Fixture(body.body.createFixture(def)));
	}

	/**
	 * A texture drawn on a body: triangles (indices into vertices) in body pixels with y down, filled with the
	 * texture's colour times the tint. Drawn in the order of renderOrder.
	 */
	public static void addTexturedFixture(World world, String name, float opacity, float renderOrder, float scale, float aspectScale, float angle, Body body, Vec2D center, Vec2D[] corners, GameImage texture, int filter, boolean flip, Color tint, int[] indices, Vec2D[] uvs, Vec2D[] vertices, PropertyMap attributes) {
		Image image = texture.image;
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, image.getWidth() / 2, image.getHeight() / 2, 1, 1);
		int c = pixel[0];
		int rgb = (((c >> 16) & 255) * tint.r / 255 << 16) | (((c >> 8) & 255) * tint.g / 255 << 8) | ((c & 255) * tint.b / 255);
		Texture t = new Texture(body, vertices, indices, rgb, renderOrder);
		int i = 0;
		while (i < textures.size() && ((Texture) textures.elementAt(i)).renderOrder <= renderOrder) {
			i++;
		}
		textures.insertElementAt(t, i);
	}

	public static void createRevoluteJoint(World world, String name, Body a, Body b, Vec2D anchorA, Vec2D anchorB, String prefix, PropertyMap attributes) {
		RevoluteJointDef def = new RevoluteJointDef();
		def.bodyA = a.body;
		def.bodyB = b.body;
		def.localAnchorA.set(anchorA.x / World.PPM, anchorA.y / World.PPM);
		def.localAnchorB.set(anchorB.x / World.PPM, anchorB.y / World.PPM);
		def.collideConnected = Utils.parseBoolean((String) attributes.get("collideConnected"));
		def.enableLimit = Utils.parseBoolean((String) attributes.get("enableLimit"));
		if (def.enableLimit) {
			def.lowerAngle = Float.parseFloat((String) attributes.get("lowerLimit"));
			def.upperAngle = Float.parseFloat((String) attributes.get("upperLimit"));
		}
		joints.put(prefix + ">" + name, new Joint(world.world.createJoint(def)));
	}

	public static void createDistanceJoint(World world, String name, Body a, Body b, Vec2D anchorA, Vec2D anchorB, float dampingRatio, String prefix, PropertyMap attributes) {
		DistanceJointDef def = new DistanceJointDef();
		def.bodyA = a.body;
		def.bodyB = b.body;
		def.localAnchorA.set(anchorA.x / World.PPM, anchorA.y / World.PPM);
		def.localAnchorB.set(anchorB.x / World.PPM, anchorB.y / World.PPM);
		def.collideConnected = Utils.parseBoolean((String) attributes.get("collideConnected"));
		def.length = Float.parseFloat((String) attributes.get("length")) / World.PPM;
		def.frequencyHz = Float.parseFloat((String) attributes.get("frequency"));
		def.dampingRatio = dampingRatio;
		joints.put(prefix + ">" + name, new Joint(world.world.createJoint(def)));
	}

	// The map reader reads these kinds of joints but hands nothing over: none is built.
	public static void createPrismaticJoint() {
	}

	public static void createWheelJoint() {
	}

	public static void createRopeJoint() {
	}

	public static void createMotorJoint() {
	}

	public static void createWeldJoint() {
	}

	public static void createFrictionJoint() {
	}

	/**
	 * Builds a car from its JSON file (under /_1): "bodies" (name, x, y, linearDamping, angularDamping, fixtures: name, a "box"
	 * [half width, half height] or a "circle" radius, density, friction, texture) and "joints" (name, type
	 * "wheel" or "revolute", bodyA, bodyB, anchor [x, y], and axis, frequency, dampingRatio for a wheel or
	 * lower, upper for a revolute). Pixels, y up; with relative the body positions are offsets from (x, y).
	 * Everything is kept under the file's path.
	 */
	public static void createVehicle(World world, String file, float x, float y, boolean relative) throws Exception {
		InputStream in = PhysicsHelper.class.getResourceAsStream("/_1" + file);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			bytes.write(c);
		}
		in.close();
		JSONObject car = new JSONObject(new String(bytes.toByteArray(), "UTF-8"));
		JSONArray list = car.getJSONArray("bodies");
		for (int i = 0; i < list.length(); i++) {
			JSONObject b = list.getJSONObject(i);
			Vec2D position = new Vec2D((float) b.getDouble("x") + (relative ? x : 0), (float) b.getDouble("y") + (relative ? y : 0));
			Body body = createBody(world, b.getString("name"), true, 0, false, position, file, null);
			body.body.setLinearDamping((float) b.optDouble("linearDamping", 0));
			body.body.setAngularDamping((float) b.optDouble("angularDamping", 0));
			JSONArray fs = b.getJSONArray("fixtures");
			for (int j = 0; j < fs.length(); j++) {
				JSONObject f = fs.getJSONObject(j);
				Vec2D[] outline;
				Shape shape;
				if (f.has("circle")) {
					float r = (float) f.getDouble("circle");
					CircleShape circle = new CircleShape();
					circle.m_radius = r / World.PPM;
					shape = circle;
					outline = new Vec2D[8];
					for (int k = 0; k < 8; k++) {
						outline[k] = new Vec2D(r * (float) Math.cos(k * Math.PI / 4), -r * (float) Math.sin(k * Math.PI / 4));
					}
				} else {
					JSONArray box = f.getJSONArray("box");
					float w = (float) box.getDouble(0);
					float h = (float) box.getDouble(1);
					org.jbox2d.collision.shapes.PolygonShape polygon = new org.jbox2d.collision.shapes.PolygonShape();
					polygon.setAsBox(w / World.PPM, h / World.PPM);
					shape = polygon;
					outline = new Vec2D[] { new Vec2D(-w, -h), new Vec2D(w, -h), new Vec2D(w, h), new Vec2D(-w, h) };
				}
				FixtureDef def = new FixtureDef();
				def.shape = shape;
				def.density = (float) f.getDouble("density");
				def.friction = (float) f.getDouble("friction");
				fixtures.put(file + ">" + body.name + ">" + f.getString("name"), new Fixture(body.body.createFixture(def)));
				int[] fan = new int[(outline.length - 2) * 3];
				for (int k = 0; k < outline.length - 2; k++) {
					fan[k * 3 + 1] = k + 1;
					fan[k * 3 + 2] = k + 2;
				}
				addTexturedFixture(world, f.getString("texture"), 1, 1, 1, 1, 0, body, new Vec2D(0, 0), null, new GameImage("/mapData/" + f.getString("texture")), 0, false, Color.DEFAULT, fan, null, outline, null);
			}
		}
		list = car.getJSONArray("joints");
		for (int i = 0; i < list.length(); i++) {
			JSONObject j = list.getJSONObject(i);
			Body a = (Body) bodies.get(file + ">" + j.getString("bodyA"));
			Body b = (Body) bodies.get(file + ">" + j.getString("bodyB"));
			JSONArray anchor = j.getJSONArray("anchor");
			Vec2 at = new Vec2(((float) anchor.getDouble(0) + (relative ? x : 0)) / World.PPM, ((float) anchor.getDouble(1) + (relative ? y : 0)) / World.PPM);
			Joint joint;
			if (j.getString("type").equals("wheel")) {
				WheelJointDef def = new WheelJointDef();
				JSONArray axis = j.getJSONArray("axis");
				def.initialize(a.body, b.body, at, new Vec2((float) axis.getDouble(0), (float) axis.getDouble(1)));
				def.frequencyHz = (float) j.getDouble("frequency");
				def.dampingRatio = (float) j.getDouble("dampingRatio");
				joint = new Joint(world.world.createJoint(def));
				b.wheel = joint;
			} else {
				RevoluteJointDef def = new RevoluteJointDef();
				def.initialize(a.body, b.body, at);
				def.enableLimit = true;
				def.lowerAngle = (float) j.getDouble("lower");
				def.upperAngle = (float) j.getDouble("upper");
				joint = new Joint(world.world.createJoint(def));
			}
			joints.put(file + ">" + j.getString("name"), joint);
		}
	}

	/** Draws the textured fixtures through the target bound to the Graphics3D, the camera at (cameraX, cameraY). */
	public static void render(Graphics graphics, Graphics3D graphics3D, World world, float cameraX, float cameraY, int width, int height, boolean drawShapes, boolean drawJoints, boolean drawTextures) {
		if (!drawTextures) {
			return;
		}
		Graphics g = (Graphics) graphics3D.getTarget();
		for (int i = 0; i < textures.size(); i++) {
			Texture t = (Texture) textures.elementAt(i);
			Vec2 p = t.body.body.getPosition();
			float angle = t.body.body.getAngle();
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			int n = t.vertices.length;
			int[] sx = new int[n];
			int[] sy = new int[n];
			for (int k = 0; k < n; k++) {
				float lx = t.vertices[k].x;
				float ly = -t.vertices[k].y;
				sx[k] = (int) (p.x * World.PPM + lx * cos - ly * sin - cameraX);
				sy[k] = (int) (-(p.y * World.PPM + lx * sin + ly * cos) - cameraY);
			}
			g.setColor(t.color);
			for (int k = 0; k + 2 < t.indices.length; k += 3) {
				int a = t.indices[k];
				int b = t.indices[k + 1];
				int c = t.indices[k + 2];
				g.fillTriangle(sx[a], sy[a], sx[b], sy[b], sx[c], sy[c]);
			}
		}
	}

	public static void clear() {
		bodies = new PropertyMap();
		fixtures = new PropertyMap();
		joints = new PropertyMap();
		textures.removeAllElements();
	}

	private static final class Texture {
		final Body body;
		final Vec2D[] vertices;
		final int[] indices;
		final int color;
		final float renderOrder;

		Texture(Body body, Vec2D[] vertices, int[] indices, int color, float renderOrder) {
			this.body = body;
			this.vertices = vertices;
			this.indices = indices;
			this.color = color;
			this.renderOrder = renderOrder;
		}
	}
}
