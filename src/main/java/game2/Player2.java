/*
 * The player character. The move methods set one of GameplayScreen's four held-direction flags,
 * and update reads them to either scroll the tile map or move the sprite on screen, stopping at
 * blocking tiles. Twenty animations are addressed by index: 0 to 3 walking, 4 to 7 idle, 8 to 11
 * looking, 12 to 15 punch idle, and 16 to 19 punching. punch starts a punch from an idle pose, and
 * onEvent switches poses; for events 16 to 19 it also ends a punch and realigns the sprite. The
 * static lastMove records how far the map scrolled this frame, or 0 when it did not.
 */
package game2;

import com.taltavik.platform.Animator;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.ImageUtil;

import javax.microedition.lcdui.Graphics;

public	final	class	Player2	extends	Entity	{
	private int	speed	=	4;
	public static	Point	lastMove	=	new	Point(0,	0);
	public boolean showPunchEffect;
	
	Player2(Point	pos)	{
		// Starts at the centre of a walls-image cell at pos, then shifts back by half the hitbox
		// size once the hitbox is built below.
		position	=	new	Point(pos.x	+	(Assets.walls.getWidth()	/	2),	pos.y	+	(Assets.walls.getHeight()	/	2));
		type	=	21;
		animator	=	new	Animator(this);
		width	=	20;
		height	=	20;
			
		// The order of these calls fixes the animation indexes used throughout this class;
		// inserting or reordering one shifts every index after it.
		animator.addAnimation(Assets.thiefUpDownAnim, 600);
		animator.addAnimation(Assets.thiefUpDownFrames, 600);
		animator.addAnimation(Assets.thiefLeftRightFlipped, 600);
		animator.addAnimation(Assets.thiefLeftRightAnim, 600);
		animator.addAnimation(Assets.idleRightAnim, 1000);
		animator.addAnimation(Assets.idleRightFlipped, 1000);
		animator.addAnimation(Assets.idleUpAnim, 1000);
		animator.addAnimation(Assets.idleUpFrames, 1000);
		animator.addAnimation(Assets.lookUpAnim, 1000);
		animator.addAnimation(Assets.lookUpFrames, 1000);
		animator.addAnimation(Assets.lookRightAnim, 1000);
		animator.addAnimation(Assets.lookRightFlipped, 1000);
		
		animator.addAnimation(Assets.punchRightIdleAnim, 600);
		animator.addAnimation(Assets.punchRightIdleFlipped, 600);
		animator.addAnimation(Assets.punchUpIdleAnim, 600);
		animator.addAnimation(Assets.punchUpIdleFrames, 600);
		animator.addAnimation(Assets.punchRightAnim, 600);
		animator.addAnimation(Assets.punchRightFlipped, 600);
		animator.addAnimation(Assets.punchUpAnim, 600);
		animator.addAnimation(Assets.punchUpFrames, 600);
		// nextInt(4) + 4 picks one of the idle animations 4 to 7 as the starting pose.
		animator.setAnimation(GameMIDlet.instance.random.nextInt(4)+4,false,1);
		// hold the last frames of the punch animations longer
		animator.frameDurations[19][animator.frames[19].length-1] *= 3;
		animator.frameDurations[18][animator.frames[19].length-1] *= 3;
		animator.frameDurations[17][animator.frames[19].length-1] *= 3;
		animator.frameDurations[16][animator.frames[19].length-1] *= 3;
		
		// If each frame starts at 600, the last frame becomes 1800 and the second-to-last becomes
		// 1080.
		animator.frameDurations[19][animator.frames[19].length-2] *= 1.8f ;
		animator.frameDurations[18][animator.frames[19].length-2] *= 1.8f ;
		animator.frameDurations[17][animator.frames[19].length-2] *= 1.8f;
		animator.frameDurations[16][animator.frames[19].length-2] *= 1.8f;
		
		hitbox	=	new	Hitbox(this, width, height);
		position.x	-=	(this.hitbox.getWidth()	/	2);
		position.y	-=	(this.hitbox.getHeight()	/	2);

	}

