package game2;

import javax.microedition.lcdui.Graphics;

/*
 * A screen of the game, driven by com.taltavik.platform.GameMIDlet.
 * Callback names (one set for every screen):
 *   update(), paint(Graphics), keyPressed(int), keyReleased(int), keyRepeated(int),
 *   pointerPressed(int id, int x, int y), pointerDragged(...), pointerReleased(...),
 *   onBack()         platform back (GameplayScreen's togglePause is renamed to it),
 *   hideNotify(), showNotify()   MIDlet hidden/shown (MenuScreen's pause/resume renamed),
 *   deinitialize()   the screen is left (MenuScreen's unload renamed).
 * The game loop calls update() then paint() about 25 times a second (Animator counts 40 ms per update);
 * a screen asks for another one with Settings.handleAction(id) (202 menu, 203 about, 204 help,
 * 205 gameplay), which the loop carries out after update() through Config.nextScreen.
 * Animator calls its owner's onEvent(animationIndex) when an animation's loop count runs out;
 * (Transition's callbacks are named onEvent(int) and onCollision(Entity) to match).
 * AnimationLoader.load(base) reads the frames base_0.png, base_1.png, ... (stops at the first missing one).
 * SoundPlayer: add(int id, int volume, String wavPath, int loops), play(int id).
 * Images under /_2/images/menu/ (background.png and back.png too) ship with the menu.
 */
public abstract class GameScreen
{
	public abstract void update();

	public abstract void paint(Graphics g);

	public void keyPressed(int keyCode)
	{
	}

	public void keyReleased(int keyCode)
	{
	}

	public void keyRepeated(int keyCode)
	{
	}

	public void pointerPressed(int id, int x, int y)
	{
	}

	public void pointerDragged(int id, int x, int y)
	{
	}

	public void pointerReleased(int id, int x, int y)
	{
	}

	public void onBack()
	{
	}

	public void hideNotify()
	{
	}

	public void showNotify()
	{
	}

	public void deinitialize()
	{
	}
}
