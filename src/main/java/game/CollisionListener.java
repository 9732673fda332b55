package game;

/** Told by World.step of every contact that starts between two solid fixtures; the argument is a Contact. */
public interface CollisionListener {

	void onCollision(Object contact);
}
