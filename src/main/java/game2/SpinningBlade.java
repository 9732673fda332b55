/*
 * Swings a blade back and forth between two angles and ends the game when a corner of the player's
 * hitbox falls inside its rotated outline. Each update() steps the angle, picks a sprite frame
 * from it, rotates outerPoints about position into innerPoints and stretches the hitbox toward the
 * blade's side. onCollision tests the player against innerPoints, so it uses the outline from the
 * most recent update.
 */
package game2;

import com.taltavik.platform.Animator;
import com.taltavik.platform.ImageUtil;
import javax.microedition.lcdui.Graphics;

public final class SpinningBlade extends Entity
{
        /**
         * Signed change applied to angle on each update, either +stepSize or -stepSize.
         */
        private int step;
        private int stepSize = 2;
        /**
         * Swing limits in degrees; maxAngle is startAngle + range.
         */
        private int maxAngle, minAngle;
        // blade outline before rotation
        public Point outerPoints[];
        // blade outline rotated by the current angle
        private Point innerPoints[];

        /**
         * Builds the outline at fixed pixel offsets from (x, y). innerPoints gets starting values
         * of its own, which update then overwrites in place by rotating outerPoints.
         */
        SpinningBlade (int x, int y, int startAngle, int range)
        {
        		position = new Point (x, y);
                animator = new Animator(this);
                animator.addAnimation(Assets.cameraAnim,0);

                minAngle = startAngle ;
                maxAngle = minAngle + range;
                type = 23;
                hitbox = new Hitbox(this, 0, 0);
                position.x = position.x + hitbox.getWidth()/2;
                position.y = position.y + hitbox.getHeight()/2;
                step = stepSize;

                Point a=new Point(x-15,y+15);
                Point b=new Point(x+10,y);
                Point c=new Point(x+35,y+6);
                Point d=new Point(x+27,y+69);
                Point e=new Point(x+30,y+82);
                Point f=new Point(x+22,y+82);
                Point g=new Point(x+19,y+69);

                outerPoints = new Point[7];
                innerPoints =new Point[7];

                Point h=new Point(x-15,y+6);
                Point i=new Point(x+10,y);
                Point j=new Point(x+35,y+6);
                Point k=new Point(x+30,y+69);
                Point l=new Point(x+30,y+82);
                Point m=new Point(x+22,y+82);
                Point n=new Point(x+22,y+69);

                outerPoints[0]=a;
                outerPoints[1]=b;
                outerPoints[2]=c;
                outerPoints[3]=d;
                outerPoints[4]=e;
                outerPoints[5]=f;
                outerPoints[6]=g;

                innerPoints[0]=h;
                innerPoints[1]=i;
                innerPoints[2]=j;
                innerPoints[3]=k;
                innerPoints[4]=l;
                innerPoints[5]=m;
                innerPoints[6]=n;
        }

        public final void update()
        {
        	// Bounces angle between the limits: with startAngle 0 and range 90 it climbs by 2 to
        	// 92, where passing maxAngle flips step. It then descends to 0, where it is clamped to
        	// minAngle and step turns positive again. The top can overshoot maxAngle by up to one
        	// step.
        	angle+= step;
	        if(angle > maxAngle)
	        {
	         step=-stepSize;
	        }
	        else if(angle <= minAngle )
	        {
	        	step=stepSize;
	        	angle = minAngle;
	        }
	        // One frame per 10 degrees, shifted down by one and floored at 0: angle 45 gives frame
	        // 3, and angle 5 or 15 gives frame 0. The animation needs frames up to (maxAngle +
	        // 2)/10 - 1, or render indexes past the end.
	        animator.currentFrame=angle/10-1<=0?0:angle/10-1;
	        // rotate the outline around the blade's position
	        for(int i=0; i< innerPoints.length; i++){
	        	innerPoints[i].x = (int) MathUtil.rotateX(position.x, position.y, outerPoints[i].x, outerPoints[i].y, -angle);
	        	innerPoints[i].y = (int) MathUtil.rotateY(position.x, position.y, outerPoints[i].x, outerPoints[i].y, -angle);
	        }
	        // Resets the hitbox with zero size, then extends the edges on the blade's side by half
	        // the width or height scaled by the cosine or sine. The quadrant decides which edges
	        // move; 90, 180 and 270 fall to the lower branch, and angles outside 0-360 extend
	        // nothing.
	        hitbox.update(this, 0, 0);
	        if(angle >= 0 && angle <= 90){
	        	hitbox.bottom -= hitbox.getHeight()/2*MathUtil.cos(angle);
	        	hitbox.left += hitbox.getWidth()/2*MathUtil.sin(angle);
	        }
	        else if(angle >= 90 && angle <= 180 ){
	        	hitbox.top -= hitbox.getHeight()/2*MathUtil.cos(angle);
	        	hitbox.left += hitbox.getWidth()/2*MathUtil.sin(angle);
	        }
	        else if(angle >= 180 && angle <= 270 ){
	        	hitbox.top -= hitbox.getHeight()/2*MathUtil.cos(angle);
	        	hitbox.right += hitbox.getWidth()/2*MathUtil.sin(angle);
	        }
	        else if(angle >= 270 && angle <= 360 ){
	        	hitbox.bottom -= hitbox.getHeight()/2*MathUtil.cos(angle);
	        	hitbox.right += hitbox.getWidth()/2*MathUtil.sin(angle);
	        }
        }

        public final void render( Graphics g )
        {
                ImageUtil.draw(g, animator.frames[animator.currentAnimation][animator.currentFrame], position.x-animator.getFrameWidth()/2, position.y-animator.getFrameHeight()/2);
        }


        /**
         * The player's corners are tested against the rotated outline from the last update; a hit
         * ends the game only while GameplayScreen.state is 51. It always returns false.
         */
        public final boolean onCollision(Entity e)
        {
        	if(e.type == 21){
		        	Point p1 = new Point(GameplayScreen.instance.player.hitbox.left, GameplayScreen.instance.player.hitbox.top);
		            Point p2 = new Point(GameplayScreen.instance.player.hitbox.right, GameplayScreen.instance.player.hitbox.top);
		            Point p3 = new Point(GameplayScreen.instance.player.hitbox.left, GameplayScreen.instance.player.hitbox.bottom);
		            Point p4 = new Point(GameplayScreen.instance.player.hitbox.right, GameplayScreen.instance.player.hitbox.bottom);
		            if(MathUtil.isPointInPolygon(p1, innerPoints) || MathUtil.isPointInPolygon(p2, innerPoints) || MathUtil.isPointInPolygon(p3, innerPoints) || MathUtil.isPointInPolygon(p4, innerPoints))
		            {
		            	if(GameplayScreen.state == 51){
		            		GameplayScreen.instance.gameOver();
		            	}
		            }
        	}
        	return false;
        }

        public final void onEvent( int animation )
        {

        }

        /**
         * Moves only outerPoints; innerPoints catch up on the next update, when they are rotated
         * again from outerPoints.
         */
        public final void shiftX( int amount )
        {
                for(int i = 0; i < outerPoints.length; i++)
                {
                    outerPoints[i].x -= amount;
                }
        }

        public final void shiftY( int amount )
        {
                for(int i = 0; i < outerPoints.length; i++)
                {
                    outerPoints[i].y -= amount;
                }
        }
}
