package game2;

import com.taltavik.platform.Animator;
import com.taltavik.platform.ImageUtil;

import javax.microedition.lcdui.Graphics;

// the gun guard standing where a missile is fired from: an animation that keeps playing (type 30)
public final class Effect extends Entity {

	Effect(int x, int y) {
		type = 30;
		animator = new Animator(this);
		animator.addAnimation(Assets.guardAnim, 600);
		animator.setAnimation(0, false, -1);
		position = new Point(x + Assets.walls.getWidth() / 2, y + Assets.walls.getHeight() / 2);
		EntityManager.entityList.add(this);
	}

	public final void update() {
		animator.update();
	}

	public final void render(Graphics g) {
		ImageUtil.draw(g, animator.frames[animator.currentAnimation][animator.currentFrame], position.x - animator.getFrameWidth() / 2, position.y - animator.getFrameHeight() / 2);
	}
}
