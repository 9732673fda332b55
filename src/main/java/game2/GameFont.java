package game2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The text font of the game (white, the device's bold medium font). */
public class GameFont
{
	private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	public void drawString(String text, Graphics g, int x, int y)
	{
		g.setFont(font);
		g.setColor(255, 255, 255);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public int stringWidth(String text)
	{
		return font.stringWidth(text);
	}

	public int getHeight()
	{
		return font.getHeight();
	}
}
