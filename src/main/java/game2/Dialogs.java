package game2;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.ImageUtil;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class Dialogs
{
	/** Shows a yes/no question and waits for the answer. */
	public static boolean confirm(String title, String message)
	{
		final Command yes = new Command("Yes", Command.OK, 1);
		final Command no = new Command("No", Command.CANCEL, 1);
		final Display display = Display.getDisplay(GameMIDlet.instance);
		final Displayable previous = display.getCurrent();
		// answer[0] is true when yes was chosen and answer[1] when any answer came. The array lets
		// the listener write them.
		final boolean[] answer = new boolean[2];
		Alert alert = new Alert(title, message, null, AlertType.CONFIRMATION);
		alert.setTimeout(Alert.FOREVER);
		alert.addCommand(yes);
		alert.addCommand(no);
		alert.setCommandListener(new CommandListener()
		{
			public void commandAction(Command c, Displayable d)
			{
				synchronized (answer)
				{
					answer[0] = c == yes;
					answer[1] = true;
					answer.notifyAll();
				}
				// The screen that was current before the question comes back.
				display.setCurrent(previous);
			}
		});
		display.setCurrent(alert);
		// This blocks the calling thread until a command arrives. Called on the event thread, it
		// would wait for a callback that thread must deliver.
		synchronized (answer)
		{
			// The loop covers spurious wakeups and an answer that arrives before the wait.
			while (!answer[1])
			{
				try
				{
					answer.wait();
				}
				catch (InterruptedException e)
				{
					// An interrupt counts as "No".
					return false;
				}
			}
		}
		return answer[0];
	}

	/** Opens a web page through the platform. */
	public static void openUrl(String url)
	{
		try
		{
			GameMIDlet.instance.platformRequest(url);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** A random index below count. */
	public static int randomIndex(int count)
	{
		// count must be positive.
		return GameMIDlet.instance.random.nextInt(count);
	}

	// ---------------- the tile map (GameplayScreen.tileMap) ----------------
	// A map file /maps/mapN holds cols x rows bytes, row by row, one code per 32-pixel cell:
	// 0 floor, 1 the thief's start (spawn point 1), 2 wall, 3 key, 4 home exit, 5 door (the key opens it),
	// 6 button (lasers off), 7 guard turns back, 8/9 guard turns clockwise/anticlockwise on screen,
	// 10..13 guard starting right/up/left/down,
	// 14/15 laser across/along, 16 fixed camera looking right, 17 lever (cameras off),
	// 18 gate (open while the alarm runs), 20..23 camera sweeping 90 degrees from 0/90/180/270,
	// 44/45 missile flying left/right, 46/47 missile turns left/right.
	public int mapWidth, mapHeight;
	public int viewX, viewY;
	public boolean keyTaken;
	private int cols, rows, tileWidth, tileHeight;
	private int viewWidth, viewHeight;
	private Tile[] tiles;
	private int[] liveCells;
	private int liveCount;

	/**
	 * Besides building the map, this adds the level's guards, missiles and sweeping cameras to
	 * EntityManager.entityList.
	 */
	public Dialogs(int cols, int rows, int tileWidth, int tileHeight, String path) {
		this.cols = cols;
		this.rows = rows;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		mapWidth = cols * tileWidth;
		mapHeight = rows * tileHeight;
		tiles = new Tile[cols * rows];
		liveCells = new int[cols * rows];
		byte[] codes = new byte[cols * rows];
		try {
			DataInputStream in = new DataInputStream(String.class.getResourceAsStream("/_2" + path));
			// A short file throws EOFException, which is caught; unread cells stay 0, which is
			// floor.
			in.readFully(codes);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < codes.length; i++) {
			int code = codes[i];
			if (code == 0) {
				continue;
			}
			// Every nonzero cell keeps a tile, including cells that also spawn an entity, so
			// getSpawnPoint still finds them.
			tiles[i] = new Tile(code);
			int x = (i % cols) * tileWidth;
			int y = (i / cols) * tileHeight;
			if (code >= 10 && code <= 13) {
				EntityManager.entityList.add(new PatrolEnemy(x, y, code));
			} else if (code == 44 || code == 45) {
				EntityManager.entityList.add(new Missile(x, y, code));
			} else if (code >= 20 && code <= 23) {
				// For example, code 22 starts at 180 degrees and sweeps 90.
				EntityManager.entityList.add(new SpinningBlade(x, y, (code - 20) * 90, 90));
			} else if (code == 3 || code == 4 || code == 6 || (code >= 14 && code <= 17)) {
				// Only cells that touch() must check are listed: key, home, button, lasers, fixed
				// camera and lever.
				liveCells[liveCount++] = i;
			}
		}
	}

	public final void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	// the centre (map pixels) of the first cell holding the code
	public final Point getSpawnPoint(int id) {
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i] != null && tiles[i].type == id) {
				// For example, cell 37 with 10 cols and 32-pixel cells is col 7, row 3, with
				// centre (240, 112).
				return new Point((i % cols) * tileWidth + tileWidth / 2, (i / cols) * tileHeight + tileHeight / 2);
			}
		}
		return null;
	}

	// moves the view, within the view size, and the entities with it
	public final void scrollX(int dx) {
		// The view is clamped to 0..viewWidth - screenWidth, and a negative range gives 0. For
		// example, view 640, screen 240, viewX 390 + 20 gives 400.
		int x = Math.max(0, Math.min(viewX + dx, viewWidth - Config.screenWidth));
		dx = x - viewX;
		viewX = x;
		for (int i = 0; i < EntityManager.entityList.size(); i++) {
			Entity e = (Entity) EntityManager.entityList.get(i);
			// Entity positions are screen coordinates, so they move opposite the view and only by
			// the dx actually applied.
			e.position.x -= dx;
			e.shiftX(dx);
		}
	}

	public final void scrollY(int dy) {
		int y = Math.max(0, Math.min(viewY + dy, viewHeight - Config.screenHeight));
		dy = y - viewY;
		viewY = y;
		for (int i = 0; i < EntityManager.entityList.size(); i++) {
			Entity e = (Entity) EntityManager.entityList.get(i);
			e.position.y -= dy;
			e.shiftY(dy);
		}
	}

	// the tile at a map position, or null for floor and outside the map
	public final Tile getTileAt(int x, int y) {
		// Negatives are rejected before dividing, since -1 / 32 is 0 in Java and would land in
		// cell 0.
		if (x < 0 || y < 0 || x >= mapWidth || y >= mapHeight) {
			return null;
		}
		return tiles[(y / tileHeight) * cols + x / tileWidth];
	}

	public final Tile getTileAtScreen(int x, int y) {
		return getTileAt(x + viewX, y + viewY);
	}

	public final void render(Graphics g, int width, int height) {
		// Drawing starts at the cell under the view's top-left corner and stops past the given
		// size or the map edge.
		int firstCol = viewX / tileWidth;
		int firstRow = viewY / tileHeight;
		for (int row = firstRow; row < rows && row * tileHeight < viewY + height; row++) {
			for (int col = firstCol; col < cols && col * tileWidth < viewX + width; col++) {
				Tile t = tiles[row * cols + col];
				ImageUtil image = t == null ? null : imageOf(t.type);
				if (image != null) {
					int x = col * tileWidth - viewX;
					int y = row * tileHeight - viewY;
					// The image is centred in its cell and may be larger than the cell.
					ImageUtil.draw(g, image, x + (tileWidth - image.getWidth()) / 2, y + (tileHeight - image.getHeight()) / 2);
					if (t.type == 16 && !GameFlags.camerasOff) {
						ImageUtil.draw(g, Assets.searchLight, x + tileWidth, y + (tileHeight - Assets.searchLight.getHeight()) / 2);
					}
				}
			}
		}
	}

	private ImageUtil imageOf(int type) {
		switch (type) {
			case 2: return Assets.walls;
			case 3: return Assets.key;
			case 4: return Assets.home;
			case 5: return Assets.door;
			case 6: return Assets.laserOffButton;
			case 14: return InputFlags.lasersOff ? Assets.laserOffH : Assets.laserH;
			case 15: return InputFlags.lasersOff ? Assets.laserOffV : Assets.laserV;
			case 16: return GameFlags.camerasOff ? Assets.cameraOff : Assets.cameraRight;
			case 17: return Assets.cameraOffButton;
			case 18: return ChallengeTimer.active ? null : Assets.walls;
		}
		return null;
	}

	// the rules of the cells the thief touches: key, home, button, lever, lasers, cameras
	public final void touch(Player2 player) {
		Hitbox box = player.hitbox;
		for (int n = 0; n < liveCount; n++) {
			int i = liveCells[n];
			if (tiles[i] == null) {
				continue;
			}
			int type = tiles[i].type;
			// Positions are screen coordinates, matching the hitbox.
			int x = (i % cols) * tileWidth - viewX;
			int y = (i / cols) * tileHeight - viewY;
			// A camera's hazard is its searchlight image to the right of the cell, not the cell
			// itself.
			if (type == 16) {
				// the searchlight to the right of the camera
				x += tileWidth;
				y += (tileHeight - Assets.searchLight.getHeight()) / 2;
				if (!GameFlags.camerasOff && overlaps(box, x, y, Assets.searchLight)) {
					GameplayScreen.instance.gameOver();
					// It returns at once, so no more cells are checked on a level that is ending.
					return;
				}
			} else if (overlaps(box, x + (tileWidth - imageOf(type).getWidth()) / 2, y + (tileHeight - imageOf(type).getHeight()) / 2, imageOf(type))) {
				if (type == 3) {
					takeKey(i);
				} else if (type == 4) {
					GameplayScreen.instance.loadNextLevel();
					return;
				} else if (type == 6 && !InputFlags.lasersOff) {
					InputFlags.lasersOff = true;
					SoundManager.play(SoundIds.switchOnOff);
				} else if (type == 17 && !GameFlags.camerasOff) {
					GameFlags.camerasOff = true;
					SoundManager.play(SoundIds.switchOnOff);
				} else if ((type == 14 || type == 15) && !InputFlags.lasersOff) {
					GameplayScreen.instance.gameOver();
					return;
				}
			}
		}
	}

	// the key opens the doors; on a level with a time it sets off the alarm and the clock
	private void takeKey(int cell) {
		// The cell is cleared, so the key is taken only once; the null check above skips it
		// afterwards.
		tiles[cell] = null;
		keyTaken = true;
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i] != null && tiles[i].type == 5) {
				tiles[i] = null;
			}
		}
		// The clock and the alarm start only when the level has a time.
		if (GameplayScreen.levelTime > 0) {
			EntityManager.entityList.add(new ChallengeTimer());
			GameplayScreen.instance.startAlarm();
		}
	}

	private static boolean overlaps(Hitbox box, int x, int y, ImageUtil image) {
		// Sides are strict, so boxes that only touch edges do not overlap.
		return box.left < x + image.getWidth() && x < box.right && box.top < y + image.getHeight() && y < box.bottom;
	}
}
