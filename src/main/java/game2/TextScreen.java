/*
 * Draws a fixed page of centred lines over a background, with a back image in the bottom-left
 * corner; key 101 or a tap on that image plays the click if sound is on and asks for the menu
 * (202).
 */
package game2;

import com.taltavik.platform.ImageUtil;

import javax.microedition.lcdui.Graphics;

/** The About (203) and Help (204) screens: a page of text and a back button to the menu. */
final class TextScreen extends GameScreen
{
	static final String[] ABOUT = { "Prison Escape", "Version 1.0", "", "Example Studio", "www.examplestudio.example" };
	static final String[] HELP = { "Escape from every prison.", "Find the key to open the door,", "the lever to stop the cameras,", "the button to stop the lasers.", "Stay out of the guards' sight;", "punch a guard from behind.", "Arrows or 2/4/6/8: move", "Fire or 5: punch", "Left soft key: map view", "Right soft key: pause" };
	private String title;
	private String[] lines;
	private ImageUtil background = new ImageUtil("/images/menu/background.png");
	private ImageUtil back = new ImageUtil("/images/menu/back.png");

	TextScreen(String title, String[] lines)
	{
		this.title = title;
		this.lines = lines;
	}

	public void update()
	{
	}

	public void paint(Graphics g)
	{
		ImageUtil.draw(g, background, 0, 0);
		// Lines are spaced at 130% of the font height, so a 20-pixel font gives 26 pixels,
		// starting at 15% of screen height.
		int lineHeight = Settings.font.getHeight() * 130 / 100;
		// Centred by halving the space left beside the string; the title sits at 5% of screen
		// height.
		Settings.font.drawString(title, g, (Config.screenWidth - Settings.font.stringWidth(title)) / 2, Config.screenHeight * 5 / 100);
		for (int i = 0; i < lines.length; i++)
		{
			Settings.font.drawString(lines[i], g, (Config.screenWidth - Settings.font.stringWidth(lines[i])) / 2, Config.screenHeight * 15 / 100 + i * lineHeight);
		}
		ImageUtil.draw(g, back, 0, Config.screenHeight - back.getHeight());
	}

	public void keyPressed(int keyCode)
	{
		if (keyCode == 101)
		{
			onBack();
		}
	}

	public void pointerPressed(int id, int x, int y)
	{
		// The hit area is the back image's width from the left edge and its height up from the
		// bottom.
		if (x < back.getWidth() && y > Config.screenHeight - back.getHeight())
		{
			onBack();
		}
	}

	public void onBack()
	{
		if (Settings.soundEnabled && Settings.clickSound != null)
		{
			Settings.clickSound.playAsync();
		}
		Settings.handleAction(202);
	}
}
