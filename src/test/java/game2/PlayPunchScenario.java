package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

// While the guard looks around facing right, the thief punches him from behind (key 103):
// the guard lies knocked out (animation 5) for three loops of 6 s, then walks again. With sound on, the punch is heard.
public class PlayPunchScenario extends PlayScenario {
	public void run() {
		Settings.soundEnabled = true;
		play(1);
		Player punch = player(SoundIds.punch);
		PatrolEnemy guard = (PatrolEnemy) first(22);
		// The punch is set up while the guard looks around (animation 9).
		while (guard.animator.currentAnimation != 9) {
			frames(1);
		}
		// 40 pixels west of the guard on his row and facing east puts the thief behind a guard who
		// faces right.
		gs.player.position.x = guard.position.x - 40;
		gs.player.position.y = guard.position.y;
		gs.player.animator.setAnimation(4, false, 1); // standing, facing east
		frames(1);
		assertTrue("punch hint", gs.punchHeld);
		gs.keyPressed(103);
		assertEquals(16, gs.player.animator.currentAnimation);
		for (int i = 0; i < 40 && guard.animator.currentAnimation == 9; i++) {
			frames(1);
		}
		assertEquals("knocked out", 5, guard.animator.currentAnimation);
		assertTrue(gs.player.showPunchEffect);
		assertEquals(51, GameplayScreen.state);
		played(SoundIds.punch, punch);
		// Still down after 440 more frames and up 20 frames later, which brackets the knock-out
		// time.
		frames(440);
		assertEquals(5, guard.animator.currentAnimation);
		frames(20);
		assertTrue("up again", guard.animator.currentAnimation != 5);
		letGo();
	}
}
