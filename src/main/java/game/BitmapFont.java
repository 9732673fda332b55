/*
 * Draws text from a single-row glyph image, taking each character's slice by an x offset and width
 * read from a text file into two 128-entry tables. drawString and getStringWidth both map codes of
 * 128 or more, and codes with no entry, to the space glyph, so measured and drawn widths agree.
 */
package game;

import game.com.renderedideas.platform.GameImage;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A bitmap font: path + ".png" holds the glyphs side by side in one row, path + ".fnt" has one line
 * "code x width" per glyph (x and width in pixels within the row).
 */
public final class BitmapFont {

	private final GameImage glyphs;
	private final int[] glyphX = new int[128];
	private final int[] glyphWidth = new int[128];

	public BitmapFont(String path) {
		glyphs = new GameImage(path + ".png");
		// The glyph table is read from under /_1, with a leading slash added when path lacks one,
		// while the image path is used as given.
		String name = "/_1" + (path.startsWith("/") ? path : "/" + path) + ".fnt";
		StringBuffer text = new StringBuffer();
		try {
			InputStream in = BitmapFont.class.getResourceAsStream(name);
			for (int c; (c = in.read()) != -1;) {
				text.append((char) c);
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("cannot read " + name + ": " + e);
		}
		int[] numbers = new int[3];
		int count = 0;
		int value = -1;
		// Running one past the end with a made-up newline closes the last number and line even
		// without a trailing newline; a line is kept only with exactly three numbers, e.g. "65 10
		// 7" sets glyphX[65] = 10 and glyphWidth[65] = 7.
		for (int i = 0; i <= text.length(); i++) {
			char c = i < text.length() ? text.charAt(i) : '\n';
			if (c >= '0' && c <= '9') {
				value = (value < 0 ? 0 : value * 10) + c - '0';
				continue;
			}
			if (value >= 0) {
				numbers[count++] = value;
				value = -1;
			}
			if (c == '\n') {
				if (count == 3) {
					glyphX[numbers[0]] = numbers[1];
					glyphWidth[numbers[0]] = numbers[2];
				}
				count = 0;
			}
		}
	}

	public void drawString(String s, Graphics g, int x, int y) {
		int h = glyphs.getHeight();
		for (int i = 0; i < s.length(); i++) {
			int c = s.charAt(i);
			if (c >= 128 || glyphWidth[c] == 0) {
				c = ' ';
			}
			g.drawRegion(glyphs.image, glyphX[c], 0, glyphWidth[c], h, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
			x += glyphWidth[c];
		}
	}

	public int getStringWidth(String s) {
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			int c = s.charAt(i);
			w += glyphWidth[c < 128 && glyphWidth[c] != 0 ? c : ' '];
		}
		return w;
	}

	public int getHeight() {
		return glyphs.getHeight();
	}
}
