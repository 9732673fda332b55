package game2;

// an entity's box on screen: its current frame less the padding, centred on its position
public final class Hitbox {
	public int left, right, top, bottom;

	public Hitbox(Entity e, int paddingX, int paddingY) {
		update(e, paddingX, paddingY);
	}

	public final void update(Entity e, int paddingX, int paddingY) {
		int w = e.animator.getFrameWidth() - paddingX;
		int h = e.animator.getFrameHeight() - paddingY;
		left = e.position.x - w / 2;
		top = e.position.y - h / 2;
		right = left + w;
		bottom = top + h;
	}

	public final int getWidth() {
		return right - left;
	}

	public final int getHeight() {
		return bottom - top;
	}

	public final boolean intersects(Hitbox o) {
		return left < o.right && o.left < right && top < o.bottom && o.top < bottom;
	}
}
