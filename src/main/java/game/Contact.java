package game;

/** Two bodies that have started touching. */
public final class Contact {

	private final Body bodyA;
	private final Body bodyB;

	Contact(Body bodyA, Body bodyB) {
		this.bodyA = bodyA;
		this.bodyB = bodyB;
	}

	public boolean involves(Body body) {
		return body == bodyA || body == bodyB;
	}
}
