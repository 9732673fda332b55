package com.taltavik.platform;

import game2.Entity;

/**
 * The animations of an entity. An animation's duration is the time of one loop in ms, shared by its
 * frames (0: the frame never changes); each update() counts one game-loop frame (40 ms). When the loop
 * count given to setAnimation runs out (-1 loops forever) the animator stays on the last frame and
 * calls the owner's onEvent(animation index).
 */
public class Animator
{
	public static final int FRAME_TIME = 40;
	public ImageUtil[][] frames = new ImageUtil[0][];
	public int[][] frameDurations = new int[0][];
	public int currentAnimation;
	public int currentFrame;
	private Entity owner;
	private int loops = -1;
	private int elapsed;
	private boolean finished;

	public Animator(Entity owner)
	{
		this.owner = owner;
	}

	public void addAnimation(ImageUtil[] animationFrames, int duration)
	{
		int n = frames.length;
		ImageUtil[][] f = new ImageUtil[n + 1][];
		int[][] d = new int[n + 1][];
		System.arraycopy(frames, 0, f, 0, n);
		System.arraycopy(frameDurations, 0, d, 0, n);
		f[n] = animationFrames;
		d[n] = new int[animationFrames.length];
		for (int i = 0; i < animationFrames.length; i++)
		{
			d[n][i] = duration / animationFrames.length;
		}
		frames = f;
		frameDurations = d;
	}

	/** Plays an animation loops times; the one already playing goes on unless restart is set. */
	public void setAnimation(int index, boolean restart, int loops)
	{
		if (!restart && index == currentAnimation && !finished)
		{
			return;
		}
		currentAnimation = index;
		currentFrame = 0;
		elapsed = 0;
		finished = false;
		this.loops = loops;
	}

	public void update()
	{
		if (finished)
		{
			return;
		}
		elapsed += FRAME_TIME;
		int[] durations = frameDurations[currentAnimation];
		while (!finished && durations[currentFrame] > 0 && elapsed >= durations[currentFrame])
		{
			elapsed -= durations[currentFrame];
			if (currentFrame + 1 < durations.length)
			{
				currentFrame++;
			}
			else if (loops > 1 || loops < 0)
			{
				if (loops > 0)
				{
					loops--;
				}
				currentFrame = 0;
			}
			else
			{
				finished = true;
				owner.onEvent(currentAnimation);
				return;
			}
		}
	}

	public int getFrameWidth()
	{
		return frames[currentAnimation][currentFrame].getWidth();
	}

	public int getFrameHeight()
	{
		return frames[currentAnimation][currentFrame].getHeight();
	}
}
