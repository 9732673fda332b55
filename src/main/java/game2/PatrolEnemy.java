/*
 * Drives a patrolling enemy that walks in one of four directions, turns when a probe point offset
 * from its centre lands on marker tiles, and carries a sword outline that ends the game when it
 * covers a corner of the player's hitbox. Each update() picks a probe point from the current walk
 * animation, reads the tile there, may start a turn, moves the position and the outline together,
 * then picks the walk animation from the velocity it applied. Turning and knockdown are animations
 * whose end arrives through onEvent, which restores walking, and the enemy stands still while
 * turning is set. onCollision lets a finished player punch knock the enemy down during a turn and
 * otherwise tests the sword through checkPlayerHit, while shiftX/shiftY move the outline by an
 * outside offset.
 */
package game2;

import com.taltavik.platform.Animator;
import com.taltavik.platform.ImageUtil;
import javax.microedition.lcdui.Graphics;

public final class PatrolEnemy extends Entity
{
        /**
         * Pixels moved per update along the heading; challenge mode scales it by 3/2, so the
         * default 2 becomes 3.
         */
        private int speed=2;
        /**
         * While set, tiles of type 9 and 8 swap which turn they cause; each type 7 tile toggles
         * it.
         */
        private boolean reverse=false;
        /**
         * Direction of travel in degrees, starting at 0, 90, 180 or 270 (0 for an unknown dir) and
         * changed only in steps of 90 or 180; velocity.y is the negated sine, so 90 moves up the
         * screen.
         */
        private int heading;
        /**
         * Set when a turn tile triggers so that the same tile cannot trigger again on later
         * updates; it is cleared only once the probe reaches a spot where getTileAt returns null.
         */
        private boolean turnLocked = false;
        /**
         * Seven-point sword outline in screen coordinates, kept unrotated; update moves it with
         * the enemy, shiftX/shiftY offset it, and checkPlayerHit rotates a copy into a fresh
         * array.
         */
        private Point[] shape;
        /**
         * True from the start of a turn until onEvent reports that a turning animation (8-11) has
         * finished; while true update keeps velocity at zero.
         */
        private boolean turning;

