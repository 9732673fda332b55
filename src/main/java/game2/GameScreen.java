package game2;

import javax.microedition.lcdui.Graphics;

/*
 * A screen of the game, driven by com.taltavik.platform.GameMIDlet: the game loop calls update() then
 * paint() about 25 times a second, and the canvas hands over the keys (the game's codes), the pointer,
 * the platform's back key and the MIDlet being hidden or shown. A screen asks for another one with
 * Settings.handleAction(id); the loop then calls deinitialize() on the screen it leaves.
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
