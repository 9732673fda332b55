package game.com.renderedideas.platform;

/** The background music ("/_1" + path, WAV): play() starts or resumes it, pause() holds it. */
public class Music extends SoundClip {

	public Music(int volume, String path, int loops) throws Exception {
		super(volume, path, loops);
	}

	public void play() {
		try {
			player.start();
		} catch (Exception e) {
			Debug.log("Music.play", e);
		}
	}

	public void pause() {
		stop();
	}
}
