package game;

import javax.microedition.lcdui.Graphics;

/**
 * The cursor of devices without touch: set up by GameManager when the device has no pointer, moved
 * by the arrow keys (114..117) while they are held, and drawn over the screen. The screens click at
 * pointerPosition with the select keys. On touch devices pointerPosition stays null.
 */
public final class InputManager {

	public static PointF pointerPosition;
	private static final int STEP = 4;
	private static boolean up, down, left, right;

	public static void setup() {
		pointerPosition = new PointF(CameraConfig.screenWidth / 2, CameraConfig.screenHeight / 2);
	}

	/** Moves the cursor by the held arrow keys; called once per frame. */
	public static void update() {
		if (pointerPosition == null) {
			return;
		}
		if (left) {
			pointerPosition.x = Math.max(0, pointerPosition.x - STEP);
		}
		if (right) {
			pointerPosition.x = Math.min(CameraConfig.screenWidth - 1, pointerPosition.x + STEP);
		}
		if (up) {
			pointerPosition.y = Math.max(0, pointerPosition.y - STEP);
		}
		if (down) {
			pointerPosition.y = Math.min(CameraConfig.screenHeight - 1, pointerPosition.y + STEP);
		}
	}

	public static void render(Graphics g) {
		if (pointerPosition == null) {
			return;
		}
		int x = (int) pointerPosition.x;
		int y = (int) pointerPosition.y;
		g.setColor(0xFFFFFF);
		g.fillTriangle(x, y, x, y + 12, x + 8, y + 9);
		g.setColor(0x000000);
		g.drawLine(x, y, x, y + 12);
		g.drawLine(x, y, x + 8, y + 9);
	}

	public static void onKeyPressed(int key) {
		setKey(key, true);
	}

	public static void onKeyReleased(int key) {
		setKey(key, false);
	}

	private static void setKey(int key, boolean pressed) {
		if (key == 114) {
			up = pressed;
		} else if (key == 115) {
			down = pressed;
		} else if (key == 116) {
			left = pressed;
		} else if (key == 117) {
			right = pressed;
		}
	}
}
