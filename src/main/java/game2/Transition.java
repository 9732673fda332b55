/*
 * Plays the menu's play-button animation and, once animation 1 reports an event, hides the button
 * and counts down 85 updates before calling Settings.handleAction(205).
 */
package game2;

import com.taltavik.platform.Animator;
import com.taltavik.platform.ImageUtil;
import game2.com.taltavik.platform.AnimationLoader;

import javax.microedition.lcdui.Graphics;

public final class Transition extends Entity
{
    public Transition ()
    {
        this.exiting = false;
        // Counted down once per update while exiting; it is never reset, so after one exit a later
        // startExit fires on the next update.
        this.countdown = 85;
        animator = new Animator(this);
        buttons = new ImageUtil[1];
        buttons[0] = new ImageUtil("/images/menu/play.png");
        animator.addAnimation(buttons, 0);
        try
        {
            this.animator.addAnimation(AnimationLoader.load("/images/menu/text"), 200);
        }
        catch (Throwable _t)
        {
            // A failed text load only sets this flag; the button animation still plays.
            this.textLoadFailed = true;
        }
        // Button centre as percentages of the screen, e.g. 240x320 gives (108, 224).
        this.buttonPosition = new Point(Config.screenWidth * 45 / 100, Config.screenHeight * 70 / 100);
    }
    
    
    public final void update()
    {
        if (this.exiting)
        {
            this.countdown--;
            if (this.countdown <= 0)
            {
                this.exiting = false;
                // Clearing exiting first stops the action from repeating on later updates.
                Settings.handleAction(205);
            }
        }
        else
        {
            this.animator.update();
        }
    }
    
    public final void render(Graphics g)
    {
        if (!this.exiting)
        {
            // Subtracting half the frame size centres the current frame on buttonPosition.
            ImageUtil.draw(g, this.animator.frames[this.animator.currentAnimation][this.animator.currentFrame], this.buttonPosition.x - this.animator.getFrameWidth() / 2, this.buttonPosition.y - this.animator.getFrameHeight() / 2);
        }
    }
    
    public final boolean onCollision(Entity other)
    {
        return false;
    }
    
    public final void onEvent(int animation)
    {
        if (animation == 1)
        {
            this.startExit();
        }
    }
    
    final void startExit ()
    {
        this.exiting = true;
        // The siren plays only if sound is on and the menu has loaded it.
        if (Settings.soundEnabled && MenuScreen.sirenMusic != null)
        {
            MenuScreen.sirenMusic.play();
        }
    }
    
    public boolean exiting;
    private int countdown;
    ImageUtil[] buttons;
    Point buttonPosition;
    boolean textLoadFailed = false;
}
