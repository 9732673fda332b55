/*
 * Runs a game's main menu screen: it loads menu art and music, animates a column of option icons
 * that slides up out of a lock button and back down, and turns key presses and taps into actions
 * such as starting the game, toggling sound, opening links or asking to quit. The host calls
 * update each frame to move the pointer, the sliding icons, the start transition and the blinking
 * hint, then paint draws the scene from the same position and visibility fields. Key handlers
 * mostly set flags that update reads later, and the select key goes through pointerPressed, so
 * keys and taps share one hit-testing path. Starting sets the static gameStarted flag, after which
 * input is ignored, and deinitialize releases resources and nulls the fields.
 */
package game2;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.ImageUtil;
import com.taltavik.platform.SoundTrack;
import com.taltavik.platform.Storage;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends GameScreen
{
    private ImageUtil helpIcon;
    private ImageUtil aboutIcon;
    private ImageUtil lockButtonAlt;
    private ImageUtil lockButton;
    private ImageUtil feedbackIcon;
    private ImageUtil facebookIcon;
    private ImageUtil moreGamesIcon;
    private ImageUtil menuIcon;
    private ImageUtil exitIcon;
    private ImageUtil soundOnIcon;
    private ImageUtil soundOffIcon;
    private ImageUtil lockMenuIcon;
    private ImageUtil lockMenuAltIcon;
    private ImageUtil shadowIcon;
    /**
     * True while the option icons should slide up or stay open. The lock button and key 102 toggle
     * it.
     */
    private boolean menuOpen;
    private ImageUtil pointerIcon;
    private Point pointerPos;
    /**
     * Pointer movement per frame while a direction key is held: 2% of screen height with integer
     * division, so a 320-pixel-high screen gives 640 / 100 = 6 pixels.
     */
    private int pointerStep = (Config.screenHeight << 1) / 100;
    private boolean movingLeft;
    private boolean movingRight;
    private boolean movingUp;
    private boolean movingDown;
    private Point helpPos;
    private Point aboutPos;
    private Point lockButtonPos;
    private Point feedbackPos;
    private Point facebookPos;
    private Point moreGamesPos;
    private Point soundPos;
    private Point lockMenuPos;
    private Point menuPos;
    private Point shadowPos;
    /**
     * The *CheckPos points are the open positions. update slides icons toward their y, and
     * pointerPressed tests taps against these points rather than the moving positions.
     */
    private Point helpCheckPos;
    private Point aboutCheckPos;
    private Point feedbackCheckPos;
    private Point facebookCheckPos;
    private Point moreGamesCheckPos;
    private Point soundCheckPos;
    private Point exitPos;
    /**
     * Distance the option icons slide per frame: 4% of screen height, so 1280 / 100 = 12 pixels on
     * a 320-pixel-high screen. Once the game starts, the shadow also moves by multiples of it.
     */
    private int slideStep = (Config.screenHeight << 2) / 100;
    /**
     * Static, so it outlives this instance. It is created here, but this class only stops and
     * unloads it.
     */
    public static SoundTrack sirenMusic;
    /**
     * Static flag set once the game is started. While true, keyPressed and pointerPressed return
     * at once, the hint is hidden and the alternate lock art is drawn. The constructor and
     * deinitialize both reset it.
     */
    private static boolean gameStarted;
    /**
     * Visibility flags are recomputed on every update from the icons' vertical order and are read
     * by paint.
     */
    private boolean moreGamesVisible;
    private boolean soundVisible;
    private boolean facebookVisible;
    private boolean feedbackVisible;
    private boolean aboutVisible;
    private boolean helpButtonVisible;
    private Transition transition;
    private boolean exitRequested;
    /**
     * hintShown works as a timer flag: update starts a new cycle by stamping hintStartTime, and
     * paint clears it after 1050 ms so the next update restarts the cycle.
     */
    private boolean hintShown = false;
    private long hintStartTime;
    private long currentTime;
    private SoundTrack menuMusic;

    MenuScreen()
    {
        gameStarted = false;
        menuOpen = false;

        MenuScreen menu = this;
        
        menu.aboutIcon = new ImageUtil("/images/menu/about.png");
        menu.facebookIcon = new ImageUtil("/images/menu/facebook.png");
        menu.feedbackIcon = new ImageUtil("/images/menu/feedback.png");
        menu.helpIcon = new ImageUtil("/images/menu/help.png");
        menu.moreGamesIcon = new ImageUtil("/images/menu/more_games.png");
        menu.pointerIcon = new ImageUtil("/images/mouse_pointer.png");
        menu.lockMenuIcon = new ImageUtil("/images/menu/lock_menu.png");
        menu.lockMenuAltIcon = new ImageUtil("/images/menu/lock1_menu.png");
        menu.lockButtonAlt = new ImageUtil("/images/menu/lock1_button.png");
        menu.lockButton = new ImageUtil("/images/menu/lock_button.png");
        menu.menuIcon = new ImageUtil("/images/menu/menu.png");
        menu.shadowIcon = new ImageUtil("/images/menu/shadow.png");
        menu.soundOnIcon = new ImageUtil("/images/menu/sound_on.png");
        menu.soundOffIcon = new ImageUtil("/images/menu/sound_off.png");
        menu.exitIcon = new ImageUtil("/images/menu/exit.png");


        pointerPos = new Point(Config.screenWidth / 2, Config.screenHeight / 2);
        // All option icon positions start at the lock button's spot, so the column begins
        // collapsed. Both coordinates subtract the lock button height. On a 240 by 320 screen with
        // a 40-pixel button this gives x = 235 - 40 = 195 and y = 313 - 40 = 273.
        menu.lockButtonPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 98 / 100 - menu.lockButton.getHeight());
        menu.helpPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 98 / 100 - menu.lockButton.getHeight());
        menu.aboutPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 98 / 100 - menu.lockButton.getHeight());
        menu.feedbackPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 98 / 100 - menu.lockButton.getHeight());
        menu.facebookPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 98 / 100 - menu.lockButton.getHeight());
        menu.moreGamesPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 98 / 100 - menu.lockButton.getHeight());
        menu.soundPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 98 / 100 - menu.lockButton.getHeight());
        // paint subtracts the lock image's size from this point, so it marks the image's
        // bottom-right corner, at 55% across and 55% down.
        menu.lockMenuPos = new Point(Config.screenWidth * 55 / 100, Config.screenHeight * 55 / 100);
        // Open targets are stacked upward from the button: help at 85% of height, about at 72%,
        // feedback at 59%, facebook at 46%, sound at 36% and more games at 23%, each minus the
        // button height. On the example screen, help's target y is 272 - 40 = 232.
        menu.helpCheckPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 85 / 100 - menu.lockButton.getHeight());
        menu.aboutCheckPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 72 / 100 - menu.lockButton.getHeight());
        menu.feedbackCheckPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 59 / 100 - menu.lockButton.getHeight());
        menu.facebookCheckPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 46 / 100 - menu.lockButton.getHeight());
        menu.soundCheckPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 36 / 100 - menu.lockButton.getHeight());
        menu.moreGamesCheckPos = new Point(Config.screenWidth * 98 / 100 - menu.lockButton.getHeight(), Config.screenHeight * 23 / 100 - menu.lockButton.getHeight());
        // The exit icon sits at the left edge, five pixels above the bottom.
        menu.exitPos = new Point(0, Config.screenHeight - menu.exitIcon.getHeight() - 5);
        // The shadow starts at mid-width, resting on the bottom edge.
        menu.shadowPos = new Point(Config.screenWidth * 50 / 100, Config.screenHeight - menu.shadowIcon.getHeight());
        menu.menuPos = new Point(0, 0);
        // Both tracks are built in one try block. If the first constructor throws, the second is
        // never attempted and menuMusic stays null, which is why every later use checks for null.
        try
        {
            sirenMusic = new SoundTrack(100, "/music/police_siren", -1);
            menu.menuMusic = new SoundTrack(100, "/music/menu", -1);
        }
        catch (Exception error)
        {
            error.printStackTrace();
        }
        // paint calls transition.render without a null check, so the transition must exist before
        // the first frame.
        transition = new Transition();
        // Menu music starts only when sound is enabled and the track loaded.
        if (!Settings.soundEnabled || menuMusic == null) return;
        menuMusic.play();
    }

    public final void update()
    {
        // A pending exit request, set by key 101, the exit icon or onBack, is resolved at the
        // start of the next frame.
        if (exitRequested)
        {
            if (Dialogs.confirm("Alert!", "Do you really want to give up??"))
            {
                // The control scheme is saved as a string before the menu is left.
                Storage.set("currentControllerSetting", "" + Settings.controlScheme);
                
                // Without iap, the screen hands over to a NextScreen built with 102 through
                // Config.nextScreen instead of exiting the app.
                if (!GameMIDlet.iap) 
                {
                    Config.nextScreen = new NextScreen(102);
                    return;
                }
                
                GameMIDlet.instance.exit();
                return;
            }
            // On a refusal the flag is cleared, so the dialog is not shown again on the next
            // frame.
            exitRequested = false;
        }

        // Only one direction applies per frame, in the order left, right, up, down, so holding
        // left and up moves the pointer left only. Each axis is clamped so the whole pointer image
        // stays on screen.
        if (movingLeft)
        {
            pointerPos.x -= pointerStep;
            if (pointerPos.x < 0)
            {
                pointerPos.x = 0;
            }
        }
        else if (movingRight)
        {
            pointerPos.x += pointerStep;
            if (pointerPos.x >= Config.screenWidth - pointerIcon.getWidth())
            {
                pointerPos.x = Config.screenWidth - pointerIcon.getWidth();
            }
        }
        else if (movingUp)
        {
            pointerPos.y -= pointerStep;
            if (pointerPos.y < 0)
            {
                pointerPos.y = 0;
            }
        }
        else if (movingDown)
        {
            pointerPos.y += pointerStep;
            if (pointerPos.y >= Config.screenHeight - pointerIcon.getHeight())
            {
                pointerPos.y = Config.screenHeight - pointerIcon.getHeight();
            }
        }

        // After the start, the shadow drifts right three slide steps and down half a step each
        // frame, which is 36 and 6 pixels with a 12-pixel step.
        if (gameStarted)
        {
            shadowPos.x += slideStep * 3;
            shadowPos.y += slideStep / 2;
        }
        // While opening, each icon moves up one slideStep per frame until its y is no longer below
        // its target, so it can stop up to slideStep - 1 pixels past it. Going from 273 toward 232
        // in steps of 12, the help icon passes 261, 249 and 237, then stops at 225.
        if (menuOpen)
        {
            if (helpPos.y > helpCheckPos.y)
            {
                helpPos.y -= slideStep;
            }
            if (aboutPos.y > aboutCheckPos.y)
            {
                aboutPos.y -= slideStep;
            }
            if (feedbackPos.y > feedbackCheckPos.y)
            {
                feedbackPos.y -= slideStep;
            }
            if (facebookPos.y > facebookCheckPos.y)
            {
                facebookPos.y -= slideStep;
            }
            if (soundPos.y > soundCheckPos.y)
            {
                soundPos.y -= slideStep;
            }
            if (moreGamesPos.y > moreGamesCheckPos.y)
            {
                moreGamesPos.y -= slideStep;
            }
        }
        else
        {
            // While closing, each icon moves down until it reaches or passes the lock button's y.
            // From 225 the help icon passes 237, 249 and 261 and stops at 273.
            if (helpPos.y < lockButtonPos.y)
            {
                helpPos.y += slideStep;
            }
            if (aboutPos.y < lockButtonPos.y)
            {
                aboutPos.y += slideStep;
            }
            if (feedbackPos.y < lockButtonPos.y)
            {
                feedbackPos.y += slideStep;
            }
            if (facebookPos.y < lockButtonPos.y)
            {
                facebookPos.y += slideStep;
            }
            if (soundPos.y < lockButtonPos.y)
            {
                soundPos.y += slideStep;
            }
            if (moreGamesPos.y < lockButtonPos.y)
            {
                moreGamesPos.y += slideStep;
            }
        }


        MenuScreen menu = this;

        // An icon is shown only once it has slid out from under the one below it
        if (menu.moreGamesPos.y >= menu.soundPos.y)
        {
            menu.moreGamesVisible = false;
        }
        else
        {
            menu.moreGamesVisible = true;
        }

        if (menu.soundPos.y >= menu.facebookPos.y)
        {
            menu.soundVisible = false;
        }
        else
        {
            menu.soundVisible = true;
        }

        if (menu.facebookPos.y >= menu.feedbackPos.y)
        {
            menu.facebookVisible = false;
        }
        else
        {
            menu.facebookVisible = true;
        }

        if (menu.feedbackPos.y >= menu.aboutPos.y)
        {
            menu.feedbackVisible = false;
        }
        else
        {
            menu.feedbackVisible = true;
        }

        if (menu.aboutPos.y >= menu.helpPos.y)
        {
            menu.aboutVisible = false;
        }
        else
        {
            menu.aboutVisible = true;
        }

        // Help, the lowest icon, is compared with the lock button itself. When every icon sits at
        // the button's y, every flag is false and the whole column is hidden.
        if (menu.helpPos.y >= menu.lockButtonPos.y)
        {
            menu.helpButtonVisible = false;
        }
        else
        {
            menu.helpButtonVisible = true;
        }

        // The transition advances after the icons. It is null only after deinitialize.
        if (transition != null)
        {
            transition.update();
        }

        // Stamping the start time here begins a new hint cycle each time paint has cleared
        // hintShown.
        if (!hintShown)
        {
            hintStartTime = System.currentTimeMillis();
            hintShown = true;
        }
    }

    public final void paint(Graphics graphics)
    {
        // The background is drawn first, and each later draw covers what lies under it.
        ImageUtil.draw(graphics, menuIcon, menuPos.x, menuPos.y);
        if (!gameStarted)
        {
            ImageUtil.draw(graphics, shadowIcon, shadowPos.x, shadowPos.y);
            ImageUtil.draw(graphics, lockMenuIcon, lockMenuPos.x - lockMenuIcon.getWidth(), lockMenuPos.y - lockMenuIcon.getHeight());
        }
        else
        {
            // The x offset uses lockMenuIcon's width even for the alternate image, so both share a
            // left edge. Only the height comes from the alternate image.
            ImageUtil.draw(graphics, lockMenuAltIcon, lockMenuPos.x - lockMenuIcon.getWidth(), lockMenuPos.y - lockMenuAltIcon.getHeight());
        }

        // Both branches draw the same icons behind the same visibility flags. They differ in the
        // lock button image and in whether facebook is drawn before or after feedback and about,
        // which decides which one covers the other where they overlap.
        if (menuOpen)
        {
            if (moreGamesVisible)
            {
                ImageUtil.draw(graphics, moreGamesIcon, moreGamesPos.x, moreGamesPos.y);
            }
            // The sound icon reflects the current Settings.soundEnabled value on every frame.
            if (soundVisible)
            {
                if (Settings.soundEnabled)
                {
                    ImageUtil.draw(graphics, soundOnIcon, soundPos.x, soundPos.y);
                }
                else
                {
                    ImageUtil.draw(graphics, soundOffIcon, soundPos.x, soundPos.y);
                }
            }

            if (facebookVisible)
            {
                ImageUtil.draw(graphics, facebookIcon, facebookPos.x, facebookPos.y);
            }


            if (feedbackVisible)
            {
                ImageUtil.draw(graphics, feedbackIcon, feedbackPos.x, feedbackPos.y);
            }

            if (aboutVisible)
            {
                ImageUtil.draw(graphics, aboutIcon, aboutPos.x, aboutPos.y);
            }

            if (helpButtonVisible)
            {
                ImageUtil.draw(graphics, helpIcon, helpPos.x, helpPos.y);
            }

            // The lock button is drawn after the icons, so it covers any icon still underneath it.
            ImageUtil.draw(graphics, lockButtonAlt, lockButtonPos.x, lockButtonPos.y);
        }
        else
        {
            if (moreGamesVisible)
            {
                ImageUtil.draw(graphics, moreGamesIcon, moreGamesPos.x, moreGamesPos.y);
            }
            if (soundVisible)
            {
                if (Settings.soundEnabled)
                {
                    ImageUtil.draw(graphics, soundOnIcon, soundPos.x, soundPos.y);
                }
                else
                {
                    ImageUtil.draw(graphics, soundOffIcon, soundPos.x, soundPos.y);
                }
            }
            if (feedbackVisible)
            {
                ImageUtil.draw(graphics, feedbackIcon, feedbackPos.x, feedbackPos.y);
            }

            if (aboutVisible)
            {
                ImageUtil.draw(graphics, aboutIcon, aboutPos.x, aboutPos.y);
            }

            if (facebookVisible)
            {
                ImageUtil.draw(graphics, facebookIcon, facebookPos.x, facebookPos.y);
            }

            if (helpButtonVisible)
            {
                ImageUtil.draw(graphics, helpIcon, helpPos.x, helpPos.y);
            }

            ImageUtil.draw(graphics, lockButton, lockButtonPos.x, lockButtonPos.y);

        }


        // The exit icon and the transition are drawn above the menu layer.
        ImageUtil.draw(graphics, exitIcon, exitPos.x, exitPos.y);
        transition.render(graphics);
        // The hint and pointer are drawn only on devices without touch input, where keys drive the
        // pointer. The pointer is drawn last so it stays on top.
        if (!GameMIDlet.instance.isTouchSupported())
        {
            // Blinking hint: visible from 700 ms to 1050 ms of each cycle
            if (hintShown)
            {
                currentTime = System.currentTimeMillis();
                // With a 1050 ms cycle the text shows for about the last 350 ms of each cycle, and
                // never once the game has started.
                if (currentTime > hintStartTime + 700 && !gameStarted)
                {
                    Settings.font.drawString("Press 0 to play", graphics, (Config.screenWidth / 2) - (Settings.font.stringWidth("Press 0 to play") / 2), Config.screenHeight * 85 / 100);
                }

                if (currentTime > hintStartTime + 1050)
                {
                    hintShown = false;
                }
            }
            ImageUtil.draw(graphics, pointerIcon, pointerPos.x, pointerPos.y);
        }
    }

    /**
     * Key presses only set state for update or call shared handlers. Codes not listed fall through
     * to the final return and are ignored.
     */
    public final void keyPressed(int keyCode)
    {
        // Once the game has started, every key is ignored.
        if (gameStarted) return;
        // Each pair of codes moves the pointer in one direction
        if (keyCode != 107 && keyCode != 116)
        {
            if (keyCode != 109 && keyCode != 117)
            {
                if (keyCode != 105 && keyCode != 114)
                {
                    if (keyCode != 111 && keyCode != 115)
                    {
                        if (keyCode != 110 && keyCode != 103)
                        {
                            // Starting the game repeats the start-button branch of pointerPressed:
                            // click sound, stop and drop the menu music, set gameStarted, then
                            // switch the transition's animator to animation 1, or begin its exit
                            // directly if its text failed to load.
                            if (keyCode == 113)
                            {
                                if (Settings.soundEnabled && Settings.clickSound != null)
                                {
                                    Settings.clickSound.playAsync();
                                }
                                if (menuMusic != null)
                                {
                                    menuMusic.stop();
                                    menuMusic.unload();
                                    // Nulling the track makes the null checks in hideNotify,
                                    // showNotify, the sound toggle and deinitialize skip it.
                                    menuMusic = null;
                                }
                                // This is set before the transition starts, so any later key or
                                // tap is rejected.
                                gameStarted = true;
                                if (!transition.textLoadFailed)
                                {
                                    transition.animator.setAnimation(1, false, 1);
                                    return;
                                }
                                transition.startExit();
                                return;
                            }
                            else if (keyCode == 102)
                            {
                                // Toggling only flips the flag. update does the sliding over the
                                // next frames.
                                menuOpen = !menuOpen;
                                return;
                            }
                            else if (keyCode == 101)
                            {
                                // Handled later by update, which shows the confirmation dialog.
                                exitRequested = true;
                                return;
                            }
                            return;
                        }
                        else
                        {
                            // Select: act as a tap at the pointer position
                            pointerPressed(-1, pointerPos.x, pointerPos.y);
                            return;
                        }
                    }
                    else
                    {
                        // The flag stays set until keyReleased, so update keeps moving the pointer
                        // every frame while the key is held.
                        movingDown = true;
                        return;
                    }
                }
                else
                {
                    movingUp = true;
                    return;
                }
            }
            else
            {
                movingRight = true;
                return;
            }
        }
        else
        {
            movingLeft = true;
            return;
        }
    }

    /**
     * Clears the direction flag that matches each code pair. Unlike keyPressed it is not gated on
     * gameStarted, so a key released after the start still stops the pointer.
     */
    public final void keyReleased(int keyCode)
    {
        if (keyCode != 107 && keyCode != 116)
        {
            if (keyCode != 109 && keyCode != 117)
            {
                if (keyCode != 105 && keyCode != 114)
                {
                    if (keyCode == 111 || keyCode == 115)
                    {
                        movingDown = false;
                    }
                    return;
                }
                movingUp = false;
                return;
            }
            movingRight = false;
            return;
        }
        movingLeft = false;
    }

   /**
    * Tests the tap against the start button, the lock button and the exit icon in that order and
    * acts on the first hit only. Then, if the menu is open, it tests the option icon areas. The
    * select key calls it with id -1 and the pointer's top-left position.
    */
   public final void pointerPressed(int id, int x, int y)
    {
        if (gameStarted) return;

        // The start button area is a box centered on the transition's button position, as wide and
        // tall as the animator's current frame. The bounds are strict, so taps exactly on an edge
        // miss.
        if (x > transition.buttonPosition.x - transition.animator.getFrameWidth() / 2 && x < transition.buttonPosition.x + transition.animator.getFrameWidth() / 2 && y > transition.buttonPosition.y - transition.animator.getFrameHeight() / 2 && y < transition.buttonPosition.y + transition.animator.getFrameHeight() / 2)
        {
            if (Settings.soundEnabled && Settings.clickSound != null)
            {
                Settings.clickSound.playAsync();
            }
            if (menuMusic != null)
            {
                menuMusic.stop();
                menuMusic.unload();
                menuMusic = null;
            }
            gameStarted = true;
            if (!transition.textLoadFailed)
            {
                transition.animator.setAnimation(1, false, 1);
            }
            else
            {
                transition.startExit();
            }
        }
        else if (x > lockButtonPos.x && x < lockButtonPos.x + lockButtonAlt.getWidth() * 120 / 100 && y > lockButtonPos.y - lockButton.getHeight() && y < lockButtonPos.y + lockButton.getHeight())
        {
            // The lock button area runs from its x to 120% of the open-state image width past it,
            // and from one button height above its y to one height below.
            if (Settings.soundEnabled && Settings.clickSound != null)
            {
                Settings.clickSound.playAsync();
            }
            menuOpen = !menuOpen;
        }
        else if (x > exitPos.x - exitIcon.getHeight() && x < exitPos.x + exitIcon.getHeight() && y > exitPos.y && y < exitPos.y + (exitIcon.getHeight() << 1))
        {
            // The exit area spans one icon height on either side of exitPos.x and two heights down
            // from exitPos.y, using the height for both axes.
            if (Settings.soundEnabled && Settings.clickSound != null)
            {
                Settings.clickSound.playAsync();
            }
            exitRequested = true;
        }

        // menuOpen is read after the toggle above, so a tap that has just opened the menu is also
        // tested against these areas. Each area is measured from the fixed open target rather than
        // the sliding position: x from 20% of the icon width left of it to 120% right, and y one
        // icon height above or below.
        if (menuOpen)
        {
            if (x > soundCheckPos.x - soundOnIcon.getWidth() * 20 / 100 && x < soundCheckPos.x + soundOnIcon.getWidth() * 120 / 100 && y > soundCheckPos.y - soundOnIcon.getHeight() && y < soundCheckPos.y + soundOnIcon.getHeight())
            {
                Settings.soundEnabled = !Settings.soundEnabled;
                // The new value is stored as the string form of the boolean.
                Storage.set("isSoundEnabled", "" + Settings.soundEnabled);
                // When sound is enabled, the click plays after the flag flips and the menu music
                // restarts through play if the track is still loaded. When sound is disabled, the
                // click and the music are stopped.
                if (Settings.soundEnabled)
                {
                    if (Settings.clickSound != null)
                    {
                        Settings.clickSound.playAsync();
                    }
                    if (menuMusic != null)
                    {
                        menuMusic.play();
                    }
                }
                else
                {
                    if (Settings.clickSound != null)
                    {
                        Settings.clickSound.stopAsync();
                    }
                    if (menuMusic != null)
                    {
                        menuMusic.stop();
                    }
                }
            }
            else if (x > feedbackCheckPos.x - feedbackIcon.getWidth() * 20 / 100 && x < feedbackCheckPos.x + feedbackIcon.getWidth() * 120 / 100 && y > feedbackCheckPos.y - feedbackIcon.getHeight() && y < feedbackCheckPos.y + feedbackIcon.getHeight())
            {
                if (Settings.soundEnabled && Settings.clickSound != null)
                {
                    Settings.clickSound.playAsync();
                }
                GameMIDlet.instance.showFeedbackForm();
            }
            else if (x > aboutCheckPos.x - aboutIcon.getWidth() * 20 / 100 && x < aboutCheckPos.x + aboutIcon.getWidth() * 120 / 100 && y > aboutCheckPos.y - aboutIcon.getHeight() && y < aboutCheckPos.y + aboutIcon.getHeight())
            {
                if (Settings.soundEnabled && Settings.clickSound != null)
                {
                    Settings.clickSound.playAsync();
                }
                // Action 203 is passed to Settings.handleAction. The help branch below passes 204.
                Settings.handleAction(203);
            }
            else if (x > facebookCheckPos.x - facebookIcon.getWidth() * 20 / 100 && x < facebookCheckPos.x + facebookIcon.getWidth() * 120 / 100 && y > facebookCheckPos.y - facebookIcon.getHeight() && y < facebookCheckPos.y + facebookIcon.getHeight())
            {
                if (Settings.soundEnabled && Settings.clickSound != null)
                {
                    Settings.clickSound.playAsync();
                }
                // Opens an external page through Dialogs.openUrl. The more games branch does the
                // same with a different address.
                Dialogs.openUrl("http://www.facebook.com/ExampleStudio");
            }
            else if (x > helpCheckPos.x - helpIcon.getWidth() * 20 / 100 && x < helpCheckPos.x + helpIcon.getWidth() * 120 / 100 && y > helpCheckPos.y - helpIcon.getHeight() && y < helpCheckPos.y + helpIcon.getHeight())
            {
                if (Settings.soundEnabled && Settings.clickSound != null)
                {
                    Settings.clickSound.playAsync();
                }
                Settings.handleAction(204);
            }
            else if (x > moreGamesCheckPos.x - moreGamesIcon.getWidth() * 20 / 100 && x < moreGamesCheckPos.x + moreGamesIcon.getWidth() * 120 / 100 && y > moreGamesCheckPos.y - moreGamesIcon.getHeight() && y < moreGamesCheckPos.y + moreGamesIcon.getHeight())
            {
                if (Settings.soundEnabled && Settings.clickSound != null)
                {
                    Settings.clickSound.playAsync();
                }
                Dialogs.openUrl("http://www.examplestudio.example/moreapps.php");
            }
        }
    }

    /**
     * Drag and release are ignored, so every tap acts on press.
     */
    public final void pointerDragged(int id, int x, int y)
    {
    }

    public final void pointerReleased(int id, int x, int y)
    {
    }

    /**
     * Back works like the exit icon: a click sound now, then the confirmation on the next update.
     */
    public final void onBack()
    {
        if (Settings.soundEnabled && Settings.clickSound != null)
        {
            Settings.clickSound.playAsync();
        }
        exitRequested = true;
    }

    public final void keyRepeated(int keyCode)
    {
    }

    /**
     * Pause and resume happen only when sound is on and the track exists. After the game starts
     * the track is null, so these calls do nothing.
     */
    public final void hideNotify()
    {
        if (!Settings.soundEnabled || menuMusic == null) return;
        menuMusic.pause();
    }

    public final void showNotify()
    {
        if (!Settings.soundEnabled || menuMusic == null) return;
        menuMusic.resume();
    }

    /**
     * Drops the references to images, positions and the transition so they can be reclaimed.
     * update and pointerPressed dereference these fields, so no further calls may reach this
     * screen afterwards. The static gameStarted is reset so a later menu starts fresh.
     */
    public final void deinitialize()
    {
        facebookIcon = null;
        feedbackIcon = null;
        lockButtonAlt = null;
        aboutIcon = null;
        helpIcon = null;
        lockButtonAlt = null;
        lockButton = null;
        exitIcon = null;
        lockMenuAltIcon = null;
        lockMenuIcon = null;
        shadowIcon = null;
        menuIcon = null;
        soundOffIcon = null;
        soundOnIcon = null;
        menuOpen = false;
        gameStarted = false;
        exitPos = null;
        aboutPos = null;
        helpPos = null;
        lockMenuPos = null;
        lockButtonPos = null;
        shadowPos = null;
        soundPos = null;
        facebookPos = null;
        feedbackPos = null;
        feedbackCheckPos = null;
        aboutCheckPos = null;
        helpCheckPos = null;
        soundCheckPos = null;
        moreGamesCheckPos = null;
        facebookCheckPos = null;
        helpButtonVisible = false;
        aboutVisible = false;
        feedbackVisible = false;
        facebookVisible = false;
        soundVisible = false;
        moreGamesVisible = false;
        pointerIcon = null;
        pointerPos = null;
        movingDown = false;
        movingUp = false;
        movingRight = false;
        movingLeft = false;

        // The transition's own fields are cleared before the reference to it is dropped.
        this.transition.animator = null;
        this.transition.buttonPosition = null;
        this.transition.buttons = null;
        this.transition.exiting = false;
        this.transition = null;
        // The siren track is stopped and unloaded, but the static field still refers to it.
        if (sirenMusic != null) 
        {
            sirenMusic.stop();
            sirenMusic.unload();
        }
        
        // menuMusic is already null here if the game was started, because the start path unloaded
        // it.
        if (menuMusic != null) 
        {
            menuMusic.unload();
            menuMusic = null;
        }
    }
}
