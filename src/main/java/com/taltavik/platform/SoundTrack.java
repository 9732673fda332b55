package com.taltavik.platform;

import javax.microedition.media.control.VolumeControl;

/** A music track (a path without extension: the format is chosen as SoundEffect does). */
public class SoundTrack
{
	private SoundEffect sound;

	public SoundTrack(int volume, String path, int loops)
	{
		sound = new SoundEffect(path, loops);
		VolumeControl vc = (VolumeControl) sound.player.getControl("VolumeControl");
		if (vc != null)
		{
			vc.setLevel(volume);
		}
	}

	/** Plays from the start. */
	public void play()
	{
		try
		{
			sound.player.stop();
			sound.player.setMediaTime(0);
			sound.player.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void stop()
	{
		try
		{
			sound.player.stop();
			sound.player.setMediaTime(0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void pause()
	{
		try
		{
			sound.player.stop();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** Goes on from where pause stopped. */
	public void resume()
	{
		try
		{
			sound.player.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void unload()
	{
		sound.unload();
	}
}
