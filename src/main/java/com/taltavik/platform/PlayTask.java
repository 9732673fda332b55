package com.taltavik.platform;

/** Starts a sound effect's player (run on its own thread by SoundEffect.playAsync). */
class PlayTask implements Runnable
{
	private SoundEffect sound;

	PlayTask(SoundEffect sound)
	{
		this.sound = sound;
	}

	public void run()
	{
		try
		{
			if (sound.player != null)
			{
				sound.player.start();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
