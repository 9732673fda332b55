/*
 * STAND-IN, not the real JSR 184 (Mobile 3D Graphics) API: no registry serves javax.microedition.m3g
 * here, so this plain class holds only the members the project calls and renders nothing itself.
 * The game's canvas binds its lcdui Graphics around render3D, and what the game draws in render3D
 * it draws through getTarget().
 */
package javax.microedition.m3g;

public class Graphics3D {

	private static Graphics3D instance;

	private Object target;

	public static Graphics3D getInstance() {
		if (instance == null) {
			instance = new Graphics3D();
		}
		return instance;
	}

	public void bindTarget(Object target) {
		this.target = target;
	}

	public void releaseTarget() {
		target = null;
	}

	public Object getTarget() {
		return target;
	}
}
