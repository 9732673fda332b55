package com.taltavik.platform;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** An image of program 2, read from its resources (prefix /_2). */
public class ImageUtil
{
	public Image image;

	public ImageUtil(String path)
	{
		try
		{
			// "a.png" and "/a.png" both load "/_2/a.png".
			image = Image.createImage("/_2" + (path.startsWith("/") ? "" : "/") + path);
		}
		catch (Exception e)
		{
			// Any load failure becomes an unchecked exception that names the path but drops the
			// cause.
			throw new RuntimeException("Can't load image " + path);
		}
	}

	public ImageUtil(Image image)
	{
		this.image = image;
	}

	public int getWidth()
	{
		return image.getWidth();
	}

	public int getHeight()
	{
		return image.getHeight();
	}

	/** Draws the image with its top-left corner at (x, y). */
	public static void draw(Graphics g, ImageUtil img, int x, int y)
	{
		g.drawImage(img.image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h, int r, int gr, int b)
	{
		g.setColor(r, gr, b);
		g.fillRect(x, y, w, h);
	}

	/** The image mirrored left to right. */
	public static ImageUtil flip(ImageUtil img)
	{
		return transform(img, Sprite.TRANS_MIRROR);
	}

	/** The image turned a quarter turn clockwise. */
	public static ImageUtil rotate(ImageUtil img)
	{
		return transform(img, Sprite.TRANS_ROT90);
	}

	public static ImageUtil transform(ImageUtil img, int transform)
	{
		return new ImageUtil(Image.createImage(img.image, 0, 0, img.getWidth(), img.getHeight(), transform));
	}

	/** Cuts the image from (x, y) into cols x rows equal frames, row by row. */
	public static ImageUtil[] splitFrames(ImageUtil img, int x, int y, int cols, int rows)
	{
		// Leftover pixels are dropped. For example, width 100, x 0 and 3 cols give 33-pixel
		// frames, and pixel column 99 is unused.
		int w = (img.getWidth() - x) / cols;
		int h = (img.getHeight() - y) / rows;
		ImageUtil[] frames = new ImageUtil[cols * rows];
		for (int i = 0; i < frames.length; i++)
		{
			// A 1 x 1 split returns the source image itself, whatever x and y are.
			frames[i] = cols * rows == 1 ? img : new ImageUtil(Image.createImage(img.image, x + (i % cols) * w, y + (i / cols) * h, w, h, Sprite.TRANS_NONE));
		}
		return frames;
	}
}
