package game2.com.taltavik.platform;

import com.taltavik.platform.SoundEffect;

import java.util.Hashtable;

import javax.microedition.media.control.VolumeControl;

/** Sound effects kept by id, each played on its own thread. */
public class SoundPlayer
{
	private Hashtable sounds = new Hashtable();

	/** Loads a sound (a .wav path) under id; loops as in SoundEffect; volume 0..100. */
	public void add(int id, int volume, String path, int loops)
	{
		SoundEffect sound = new SoundEffect(path, loops);
		VolumeControl vc = (VolumeControl) sound.player.getControl("VolumeControl");
		if (vc != null)
		{
			vc.setLevel(volume);
		}
		sounds.put(new Integer(id), sound);
	}

	public void play(int id)
	{
		SoundEffect sound = (SoundEffect) sounds.get(new Integer(id));
		if (sound != null)
		{
			sound.playAsync();
		}
	}
}
