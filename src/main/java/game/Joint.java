package game;

import org.jbox2d.dynamics.joints.WheelJoint;

/**
 * A joint of the game's world: either a JBox2D joint made from a map or a car file, or one made by
 * create(), which holds no point of its body: it only turns its body back, softly, whenever the body's
 * angle against the other body (or the world) leaves a range.
 */
public final class Joint {

	final org.jbox2d.dynamics.joints.Joint joint;
	private Body bodyA;
	private Body bodyB;
	private float frequency;
	private float dampingRatio;
	private float lowerAngle;
	private float upperAngle;

	Joint(org.jbox2d.dynamics.joints.Joint joint) {
		this.joint = joint;
	}

	/**
	 * An angle keeper (kind 4, the one kind the game makes): while body a's angle against b (null: the world)
	 * is outside lowerAngle..upperAngle radians, a spring of the given frequency (Hz) and damping ratio
	 * turns a back. It acts once added with World.addJoint.
	 */
	public static Joint create(Body a, Body b, int kind, int frequency, int dampingRatio, int lowerAngle, int upperAngle) {
		Joint j = new Joint(null);
		j.bodyA = a;
		j.bodyB = b;
		j.frequency = frequency;
		j.dampingRatio = dampingRatio;
		j.lowerAngle = lowerAngle;
		j.upperAngle = upperAngle;
		return j;
	}

	/** Called by World.step before JBox2D steps. */
	void apply() {
		org.jbox2d.dynamics.Body a = bodyA.body;
		float angle = a.getAngle();
		float speed = a.getAngularVelocity();
		if (bodyB != null) {
			angle -= bodyB.body.getAngle();
			speed -= bodyB.body.getAngularVelocity();
		}
		float excess = angle > upperAngle ? angle - upperAngle : angle < lowerAngle ? angle - lowerAngle : 0;
		if (excess != 0) {
			float omega = 2 * (float) Math.PI * frequency;
			a.applyTorque(-a.getInertia() * (omega * omega * excess + 2 * dampingRatio * omega * speed));
		}
	}

	/**
	 * Of a wheel joint: the suspension as GameManager keeps it (0.5 with no upgrade, 0.05 less for each one bought).
	 * Its spring's damping ratio is 1 less that value: each upgrade damps the spring more and the car bounces less.
	 */
	public void setSuspension(float bounciness) {
		((WheelJoint) joint).setSpringDampingRatio(1 - bounciness);
	}

	/** Of a wheel joint: the friction of the wheel's tyre (higher: more grip). */
	public void setTraction(float friction) {
		for (org.jbox2d.dynamics.Fixture f = joint.getBodyB().getFixtureList(); f != null; f = f.getNext()) {
			f.setFriction(friction);
		}
	}
}
