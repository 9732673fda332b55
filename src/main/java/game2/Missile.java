/*
 * A projectile that crosses the tile map at a fixed speed, turning 90 degrees when it enters a
 * tile of type 46 or 47. It ends the game when it collides while GameplayScreen.state is 51. Its
 * heading starts at 180 for missile type 44 and at 0 for type 45; any other type keeps 0.
 */
package game2;

import com.taltavik.platform.Animator;
import com.taltavik.platform.ImageUtil;

import javax.microedition.lcdui.Graphics;

public	final	class	Missile	extends	Entity	{
	private	int	speed	=	2;
	private	int	angle;
	private boolean turning;
	private Tile turnTile; // the turning tile it last turned on

	Missile(int	x,	int	y,	int missileType)	{
		this.type	=	33;
		this.position	=	new Point(x,y);
		new Effect(position.x, position.y);
		if(missileType == 44) {
			angle = 180;
		}else if(missileType == 45) {
			angle = 0;
		}
		this.velocity	=	new Point(1,	1);
		height	=	30;
		width	=	30;
		this.animator	=	new Animator(this);
		this.animator.addAnimation(ImageUtil.splitFrames(Assets.bullet, 0, 0, 1, 1), 0);
		this.hitbox	=	new Hitbox(this, width,	height);
		this.position.x	+=	this.hitbox.getWidth()	/	2;
		this.position.y	+=	this.hitbox.getHeight()	/	2;
	}

	public	final	void	update()	{
		// turn once per turning tile entered
		Tile tile = GameplayScreen.instance.tileMap.getTileAt((position.x + GameplayScreen.instance.tileMap.viewX), ((position.y + GameplayScreen.instance.tileMap.viewY)));
		if (tile != null) {
			if (!turning || tile != turnTile) {
					if(tile.type	==	46) {
						this.angle	+= 90;
						this.angle	= (int) MathUtil.normalizeAngle(this.angle);
						turning = true;
						turnTile = tile;
					}else if(tile.type	==	47) {
						this.angle -= 90;
						this.angle	= (int) MathUtil.normalizeAngle(this.angle);
						turning = true;
						turnTile = tile;
					}
			}
		} else if (turning) {
			turning	=	false;
		}
		// Each trig result is cast to int before scaling, so a component with magnitude below 1
		// becomes 0. The y component is negated because screen y grows downward.
		this.velocity.x	=	speed * (int) MathUtil.cos(angle);
		this.velocity.y	=	-speed * (int) MathUtil.sin(angle);
		this.position.x	+=	this.velocity.x;
		this.position.y	+=	this.velocity.y;
		if	(this.hitbox	!=	null)	{
			this.width =	35;
			this.height =	35;
			this.hitbox.update(this, this.width, this.height);
		}
	}

	public	final	void	render(Graphics	g)	{
		ImageUtil.draw(g, this.animator.frames[this.animator.currentAnimation][this.animator.currentFrame], (this.position.x	-	(this.animator.getFrameWidth()	/	2)), (this.position.y	-	(this.animator.getFrameHeight()	/	2)));
	}

	public	final	boolean	onCollision(Entity	other)	{
		if	(GameplayScreen.state	==	51)	{
			GameplayScreen.instance.gameOver();
		}
		return	false;
	}

	public	final	void	onEvent(int	event)	{
	}
}
