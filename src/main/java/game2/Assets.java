/*
 * Holds the gameplay images as public static fields shared across game2: single images for tiles,
 * buttons and overlays, and arrays of frames for animations. Each field stays null until it is
 * assigned.
 */
package game2;

import com.taltavik.platform.ImageUtil;

// images of the gameplay screen, loaded and released by GameplayScreen
public final class Assets {
	/**
	 * walls, door, key, home, laserOffButton and cameraOffButton are the images for tile codes 2,
	 * 5, 3, 4, 6 and 17 in Dialogs.imageOf.
	 */
	public static ImageUtil walls, door, cameraOff, cameraRight, key, laserOffButton;
	public static ImageUtil cameraOffButton, bullet, home, laserH, laserOffH, laserV;
	public static ImageUtil laserOffV, pause, controllerLeft, controllerRight, controllerUp, controllerDown;
	public static ImageUtil controllerPunch, controllerPunchRed, controllerTouched, joystickRing, joystickCircle, repositionIcon;
	public static ImageUtil joystick, dpad, tap, tick, controls, yes;
	public static ImageUtil pauseBg, resume, replay, quit, pauseControls, menuBg;
	/**
	 * The height of searchLight centres the camera beam beside code-16 cells, both when it is
	 * drawn and in the touch test.
	 */
	public static ImageUtil bars, failed, handcuffed, mousePointer, map, searchLight;
	public static ImageUtil policeLieDownUp, policeLieDownUpFlipped, policeLieDownRight, policeLieDownRightRotated, punchEffect, enemyImage;
	// animation frames
	public static ImageUtil[] cameraAnim, policeRightAnim, policeRightFlipped, policeUpAnim, policeUpFrames;
	public static ImageUtil[] policeRightLookAnim, policeRightLookFlipped, policeLookUpAnim, policeLookUpFrames, guardAnim;
	public static ImageUtil[] thiefUpDownAnim, thiefUpDownFrames, thiefLeftRightAnim, thiefLeftRightFlipped, idleRightAnim;
	public static ImageUtil[] idleRightFlipped, idleUpAnim, idleUpFrames, lookRightAnim, lookRightFlipped;
	public static ImageUtil[] lookUpAnim, lookUpFrames, punchRightAnim, punchRightFlipped, punchUpAnim, punchUpFrames;
	public static ImageUtil[] punchRightIdleAnim, punchRightIdleFlipped, punchUpIdleAnim, punchUpIdleFrames;
}
