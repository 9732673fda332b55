package game2.com.taltavik.platform;

import com.taltavik.platform.ImageUtil;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

/** Frame sets: the frames of base are the images base_0.png, base_1.png, ... up to the first missing one. */
public class AnimationLoader
{
	public static ImageUtil[] load(String base)
	{
		Vector frames = new Vector();
		while (true)
		{
			try
			{
				frames.addElement(new ImageUtil(base + "_" + frames.size() + ".png"));
			}
			catch (RuntimeException missing)
			{
				if (frames.isEmpty())
				{
					throw missing;
				}
				break;
			}
		}
		ImageUtil[] result = new ImageUtil[frames.size()];
		frames.copyInto(result);
		return result;
	}

	/** The frames mirrored left to right. */
	public static ImageUtil[] flip(ImageUtil[] frames)
	{
		return transform(frames, Sprite.TRANS_MIRROR);
	}

	/** The frames mirrored top to bottom. */
	public static ImageUtil[] flipVertical(ImageUtil[] frames)
	{
		return transform(frames, Sprite.TRANS_MIRROR_ROT180);
	}

	private static ImageUtil[] transform(ImageUtil[] frames, int transform)
	{
		ImageUtil[] result = new ImageUtil[frames.length];
		for (int i = 0; i < frames.length; i++)
		{
			result[i] = ImageUtil.transform(frames[i], transform);
		}
		return result;
	}
}
