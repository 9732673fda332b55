package com.taltavik.platform;

/** Stops a sound effect's player (run on its own thread by SoundEffect.stopAsync). */
class StopTask implements Runnable
{
	private SoundEffect sound;

	StopTask(SoundEffect sound)
	{
		this.sound = sound;
	}

	public void run()
	{
		try
		{
			if (sound.player != null)
			{
				sound.player.stop();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