        /**
         * Centres position on the enemy image placed at (x, y), registers twelve animations whose
         * indices the rest of the class relies on, builds the sword outline, and maps dir codes
         * 10-13 to a heading and walk animation; any other dir leaves heading at 0 and sets no
         * animation here.
         */
        PatrolEnemy (int x, int y, int dir) {
                position = new Point (x + Assets.enemyImage.getWidth()/2, y + Assets.enemyImage.getHeight()/2);
                velocity = new Point(1, 1);

                type = 22;
                animator = new Animator(this);
                // walk animations (0-3)
                animator.addAnimation(Assets.policeRightFlipped, 800);
                animator.addAnimation(Assets.policeRightAnim, 800);
                animator.addAnimation(Assets.policeUpAnim, 800);
                animator.addAnimation(Assets.policeUpFrames, 800);

                // knocked down animations (4-7)
                animator.addAnimation(ImageUtil.splitFrames(Assets.policeLieDownUpFlipped, 0, 0, 1, 1), 6000);
                animator.addAnimation(ImageUtil.splitFrames(Assets.policeLieDownRight, 0, 0, 1, 1), 6000);
                animator.addAnimation(ImageUtil.splitFrames(Assets.policeLieDownUp, 0, 0, 1, 1), 6000);
                animator.addAnimation(ImageUtil.splitFrames(Assets.policeLieDownRightRotated, 0, 0, 1, 1), 6000);

                // turning animations (8-11)
                animator.addAnimation(Assets.policeRightLookFlipped, 1000);
                animator.addAnimation(Assets.policeRightLookAnim, 1000);
                animator.addAnimation(Assets.policeLookUpAnim, 1000);
                animator.addAnimation(Assets.policeLookUpFrames, 1000);
                						// Holds the frame at length/2-1 and the second-to-last
                						// frame of each turning animation five times longer; with
                						// 8 frames, frames 3 and 6 are stretched. Each turning
                						// animation needs at least two frames or these indices go
                						// negative.
                						animator.frameDurations[8][animator.frames[8].length-2] *= 5;
                						animator.frameDurations[8][animator.frames[8].length/2-1] *= 5;
                						animator.frameDurations[9][animator.frames[9].length-2] *= 5;
                						animator.frameDurations[9][animator.frames[9].length/2-1] *= 5;
                						animator.frameDurations[10][animator.frames[10].length-2] *= 5;
                						animator.frameDurations[10][animator.frames[10].length/2-1] *= 5;
                						animator.frameDurations[11][animator.frames[11].length-2] *= 5;
                						animator.frameDurations[11][animator.frames[11].length/2-1] *= 5;

                shape = new Point[7];
                width = 20;
                height = 20;
                // The hitbox is created before the outline because the outline's origin, _x and
                // _y, is the top-left corner of this 20 by 20 box around position. Every point is
                // offset from that corner by a percentage of the frame width on both axes: for a
                // 40 px wide frame shape[2] is (_x + 27, _y + 0), since 40*68/100 = 27 and
                // 40*1/100 = 0 in integer division.
                hitbox = new Hitbox(this, width, height);
                // outline points, clockwise
                int _x = position.x - hitbox.getWidth()/2;
                int _y = position.y - hitbox.getHeight()/2;
                shape[0]= new Point(_x, _y + animator.getFrameWidth()*25/100);
                shape[1]= new Point(_x + animator.getFrameWidth()*30/100, _y + animator.getFrameWidth()*25/100);
                shape[2]= new Point(_x + animator.getFrameWidth()*68/100, _y + animator.getFrameWidth()*1/100);
                shape[3]= new Point(_x + animator.getFrameWidth()*75/100, _y + animator.getFrameWidth()*26/100);
                shape[4]= new Point(_x + animator.getFrameWidth()*68/100, _y + animator.getFrameWidth()*55/100);
                shape[5]= new Point(_x + animator.getFrameWidth()*30/100, _y + animator.getFrameWidth()*40/100);
                shape[6]= new Point(_x + animator.getFrameWidth()*0/100, _y + animator.getFrameWidth()*40/100);


                // Walk animation indices do not follow heading order: heading 0 uses animation 1
                // and heading 180 uses animation 0, the same mapping the end of update derives
                // from velocity.
                switch(dir)
                {
                        case 10:
                                heading = 0;
                                animator.setAnimation(1, false, -1);
                        break;
                        case 11:
                                heading=90;
                                animator.setAnimation(2, false, -1);
                        break;
                        case 12:
                                heading=180;
                                animator.setAnimation(0, false, -1);
                        break;
                        case 13:
                                heading = 270;
                                animator.setAnimation(3, false, -1);
                        break;
                }
        }