	public	final	void	update()	{
		int	xOffset	=	0;
		int	yOffset	=	0;
		Tile	tileAhead = null;
		
		// Only one direction applies per frame, checked in the order left, right, down, up. The
		// probe point lies half the hitbox beyond the centre in that direction, so blocking
		// happens before the sprite overlaps the tile.
		if	(GameplayScreen.leftHeld)	{
			tileAhead = GameplayScreen.instance.tileMap.getTileAtScreen(position.x - (this.hitbox.getWidth()	/	2),	position.y);
			xOffset	=	-speed;
		}	else if	(GameplayScreen.rightHeld)	{
			tileAhead = GameplayScreen.instance.tileMap.getTileAtScreen(position.x + (this.hitbox.getWidth()	/	2),	position.y);
			xOffset	=	speed;
		}	else if	(GameplayScreen.downHeld)	{
			tileAhead = GameplayScreen.instance.tileMap.getTileAtScreen(position.x,	position.y	+	(this.hitbox.getHeight()	/	2));
			yOffset	=	speed;
		}	else if	(GameplayScreen.upHeld)	{
			tileAhead = GameplayScreen.instance.tileMap.getTileAtScreen(position.x,	position.y	-	(this.hitbox.getHeight()	/	2));
			yOffset	=	-speed;
		}
		animator.update();

		// Movement stops on tile types 2 and 5, and on type 18 only while ChallengeTimer.active is
		// false; lastMove is zeroed because nothing scrolled.
		if	(tileAhead	!=	null && (tileAhead.type == 2 || (tileAhead.type == 18 && !ChallengeTimer.active || tileAhead.type == 5)))	{

			lastMove.y	=	0;
			lastMove.x	=	0;
		}	else	{
			// scroll the map while the player is past the screen centre and the map edge is not reached
			if	((xOffset	>=	0	||	(position.x	<=	(Config.screenWidth	*	50	/	100)	&&	((GameplayScreen.instance.tileMap.viewX	+	xOffset)	>	0)))	&&
					 				(xOffset	<=	0	||	(position.x	>=	(Config.screenWidth	*	50	/	100)	&&
					 				(GameplayScreen.instance.tileMap.viewX	+	xOffset	+	Config.screenWidth)	<	GameplayScreen.instance.tileMap.mapWidth))	&&
					 				(yOffset	>=	0	||	(position.y	<=	(Config.screenHeight	*	50	/	100)	&&	((GameplayScreen.instance.tileMap.viewY	+	yOffset)	>	0)))	&&
					 				(yOffset	<=	0	||	(position.y	>=	(Config.screenHeight	*	50	/	100)	&&
					 				(GameplayScreen.instance.tileMap.viewY	+	yOffset	+	Config.screenHeight)	<	GameplayScreen.instance.tileMap.mapHeight)))	{
				// With no key held both offsets are 0 and every clause holds, so the map scrolls
				// by 0 and lastMove ends at 0.
				GameplayScreen.instance.tileMap.scrollX	(	xOffset);
				GameplayScreen.instance.tileMap.scrollY	(	yOffset);
				lastMove.x	=	xOffset;
				lastMove.y	=	yOffset;
			}	else	{
				// Otherwise the sprite itself moves. For example, moving right while position.x is
				// below half the screen width, or while viewX + 4 + screenWidth would reach
				// mapWidth, adds 4 to position.x and leaves the map still.
				position.x	+=	xOffset;
				position.y	+=	yOffset;
				lastMove.y	=	0;
				lastMove.x	=	0;
			}
		}

		if	(this.hitbox	!=	null)	{
			// Hitbox size follows the current animation: each punch animation gets its own size
			// and walking 0 to 3 uses 40 by 40, while any other animation keeps the size set last.
			if(animator.currentAnimation == 16) {
				this.width =	-50;
				this.height =	30;
			}else if(animator.currentAnimation == 17) {
				this.width =	-50;
				this.height =	30;
			}else if(animator.currentAnimation == 18) {
				this.width =	30;
				this.height =	-50;
			}else if(animator.currentAnimation == 19) {
				this.width =	30;
				this.height =	-50;
			}else if(animator.currentAnimation == 1 || animator.currentAnimation == 0 || animator.currentAnimation == 2 || animator.currentAnimation == 3) {
				this.width =	40;
				this.height =	40;
			}
		 this.hitbox.update(this, this.width, this.height);
		}
	}

	public	final	void	render(Graphics	g)	{
		ImageUtil.draw(g, animator.frames[animator.currentAnimation][animator.currentFrame], (position.x	-	(animator.getFrameWidth()	/	2)), (position.y	-	(animator.getFrameHeight()	/	2)));
		// The effect is drawn just outside the sprite frame on the punching side: right for 16,
		// left for 17, above for 18, below for 19.
		if(showPunchEffect) {
			if(animator.currentAnimation == 16) {
				ImageUtil.draw(g, Assets.punchEffect, position.x + (animator.getFrameWidth()	/	2), (position.y	-	(Assets.punchEffect.getHeight()	/	2)));
			}else if(animator.currentAnimation == 17) {
				ImageUtil.draw(g, Assets.punchEffect, position.x - (animator.getFrameWidth()	/	2) - Assets.punchEffect.getWidth(), (position.y	-	(Assets.punchEffect.getHeight()	/	2)));
			}else if(animator.currentAnimation == 18) {
				ImageUtil.draw(g, Assets.punchEffect, position.x - (Assets.punchEffect.getWidth()/ 2) , position.y - (animator.getFrameHeight() / 2) - Assets.punchEffect.getHeight() );
				
			}else if(animator.currentAnimation == 19) {
				ImageUtil.draw(g, Assets.punchEffect, position.x - (Assets.punchEffect.getWidth()/ 2) , position.y + (animator.getFrameHeight() / 2) );
				
			}
		}
		
	}

