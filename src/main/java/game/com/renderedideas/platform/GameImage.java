package game.com.renderedideas.platform;

import game.Vec2D;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An image of the game, read from the game's resources ("/_1" + path). */
public class GameImage {

	public final Image image;

	public GameImage(String path) {
		String name = "/_1" + (path.startsWith("/") ? path : "/" + path);
		try {
			image = Image.createImage(name);
		} catch (IOException e) {
			throw new RuntimeException("cannot load " + name + ": " + e);
		}
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public static void draw(Graphics g, GameImage img, int x, int y) {
		g.drawImage(img.image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h, int r, int gr, int b) {
		g.setColor(r, gr, b);
		g.fillRect(x, y, w, h);
	}

	public static void drawText(Graphics g, String s, int x, int y, int r, int gr, int b) {
		g.setColor(r, gr, b);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Fills the polygon of the first count vertices (offsets from x, y) in the first colour and
	 * draws its outline, edgeWidth pixels thick downwards, in the second colour.
	 */
	public static void drawPolygon(Graphics g, int x, int y, Vec2D[] vertices, int edgeWidth, int count,
			int r1, int g1, int b1, int r2, int g2, int b2) {
		g.setColor(r1, g1, b1);
		for (int i = 1; i < count - 1; i++) {
			g.fillTriangle(x + (int) vertices[0].x, y + (int) vertices[0].y, x + (int) vertices[i].x,
					y + (int) vertices[i].y, x + (int) vertices[i + 1].x, y + (int) vertices[i + 1].y);
		}
		g.setColor(r2, g2, b2);
		for (int i = 0; i < count; i++) {
			Vec2D a = vertices[i];
			Vec2D b = vertices[(i + 1) % count];
			for (int k = 0; k < edgeWidth; k++) {
				g.drawLine(x + (int) a.x, y + (int) a.y + k, x + (int) b.x, y + (int) b.y + k);
			}
		}
	}
}