        /**
         * Runs once per frame: a knockdown freezes the enemy, otherwise tile-driven turning,
         * movement, the punch-range check and the choice of animation and angle happen in that
         * order, with the animator advanced last.
         */
        public final void update()
        {
                // Knockdown animations 4-7: the enemy stays still and only its animation and
                // hitbox advance until onEvent returns it to walking; no tile or player checks run
                // meanwhile.
                if(animator.currentAnimation==7 || animator.currentAnimation==4 ||
                                animator.currentAnimation==5 || animator.currentAnimation==6)
                {
                        velocity.x=0;
                        velocity.y=0;
                        animator.update();
                        if (hitbox != null) { hitbox.update(this, height, height); }
                        return;
                }

                // Probe point for the tile check is offset from the centre by 40% of the enemy
                // image height along the axis of the walk animation: +x for 0, -x for 1, +y for 2
                // and -y for 3. A 30 px tall image gives 30*40/100 = 12. During turning animations
                // 8-11 the probe stays at the centre.
                int tx=position.x;
                int ty=position.y;
                if(animator.currentAnimation==0)
                {
                        tx = position.x + Assets.enemyImage.getHeight() *40/100;
                }
                else if(animator.currentAnimation==1)
                {
                        tx = position.x - Assets.enemyImage.getHeight() *40/100;
                }
                else if(animator.currentAnimation==2)
                {
                        ty = position.y + Assets.enemyImage.getHeight() *40/100;
                }
                else if(animator.currentAnimation==3)
                {
                        ty = position.y - Assets.enemyImage.getHeight() *40/100;
                }


                Tile t;//the tile that the enemy hits
                // Adds the tile map's view offset to turn the screen-space probe into map
                // coordinates before the lookup.
                t = GameplayScreen.instance.tileMap.getTileAt(tx + GameplayScreen.instance.tileMap.viewX, ty + GameplayScreen.instance.tileMap.viewY);
                if(t != null)
                {
                        // Types 9 and 8 turn by 90 degrees in opposite senses, swapped while
                        // reverse is set; type 7 turns around by 180 degrees and flips reverse, so
                        // afterwards the same 9 or 8 tile turns the other way. Other tile types do
                        // nothing and leave the lock unset.
                        if(!turnLocked) {
                                if(t.type == 9)
                                {

                                        if(reverse)
                                                turnLeft();
                                        else
                                                turnRight();
                                        turnLocked = true;
                                }
                                else if(t.type == 8)
                                {
                                        if(reverse)
                                                turnRight();
                                        else
                                                turnLeft();

                                        turnLocked = true;
                                }
                                else if(t.type == 7)
                                {
                                        turning = true;
                                        reverse=!reverse;
                                        heading += 180;
                                        heading = (int)MathUtil.normalizeAngle(heading);
                                        turnLocked = true;
                                }
                        }
                }
                else
                {
                        // The lock is released only when no tile is found at all, so a non-null
                        // tile of any type keeps further turns blocked.
                        if(turnLocked)
                                turnLocked = false;
                }
                // While turning, the enemy stops and walk animation n is swapped for turning
                // animation n + 8; once a turning animation runs, none of these branches match, so
                // it is not restarted on later updates.
                if(turning) {
                        velocity.x=0;
                        velocity.y=0;
                        if(animator.currentAnimation==0)
                                animator.setAnimation(8, false, 2);
                        else if(animator.currentAnimation==1)
                                animator.setAnimation(9, false, 2);
                        else if(animator.currentAnimation==2)
                                animator.setAnimation(10, false, 2);
                        else if(animator.currentAnimation==3)
                                animator.setAnimation(11, false, 2);
                }
                else {
                        // The (int) cast applies to the cosine and sine results alone, before they
                        // are multiplied by speed. The y term is negated so that a positive sine
                        // moves up the screen; speed * 3 / 2 is 3 for the default speed of 2.
                        if(ChallengeTimer.active)//if challenge mode is on
                        {
                                velocity.x=(speed * 3 / 2) * (int) MathUtil.cos(heading);
                                velocity.y=-(speed * 3 / 2) * (int) MathUtil.sin(heading);
                        }
                        else
                        {
                                velocity.x=speed * (int) MathUtil.cos(heading);
                                velocity.y=-speed * (int) MathUtil.sin(heading);
                        }
                }

                // Position and outline move by the same velocity so the sword outline stays
                // attached to the sprite.
                position.x+=velocity.x;
                position.y+=velocity.y;

                for(int i = 0; i < shape.length; i++)
                {
                	shape[i].x += velocity.x;
                	shape[i].y += velocity.y;
                }


                // Sets the shared punchHeld flag when the player stands just outside the side the
                // enemy faces: within thr pixels of that hitbox edge and inside the middle 40% of
                // the enemy's extent on the other axis. The hitbox still holds the previous
                // update's bounds here, because it is refreshed near the end. Once punchHeld is
                // true this whole block is skipped, so clearing it is left to other code.
                if(!GameplayScreen.instance.punchHeld){
                        int thr;//threshold of how close the player must be to the enemy
                        thr = 15;
                        if(animator.currentAnimation == 8 || animator.currentAnimation == 0){
                                // Animations 0 and 8 check the right side: the player's left edge
                                // must lie strictly between the enemy's right edge and 15 px
                                // beyond it. With a 20 px tall hitbox, 20*30/100 = 6, so the
                                // player's y must be greater than top + 6 and less than bottom -
                                // 6.
                                if(GameplayScreen.instance.player.hitbox.left < hitbox.right + thr && GameplayScreen.instance.player.hitbox.left > hitbox.right)
                                {
                                        if(GameplayScreen.instance.player.position.y > hitbox.top + hitbox.getHeight() *30/100 && GameplayScreen.instance.player.position.y < hitbox.bottom - hitbox.getHeight() *30/100)
                                        {
                                                GameplayScreen.instance.punchHeld = true;
                                        }
                                        else
                                        {
                                                GameplayScreen.instance.punchHeld = false;
                                        }
                                }
                                else{
                                        GameplayScreen.instance.punchHeld = false;
                                }
                        }
                        else if(animator.currentAnimation == 9 || animator.currentAnimation == 1){
                                // Animations 1 and 9 check the left side: the player's right edge
                                // must be within 15 px left of the enemy's left edge.
                                if(GameplayScreen.instance.player.hitbox.right > hitbox.left - thr && GameplayScreen.instance.player.hitbox.right < hitbox.left){
                                        if(GameplayScreen.instance.player.position.y > hitbox.top + hitbox.getHeight() *30/100 && GameplayScreen.instance.player.position.y < hitbox.bottom - hitbox.getHeight() *30/100)
                                        {
                                                GameplayScreen.instance.punchHeld = true;
                                        }
                                        else
                                        {
                                                GameplayScreen.instance.punchHeld = false;
                                        }
                                }
                                else{
                                        GameplayScreen.instance.punchHeld = false;
                                }
                        }
                        else if(animator.currentAnimation == 11 || animator.currentAnimation == 3){
                                // Animations 3 and 11 check above: the player's bottom edge within
                                // 15 px over the enemy's top edge, and the player's x in the
                                // middle 40% of its width.
                                if(GameplayScreen.instance.player.hitbox.bottom > hitbox.top - thr && GameplayScreen.instance.player.hitbox.bottom < hitbox.top){
                                        if(GameplayScreen.instance.player.position.x > hitbox.left + hitbox.getWidth() *30/100 && GameplayScreen.instance.player.position.x < hitbox.right - hitbox.getWidth() *30/100)
                                        {
                                                GameplayScreen.instance.punchHeld = true;
                                        }
                                        else
                                        {
                                                GameplayScreen.instance.punchHeld = false;
                                        }
                                }
                                else{
                                        GameplayScreen.instance.punchHeld = false;
                                }
                        }
                        else if(animator.currentAnimation == 10 || animator.currentAnimation == 2){
                                // Animations 2 and 10 check below: the player's top edge within 15
                                // px under the enemy's bottom edge.
                                if(GameplayScreen.instance.player.hitbox.top < hitbox.bottom + thr && GameplayScreen.instance.player.hitbox.top > hitbox.bottom)
                                {
                                        if(GameplayScreen.instance.player.position.x > hitbox.left + hitbox.getWidth() *30/100 && GameplayScreen.instance.player.position.x < hitbox.right - hitbox.getWidth() *30/100)
                                        {
                                                GameplayScreen.instance.punchHeld = true;
                                        }
                                        else
                                        {
                                                GameplayScreen.instance.punchHeld = false;
                                        }
                                }
                                else{
                                        GameplayScreen.instance.punchHeld = false;
                                }
                        }
                        else{
                                GameplayScreen.instance.punchHeld = false;
                        }
                }

                // Picks the walk animation and the sword angle from the velocity actually applied.
                // The angle uses screen orientation with y down, so it mirrors heading: heading 90
                // moves up and gives angle 270. While turning, velocity is zero, no branch runs,
                // and the turning animation and the previous angle survive.
                if(velocity.x > 0)
                {
                        angle = 0;
                        animator.setAnimation(1,false,-1);
                }
                else if(velocity.x < 0)
                {
                        angle = 180;
                        animator.setAnimation(0,false,-1);
                }
                else if(velocity.y > 0)
                {
                	angle = 90;
                        animator.setAnimation(3,false,-1);
                }
                else if(velocity.y < 0)
                {
                	angle = 270;
                        animator.setAnimation(2,false,-1);
                }

                // sword angle for each frame of the turning animations
                if(animator.currentAnimation == 10)
                {
                	// Each turning animation sets the sword angle from a fixed table for frames
                	// 0-6; frames past 6 keep whatever angle was last set.
                	if(animator.currentFrame ==0)
                	{
                		angle = -95;
                	}
                	else if(animator.currentFrame ==1)
                	{
                		angle = -100;
                	}
                	else if(animator.currentFrame ==2)
                	{
                		angle = -110;
                	}
                	else if(animator.currentFrame ==3)
                	{
                		angle = -100;
                	}
                	else if(animator.currentFrame ==4)
                	{
                		angle = -80;
                	}
                	else if(animator.currentFrame ==5)
                	{
                		angle = -70;
                	}
                	else if(animator.currentFrame ==6)
                	{
                		angle = -80;
                	}
                }
                else if(animator.currentAnimation == 11)
                {
                	if(animator.currentFrame ==0)
                	{
                		angle = 95;
                	}
                	else if(animator.currentFrame ==1)
                	{
                		angle = 97;
                	}
                	else if(animator.currentFrame ==2)
                	{
                		angle = 100;
                	}
                	else if(animator.currentFrame ==3)
                	{
                		angle = 90;
                	}
                	else if(animator.currentFrame ==4)
                	{
                		angle = 75;
                	}
                	else if(animator.currentFrame ==5)
                	{
                		angle = 55;
                	}
                	else if(animator.currentFrame ==6)
                	{
                		angle = 65;
                	}
                }
                else if(animator.currentAnimation == 8)
                {
                	if(animator.currentFrame ==0)
                	{
                		angle = 185;
                	}
                	else if(animator.currentFrame ==1)
                	{
                		angle = 187;
                	}
                	else if(animator.currentFrame ==2)
                	{
                		angle = 190;
                	}
                	else if(animator.currentFrame ==3)
                	{
                		angle = 180;
                	}
                	else if(animator.currentFrame ==4)
                	{
                		angle = 165;
                	}
                	else if(animator.currentFrame ==5)
                	{
                		angle = 145;
                	}
                	else if(animator.currentFrame ==6)
                	{
                		angle = 155;
                	}
                }
                else if(animator.currentAnimation == 9)
                {
                	if(animator.currentFrame ==0)
                	{
                		angle = -5;
                	}
                	else if(animator.currentFrame ==1)
                	{
                		angle = -15;
                	}
                	else if(animator.currentFrame ==2)
                	{
                		angle = -20;
                	}
                	else if(animator.currentFrame ==3)
                	{
                		angle = -10;
                	}
                	else if(animator.currentFrame ==4)
                	{
                		angle = 10;
                	}
                	else if(animator.currentFrame ==5)
                	{
                		angle = 25;
                	}
                	else if(animator.currentFrame ==6)
                	{
                		angle = 10;
                	}
                }

                // The hitbox is refreshed after the move, and the animator advances last, after
                // this update has chosen its animation.
                if (hitbox != null) { hitbox.update( this, width, height ); }

                animator.update();
        }