	public	final	boolean	onCollision(Entity	other)	{

		return	false;
	}

	public	final	void	onEvent(int	event)	{
		// alternate between the standing and idle animations
		if	(event	==	7)	{
			this.animator.setAnimation(9, false,	1);
		}	else	if	(event	==	5)	{
			this.animator.setAnimation(11, false,	1);
		}	else	if	(event	==	6)	{
			this.animator.setAnimation(8, false,	1);
		}	else	if	(event	==	4)	{
			this.animator.setAnimation(10, false,	1);
		}
		// Events 8 to 11 select idle animations 4 to 7, and events 16 to 19 end a punch by
		// returning to the matching idle pose; events 4 to 7 above select looking animations 8 to
		// 11.
		if	(event	==	9)	{
			this.animator.setAnimation(7, false,	3);
		}	else	if	(event	==	11)	{
			this.animator.setAnimation(5, false,	3);
		}	else	if	(event	==	8)	{
			this.animator.setAnimation(6, false,	3);
		}	else	if	(event	==	10)	{
			this.animator.setAnimation(4, false,	3);
		}	else	if	(event	==	19)	{
			// The hitbox edge facing the punch is read before the hitbox is resized. Position is
			// then set from that edge, so the sprite stays against the edge it held during the
			// punch, and the punch effect is turned off.
			int	y	=	this.hitbox.top;
			this.animator.setAnimation(7, false,	1);
			this.hitbox.update(this, width, height);
			this.position.y	=	y	+	this.hitbox.getHeight();
			showPunchEffect = false;
		}	else	if	(event	==	18)	{
			int	y	=	this.hitbox.bottom;
			this.animator.setAnimation(6, false,	1);
			this.hitbox.update(this, width,	height);
			this.position.y	=	y	-	this.hitbox.getHeight();
			showPunchEffect = false;
		}	else	if	(event	==	17)	{
			int	x	=	this.hitbox.right;
			this.animator.setAnimation(5, false,	1);
			this.hitbox.update(this, width,	height);
			this.position.x	=	x	-	this.hitbox.getHeight();
			showPunchEffect = false;
		}	else	if	(event	==	16)	{
			int	x	=	this.hitbox.left;
			this.animator.setAnimation(4, false,	1);
			this.hitbox.update(this, width,	height);
			this.position.x	=	x	+	((this.hitbox.getHeight() << 2)	/	3);
			showPunchEffect = false;
		}
	}

	public	final	void	moveLeft()	{
		this.animator.setAnimation(2,	false,	-1);
		// Each move method sets its own flag and clears the other three, so only the latest
		// direction stays held.
		GameplayScreen.leftHeld	=	true;
		GameplayScreen.rightHeld	=	false;
		GameplayScreen.upHeld	=	false;
		GameplayScreen.downHeld	=	false;
	}

	public	final	void	moveRight()	{
		this.animator.setAnimation(3, false,	-1);
		GameplayScreen.rightHeld = true;
		GameplayScreen.leftHeld = false;
		GameplayScreen.upHeld = false;
		GameplayScreen.downHeld = false;
	}

	public	final	void	moveUp()	{
		this.animator.setAnimation(0, false,	-1);
		GameplayScreen.upHeld = true;
		GameplayScreen.leftHeld = false;
		GameplayScreen.rightHeld = false;
		GameplayScreen.downHeld = false;
	}

	public	final	void	moveDown()	{
		this.animator.setAnimation(1, false,	-1);
		GameplayScreen.downHeld = true;
		GameplayScreen.leftHeld = false;
		GameplayScreen.rightHeld = false;
		GameplayScreen.upHeld = false;
	}

	public	final	void	punch()	{
		// Only an idle pose can start a punch: 7 maps to 19, 6 to 18, 5 to 17 and 4 to 16. While
		// walking or looking, the call does nothing.
		if(this.animator.currentAnimation == 7) {
			this.animator.setAnimation(19, false,	1);
		}else if(this.animator.currentAnimation == 6) {
			this.animator.setAnimation(18, false,	1);
		}else if(this.animator.currentAnimation == 5) {
			this.animator.setAnimation(17, false,	1);
		}else if(this.animator.currentAnimation == 4) {
			this.animator.setAnimation(16, false,	1);
		}
	}

	final	void	release()	{
		animator	=	null;
	}
}
