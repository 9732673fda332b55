package game;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;

/** A body of the game's world over a JBox2D body. Positions in pixels, y up; angles in radians, counter-clockwise. */
public final class Body {

	final org.jbox2d.dynamics.Body body;
	final World world;
	final String name;
	/** The wheel joint this body turns on, if it is a wheel. */
	Joint wheel;
	private int state;

	Body(World world, org.jbox2d.dynamics.Body body, String name) {
		this.world = world;
		this.body = body;
		this.name = name;
		body.setUserData(this);
	}

	public Vec2D getPosition() {
		Vec2 p = body.getPosition();
		return new Vec2D(p.x * World.PPM, p.y * World.PPM);
	}

	/** Turns the body for this step with a torque given in pixel units (kg px^2/s^2); positive is counter-clockwise. */
	public void setSpeed(float torque) {
		body.applyTorque(torque / (World.PPM * World.PPM));
	}

	/** The angular speed in radians a second, positive counter-clockwise. */
	public float getSpeed() {
		return body.getAngularVelocity();
	}

	/** Brings the angular speed down to the given one. */
	public void slowDown(float speed) {
		body.setAngularVelocity(speed);
	}

	public Joint getWheel() {
		return wheel;
	}

	/** Sets the body's type: 0 static, 1 kinematic, 2 dynamic. Asked during a step, it is made after the step. */
	public void setState(int state) {
		this.state = state;
		if (world.world.isLocked()) {
			world.stateChanges.addElement(this);
		} else {
			applyState();
		}
	}

	void applyState() {
		body.setType(BodyType.values()[state]);
	}
}