        /**
         * Draws the current frame centred on position.
         */
        public final void render( Graphics g )
        {
                ImageUtil.draw(g, animator.frames[animator.currentAnimation][animator.currentFrame], position.x-animator.getFrameWidth()/2, position.y-animator.getFrameHeight()/2);
        }

        /**
         * Reacts only to entities of type 21 while GameplayScreen.state is 51 and the enemy is not
         * knocked down, and always returns false. During a turning animation, a player on the
         * facing side who is on the last frame of punch animation 16-19 knocks the enemy down. A
         * player there who is still mid-punch gets neither a knockdown nor a sword check, and
         * every other case falls through to checkPlayerHit.
         */
        public final boolean onCollision(Entity e)
        {
        	if(animator.currentAnimation!=4 && animator.currentAnimation!=5 &&
                    animator.currentAnimation!=6 && animator.currentAnimation!=7){
        		if(e.type == 21 && GameplayScreen.state == 51)
                {
        			// player is within reach on the side the enemy faces
        			boolean playerHit = false;

        			// Unlike the punchHeld range in update, these tests have no distance limit:
        			// for animation 10 any player whose top edge is above the enemy's bottom edge
        			// counts, provided the player's x is in the middle 40% of the hitbox width. In
        			// walk animations 0-3 playerHit stays false.
        			if(animator.currentAnimation == 10)
                    {
        				if(GameplayScreen.instance.player.hitbox.top < hitbox.bottom && GameplayScreen.instance.player.position.x > hitbox.left + hitbox.getWidth() *30/100 && GameplayScreen.instance.player.position.x < hitbox.right - hitbox.getWidth() *30/100)
                        {
                        		playerHit = true;
                        }
                    }
                    else if(animator.currentAnimation == 11)
                    {
                    	if(GameplayScreen.instance.player.hitbox.bottom > hitbox.top && GameplayScreen.instance.player.position.x > hitbox.left + hitbox.getWidth() *30/100 && GameplayScreen.instance.player.position.x < hitbox.right - hitbox.getWidth() *30/100)
                        {
                    			playerHit = true;
                        }
                    }
                    else if(animator.currentAnimation == 8)
                    {
                    	if(GameplayScreen.instance.player.hitbox.left < hitbox.right && GameplayScreen.instance.player.position.y > hitbox.top + hitbox.getHeight() *30/100 && GameplayScreen.instance.player.position.y < hitbox.bottom - hitbox.getHeight() *30/100)
                        {
                    			playerHit = true;
                        }
                    }
                    else if(animator.currentAnimation == 9)
                    {
                    	if(GameplayScreen.instance.player.hitbox.right > hitbox.left && GameplayScreen.instance.player.position.y > hitbox.top + hitbox.getHeight() *30/100 && GameplayScreen.instance.player.position.y < hitbox.bottom - hitbox.getHeight() *30/100)
                        {
                                playerHit = true;
                        }
                    }
                    // The knockdown animation comes from the punch the player is using, not from
                    // the enemy's facing: 17 gives 4, 16 gives 5, 18 gives 6 and 19 gives 7.
                    if(playerHit){
                        // a punch on its last frame knocks the enemy down
                        if(GameplayScreen.instance.player.animator.currentAnimation == 17)
            			{
                            // Only the last frame of the punch counts; after the switch to a
                            // knockdown animation, further collisions are ignored by the check at
                            // the top.
                            if(GameplayScreen.instance.player.animator.currentFrame == GameplayScreen.instance.player.animator.frames[17].length-1)
                            {
            					this.animator.setAnimation(4,false,3);
            					GameplayScreen.instance.player.showPunchEffect = true;
            					SoundManager.play(SoundIds.punch);
                            }
            			}
            			else if(GameplayScreen.instance.player.animator.currentAnimation == 16)
            			{
                            if(GameplayScreen.instance.player.animator.currentFrame == GameplayScreen.instance.player.animator.frames[16].length-1)
                            {
    							this.animator.setAnimation(5,false,3);
    							GameplayScreen.instance.player.showPunchEffect = true;
    							SoundManager.play(SoundIds.punch);
                            }
            			}
            			else if(GameplayScreen.instance.player.animator.currentAnimation == 18)
            			{
                            if(GameplayScreen.instance.player.animator.currentFrame == GameplayScreen.instance.player.animator.frames[18].length-1)
                            {
    							this.animator.setAnimation(6,false,3);
    							GameplayScreen.instance.player.showPunchEffect = true;
    							SoundManager.play(SoundIds.punch);
                            }
            			}
            			else if(GameplayScreen.instance.player.animator.currentAnimation == 19)
            			{
                            if(GameplayScreen.instance.player.animator.currentFrame == GameplayScreen.instance.player.animator.frames[19].length-1)
                            {
    							this.animator.setAnimation(7,false,3);
    							GameplayScreen.instance.player.showPunchEffect = true;
    							SoundManager.play(SoundIds.punch);
                            }
            			}
            			else{
            				checkPlayerHit();
            			}
            		}
                    else{
        				checkPlayerHit();
        			}
                }
        	}
        	return false;
        }


