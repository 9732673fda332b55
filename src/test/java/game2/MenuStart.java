package game2;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

/** The MIDlet starts on the menu; its music exists where the host plays the music's format. */
public class MenuStart extends MenuScenario
{
	public void run()
	{
		MenuScreen menu = menu();
		Image shot = Image.createImage(240, 320);
		menu.paint(shot.getGraphics());
		int[] pixel = new int[1];
		// Reads the play button's pixel at (108, 224); the mask drops the alpha.
		shot.getRGB(pixel, 0, 1, 108, 224, 1, 1);
		assertEquals("play button", 0x1EAA3C, pixel[0] & 0xFFFFFF);
		// Commas on both ends make indexOf match whole types only.
		String types = "," + String.join(",", Manager.getSupportedContentTypes(null)) + ",";
		boolean hostPlaysMusic = types.indexOf(",audio/x-ms-wma,") >= 0 || types.indexOf(",audio/m4a,") >= 0 || types.indexOf(",audio/aac,") >= 0;
		// The music is created only where the host plays wma, m4a or aac.
		assertEquals(hostPlaysMusic, field(menu, "menuMusic") != null);
	}
}
