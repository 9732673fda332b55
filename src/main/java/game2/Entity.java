package game2;

import com.taltavik.platform.Animator;

import javax.microedition.lcdui.Graphics;

// a thing on the map; position is on screen (the map moves it when it scrolls)
public abstract class Entity {
	public int type;
	public Point position;
	public Point velocity;
	public int width, height;
	public int angle;
	public Animator animator;
	public Hitbox hitbox;

	public void update() {
	}

	public void render(Graphics g) {
	}

	// called while this entity's hitbox overlaps the other's (the thief's)
	public boolean onCollision(Entity other) {
		return false;
	}

	// called by the animator when an animation has played its loops
	public void onEvent(int animation) {
	}

	// called after the map scrolled and moved the position by -amount
	public void shiftX(int amount) {
	}

	public void shiftY(int amount) {
	}
}