        /**
         * Ends the game if any of the four corners of the player's hitbox lies inside the sword
         * outline. The outline is rotated by -angle about the point half a frame width left of
         * position and then shifted by a per-animation offset. The rotated points go into a new
         * array, so shape itself is unchanged.
         */
        private void checkPlayerHit(){
        	Point p1 = new Point(GameplayScreen.instance.player.hitbox.left, GameplayScreen.instance.player.hitbox.top);
            Point p2 = new Point(GameplayScreen.instance.player.hitbox.right, GameplayScreen.instance.player.hitbox.top);
            Point p3 = new Point(GameplayScreen.instance.player.hitbox.left, GameplayScreen.instance.player.hitbox.bottom);
            Point p4 = new Point(GameplayScreen.instance.player.hitbox.right, GameplayScreen.instance.player.hitbox.bottom);

            // sword outline, rotated by the current angle and shifted per animation
            float rotationAngle = -angle;
            Point[] swordCoordinates = shape;
            int rotationPointX = position.x - animator.getFrameWidth()/2;
            int rotationPointY = position.y;
            int offSetX = 0, offSetY = 0,k = 0, l = 0 ;

            // Offsets per animation, for a frame w by h: none for 1 and 9, (w, 0) for 0 and 8,
            // (w/2, h/4) for 2, (w/2, h/2) for 10, (w/2, -h/4) for 3 and (w/2, -2h/3) for 11. For
            // a 40 by 40 frame, animation 11 shifts by (20, -26). Any other animation keeps a zero
            // offset, and the pivot is the same in every branch.
            if(animator.currentAnimation == 1 || animator.currentAnimation == 9)
            {
            	rotationPointX = position.x - animator.getFrameWidth()/2;
            	rotationPointY = position.y;
            	k = 0;
            	l = 0;
            	offSetX = k;
                offSetY = l;
            }
            else if(animator.currentAnimation == 3)
            {
            	rotationPointX = position.x - animator.getFrameWidth()/2;
            	rotationPointY = position.y;
            	k = animator.getFrameWidth()/2;
            	l = -animator.getFrameHeight()/4;
            	offSetX = k;
                offSetY = l;
            }
            else if(animator.currentAnimation == 11)
            {
            	rotationPointX = position.x - animator.getFrameWidth()/2;
            	rotationPointY = position.y;
            	k = animator.getFrameWidth()/2;
            	l = -animator.getFrameHeight()*2/3;
            	offSetX = k;
                offSetY = l;
            }
            else if(animator.currentAnimation == 0 || animator.currentAnimation == 8)
            {
            	rotationPointX = position.x - animator.getFrameWidth()/2;
            	rotationPointY = position.y;
            	k = animator.getFrameWidth();
            	l = 0;
            	offSetX = k;
                offSetY = l;
            }
            else if(animator.currentAnimation == 2)
            {
            	rotationPointX = position.x - animator.getFrameWidth()/2;
            	rotationPointY = position.y;
            	k = animator.getFrameWidth()/2;
            	l = animator.getFrameHeight()/4;
            	offSetX = k;
                offSetY = l;
            }
            else if(animator.currentAnimation == 10)
            {
            	rotationPointX = position.x - animator.getFrameWidth()/2;
            	rotationPointY = position.y;
            	k = animator.getFrameWidth()/2;
            	l = animator.getFrameHeight()/2;
            	offSetX = k;
                offSetY = l;
            }

            Point swordCoordinatesRotated[] = new Point[swordCoordinates.length];
            for(int j = 0 ; j < swordCoordinates.length; j++)
            {
                swordCoordinatesRotated[j] = new Point();
                swordCoordinatesRotated[j].x = (int) (offSetX + MathUtil.rotateX(rotationPointX, rotationPointY, swordCoordinates[j].x, swordCoordinates[j].y, rotationAngle));
                swordCoordinatesRotated[j].y = (int) (offSetY + MathUtil.rotateY(rotationPointX, rotationPointY, swordCoordinates[j].x, swordCoordinates[j].y, rotationAngle));
            }

	    	if(MathUtil.isPointInPolygon(p1, swordCoordinatesRotated) || MathUtil.isPointInPolygon(p2, swordCoordinatesRotated) || MathUtil.isPointInPolygon(p3, swordCoordinatesRotated) || MathUtil.isPointInPolygon(p4, swordCoordinatesRotated))
	        {
	            GameplayScreen.instance.gameOver();
	        }
        }



