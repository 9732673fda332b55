package game2;

import javax.microedition.lcdui.Graphics;

// the entities of the current level; updates them and hands them the thief when they touch him
public final class EntityManager {
	public static EntityList entityList = new EntityList();

	public final void update() {
		Player2 player = GameplayScreen.instance.player;
		GameplayScreen.instance.punchHeld = false; // the guards set it again while the thief is behind one
		for (int i = 0; i < entityList.size() && GameplayScreen.state == 51; i++) {
			Entity e = (Entity) entityList.get(i);
			e.update();
			if (e.hitbox != null && player.hitbox.intersects(e.hitbox)) {
				e.onCollision(player);
			}
		}
		if (GameplayScreen.state == 51) {
			GameplayScreen.instance.tileMap.touch(player);
		}
	}

	public static void render(Graphics g) {
		for (int i = 0; i < entityList.size(); i++) {
			((Entity) entityList.get(i)).render(g);
		}
	}

	public static final class EntityList {
		private Entity[] items = new Entity[16];
		private int count;

		public final int size() {
			return count;
		}

		public final Object get(int i) {
			return items[i];
		}

		public final void add(Entity e) {
			if (count == items.length) {
				Entity[] grown = new Entity[count * 2];
				System.arraycopy(items, 0, grown, 0, count);
				items = grown;
			}
			items[count++] = e;
		}

		public final void clear() {
			for (int i = 0; i < count; i++) {
				items[i] = null;
			}
			count = 0;
		}
	}
}
