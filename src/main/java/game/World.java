package game;

import java.util.Vector;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Vec2;

/**
 * The game's physics world, done by JBox2D. The game speaks pixels with y up; JBox2D works in metres,
 * PPM pixels to the metre. One step is one frame of a 30 frames a second game.
 */
public final class World implements ContactListener {

	public static final float PPM = 20f;
	static final float TIME_STEP = 1f / 30f;

	final org.jbox2d.dynamics.World world;
	final Vector stateChanges = new Vector();
	private final Vector joints = new Vector();
	private CollisionListener listener;
	private int iterations = 8;

	public World() {
		world = new org.jbox2d.dynamics.World(new Vec2(0, 0));
		world.setContactListener(this);
	}

	public void setGravity(Vec2D gravity) {
		world.setGravity(new Vec2(gravity.x / PPM, gravity.y / PPM));
	}

	public void setListener(CollisionListener listener) {
		this.listener = listener;
	}

	/** Velocity iterations of the solver (fewer: a looser, harder to drive car). */
	public void setIterations(int iterations) {
		this.iterations = iterations;
	}

	/** Adds a joint made by Joint.create; it acts at every step. */
	public void addJoint(Joint joint) {
		joints.addElement(joint);
	}

	public void step() {
		for (int i = 0; i < joints.size(); i++) {
			((Joint) joints.elementAt(i)).apply();
		}
		world.step(TIME_STEP, iterations, 3);
		// changes asked for while JBox2D was stepping (from the contact callback) are made now
		for (int i = 0; i < stateChanges.size(); i++) {
			((Body) stateChanges.elementAt(i)).applyState();
		}
		stateChanges.removeAllElements();
	}

	public void beginContact(org.jbox2d.dynamics.contacts.Contact contact) {
		if (listener != null && !contact.getFixtureA().isSensor() && !contact.getFixtureB().isSensor()) {
			listener.onCollision(new Contact((Body) contact.getFixtureA().getBody().getUserData(),
					(Body) contact.getFixtureB().getBody().getUserData()));
		}
	}

	public void endContact(org.jbox2d.dynamics.contacts.Contact contact) {
	}

	public void preSolve(org.jbox2d.dynamics.contacts.Contact contact, Manifold oldManifold) {
	}

	public void postSolve(org.jbox2d.dynamics.contacts.Contact contact, ContactImpulse impulse) {
	}
}
