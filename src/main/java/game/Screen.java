package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

/*
 * A screen of the game. GameMIDlet calls, for the current screen:
 *   update()                                  once per frame
 *   paint(g), render3D(g3d), renderOverlay(g) the three layers, in this order
 *   onKeyPressed(code), keyRepeated(code), onKeyReleased(code)   game key codes 101..117
 *   onPointerPressed(id, x, y), onPointerReleased(id, x, y), onPointerDragged(x, y)
 *   onHide(), onShow()                        the canvas is hidden / shown again
 *   onPause(), onResume()                     the MIDlet is paused / resumed
 *   release()                                 GameManager.setScreen leaves the screen
 * goBack() and onSoftKey(code) are screen hooks that no platform event calls.
 */
public abstract class Screen {

	public void update() {
	}

	public void paint(Graphics g) {
	}

	public void render3D(Graphics3D g3d) {
	}

	public void renderOverlay(Graphics g) {
	}

	public void onKeyPressed(int keyCode) {
	}

	public void keyRepeated(int keyCode) {
	}

	public void onKeyReleased(int keyCode) {
	}

	public void onPointerPressed(int pointerId, int x, int y) {
	}

	public void onPointerReleased(int pointerId, int x, int y) {
	}

	public void onPointerDragged(int x, int y) {
	}

	public void goBack() {
	}

	public void onSoftKey(int keyCode) {
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void release() {
	}

	/** A menu page's keys: 101 leads to the screen back; the select keys click at the cursor of non-touch devices. */
	void onPageKey(int key, int back) {
		InputManager.onKeyPressed(key);
		if (key == 101) {
			GameManager.setScreen(back);
		} else if ((key == 103 || key == 102 || key == 108) && InputManager.pointerPosition != null) {
			onPointerPressed(key, (int) InputManager.pointerPosition.x, (int) InputManager.pointerPosition.y);
		}
	}
}
