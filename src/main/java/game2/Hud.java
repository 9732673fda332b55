package game2;

import com.taltavik.platform.ImageUtil;

import javax.microedition.lcdui.Graphics;

// the icons of what the thief has done on this level: key taken, lasers off, cameras off
public final class Hud {
	private ImageUtil[] icons = new ImageUtil[3];
	private int count;

	public final void update() {
		// The list is rebuilt every update in a fixed order (key, lasers, cameras), at most three
		// icons.
		count = 0;
		if (GameplayScreen.instance.tileMap.keyTaken) {
			icons[count++] = Assets.key;
		}
		if (InputFlags.lasersOff) {
			icons[count++] = Assets.laserOffButton;
		}
		if (GameFlags.camerasOff) {
			icons[count++] = Assets.cameraOffButton;
		}
	}

	public final void render(Graphics g) {
		// Icons are stacked downward from the bottom of the map image.
		int y = Assets.map.getHeight();
		for (int i = 0; i < count; i++) {
			ImageUtil.draw(g, icons[i], 0, y);
			y += icons[i].getHeight();
		}
	}
}
