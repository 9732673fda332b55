package game;

/** The level's finish, placed by the map: once the car is past its x the camera stops and the car drives off the screen. */
public final class ClearZone {

	/** The car is past the finish of the current level. */
	public static boolean active;

	private final float x;

	public ClearZone(float x, float y) {
		this.x = x;
	}

	void update() {
		if (LevelScreen.instance.frameBody.getPosition().x > x) {
			active = true;
		}
	}
}
