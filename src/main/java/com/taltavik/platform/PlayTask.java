package com.taltavik.platform;

/** Starts a sound effect's player, loaded anew from the start (run on its own thread by SoundEffect.playAsync). */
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
				SoundEffect.reload(sound);
				sound.player.start();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
