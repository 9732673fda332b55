package game;

import org.jbox2d.dynamics.BodyType;
import org.junit.Assert;
import org.junit.Test;

// The physics wrapper over JBox2D: pixels with y up, a contact reported once to the listener, a change asked
// for inside the callback made after the step, and Joint.create not holding its body in place.
public class PhysicsWrapperTest {

	/**
	 * Clears the static registries first, because bodies and fixtures are kept by path (">ball",
	 * ">box>boxFixture") across tests.
	 */
	private static World worldWithGround() {
		PhysicsHelper.clear();
		World world = new World();
		world.setGravity(new Vec2D(0, -150));
		Body ground = PhysicsHelper.createBody(world, "ground_test", false, 0, false, new Vec2D(0, 0), "", null);
		PhysicsHelper.addEdgeFixture(ground, "edge0", new Vec2D(-1000, 0), new Vec2D(1000, 0), 1, 1, 65535, 0, 1, 0, false, 0, "", null);
		return world;
	}

	@Test
	public void ballFallsInPixelsLandsOnceAndIsChangedAfterTheStep() {
		final World world = worldWithGround();
		final Body ball = PhysicsHelper.createBody(world, "ball", true, 0, false, new Vec2D(0, 100), "", null);
		PhysicsHelper.addCircleFixture(ball, "ballFixture", 10, 1, 0.5f, 0, 1, "", null);
		final int[] hits = new int[1];
		world.setListener(new CollisionListener() {
			public void onCollision(Object contact) {
				Assert.assertTrue(((Contact) contact).involves(ball));
				hits[0]++;
				// Asked for inside the callback, so the body must still be dynamic until the step
				// ends.
				ball.setState(0);
				Assert.assertEquals(BodyType.DYNAMIC, ball.body.getType());
			}
		});
		// After one step, v = 150 × 1/30 = 5 px/s and the ball moves 5 × 1/30 ≈ 0.17 px, so y is
		// about 99.83.
		world.step();
		// y is up: after one step of 1/30 s under (0, -150) the ball has moved down, by pixels not metres
		Assert.assertTrue(ball.getPosition().y < 100 && ball.getPosition().y > 99);
		for (int i = 0; i < 90; i++) {
			world.step();
		}
		// Over 91 steps the landing is reported only once.
		Assert.assertEquals(1, hits[0]);
		Assert.assertEquals(BodyType.STATIC, ball.body.getType());
		// A radius of 10 resting on the edge at y 0 puts the centre at 10.
		Assert.assertEquals(10, ball.getPosition().y, 1);
		Assert.assertSame(ball, PhysicsHelper.bodies.get(">ball"));
	}

	@Test
	public void angleKeeperMadeByCreateLetsItsBodyFall() {
		World world = worldWithGround();
		Body box = PhysicsHelper.createBody(world, "box", true, 0, false, new Vec2D(0, 300), "", null);
		PhysicsHelper.addPolygonFixture(box, "boxFixture", Utils.toPolygonVertices(new Vec2D[] { new Vec2D(-5, -5), new Vec2D(5, -5), new Vec2D(5, 5), new Vec2D(-5, 5) }), 1, 0.5f, 0, 1, "", null);
		// The joint has no second body, and the assertion below shows it leaves the box free.
		world.addJoint(Joint.create(box, null, 4, 1, 1, -1, 1));
		for (int i = 0; i < 30; i++) {
			world.step();
		}
		// one second of free fall: 75 px down, as if the joint were not there
		Assert.assertEquals(225, box.getPosition().y, 8);
		// A 10 px wide box has a half width of 5.
		Assert.assertEquals(5, ((Fixture) PhysicsHelper.fixtures.get(">box>boxFixture")).getHalfWidth(), 0.01);
	}
}