        /**
         * Turning signals 8-11 map to walk animations 0-3 in order and clear turning, so the next
         * update moves along the new heading; knockdown signals 4-7 map to walk animations 0-3 and
         * leave turning as it was. Either way the next update picks the walk animation again from
         * velocity, and other signals are ignored.
         */
        public final void onEvent( int signal ) {
                if(signal == 8) //turning finished
                {
                        animator.setAnimation(0,false,1);
                        turning = false;
                }
                else if(signal == 9) //turning finished
                {
                        animator.setAnimation(1,false,1);
                        turning = false;
                }
                else if(signal == 10) //turning finished
                {
                        animator.setAnimation(2,false,1);
                        turning = false;
                }
                else if(signal == 11) //turning finished
                {
                        animator.setAnimation(3,false,1);
                        turning = false;
                }
                else if(signal == 7) //knockdown finished
                {
                        animator.setAnimation(3,false,-1);
                }
                else if(signal == 6) //knockdown finished
                {
                        animator.setAnimation(2,false,-1);

                }
                else if(signal == 4) //knockdown finished
                {
                        animator.setAnimation(0,false,-1);

                }
                else if(signal == 5) //knockdown finished
                {
                        animator.setAnimation(1,false,-1);
                }
        }

        /**
         * Adds 90 degrees to heading and starts the turning pause; heading 0, moving right,
         * becomes 90, moving up the screen. Velocity is not changed here, but update zeroes it on
         * the same frame because turning is now set.
         */
        private void turnRight( )
        {
                turning = true;

                heading=heading+90;

                heading=(int) MathUtil.normalizeAngle(heading);
        }

        /**
         * Subtracts 90 degrees, so 0 becomes -90 before MathUtil.normalizeAngle brings it back
         * into range, and starts the turning pause like turnRight.
         */
        private void turnLeft( )
        {
                turning = true;

                heading=heading-90;
                heading=(int) MathUtil.normalizeAngle(heading);
        }

        /**
         * Subtracts amount from the x of each outline point; position is not changed by this
         * method.
         */
        public final void shiftX( int amount )
        {
                for(int i = 0; i < shape.length; i++)
                {
                    shape[i].x -= amount;
                }
        }

        /**
         * Subtracts amount from the y of each outline point; position is not changed by this
         * method.
         */
        public final void shiftY( int amount )
        {
                for(int i = 0; i < shape.length; i++)
                {
                    shape[i].y -= amount;
                }
        }
}
