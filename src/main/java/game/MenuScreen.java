/*
 * Main menu screen. The constructor loads the button images and centres each button on a fixed
 * fraction of the screen width and height. Paint draws the background, a coin count right-aligned
 * at the top, and every button. onPointerPressed tests the point against each button rectangle in
 * a fixed order and acts on the first hit: it switches screen, toggles sound, opens a web page,
 * shows the feedback form or requests exit. Exit takes two steps: the exit button or goBack only
 * sets exitRequested, and the next update asks for confirmation through a popup. Select keys
 * become taps at the InputManager pointer position.
 */
package game;

import game.com.renderedideas.platform.Debug;
import game.com.renderedideas.platform.GameImage;
import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.PlatformUtils;
import game.com.renderedideas.platform.Popup;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class MenuScreen extends Screen {
  private GameImage backgroundImage;
  private GameImage coinIcon;
  private GameImage exitButton;
  private GameImage facebookButton;
  private GameImage soundButton;
  private GameImage soundOffButton;
  private GameImage playButton;
  private GameImage aboutButton;
  private GameImage moreGamesButton;
  private GameImage shopButton;
  private GameImage helpButton;
  private GameImage feedbackButton;
  private PointF soundBounds;
  private PointF exitBounds;
  private PointF facebookBounds;
  private PointF playBounds;
  private PointF helpBounds;
  private PointF moreGamesBounds;
  private PointF aboutBounds;
  private PointF feedbackBounds;
  private PointF shopBounds;
  private BitmapFont font;
  /**
   * This is rebuilt from GameManager.storedCoins on every paint, so coin changes made elsewhere
   * appear on the next frame.
   */
  private String coinText;
  private PointF coinPosition;
  /**
   * The exit button and goBack set this flag; update consumes it, so the confirmation popup is
   * shown from update rather than from the input handler.
   */
  private boolean exitRequested;

  MenuScreen ( )
  {
    // An exception here stops the remaining assignments and is only printed, so every field after
    // the failing one stays null.
    try
    {
      this.exitRequested = false;
      this.font = new BitmapFont ( "/images/level" );
      this.backgroundImage = new GameImage ( "menuView/__menu.png" );
      this.facebookButton = new GameImage ( "menuView/facebook.png" );
      this.soundButton = new GameImage ( "menuView/sound.png" );
      this.soundOffButton = new GameImage ( "menuView/sound-off.png" );
      this.exitButton = new GameImage ( "menuView/exit.png" );

      this.playButton = new GameImage ( "menuView/play.png" );

      this.coinIcon = new GameImage ( "menuView/coin.png" );

      this.helpButton = new GameImage ( "menuView/help.png" );
      this.feedbackButton = new GameImage ( "menuView/feedback.png" );
      this.moreGamesButton = new GameImage ( "menuView/more-game.png" );
      this.aboutButton = new GameImage ( "menuView/about.png" );
      this.shopButton = new GameImage ( "images/shop.png" );

      // This is the right-hand anchor for the coin text; on a 240x400 screen it is (228, 16).
      this.coinPosition = new PointF ( ( int ) ( 0.95f * CameraConfig.screenWidth ), ( int ) ( 0.04f * CameraConfig.screenHeight ) );
      // Each button's corner is the fraction of the screen size minus half the image size, which
      // centres the image on that point. For example, 0.24 × 240 = 57.6, and a 40 px wide sound
      // image then starts at x 37.6.
      this.soundBounds = new PointF ( 0.24f * CameraConfig.screenWidth - this.soundButton.getWidth ( ) / 2, 0.93f * CameraConfig.screenHeight - this.soundButton.getHeight ( ) / 2 );

      this.exitBounds = new PointF ( 0.08f * CameraConfig.screenWidth - this.exitButton.getWidth ( ) / 2, 0.93f * CameraConfig.screenHeight - this.exitButton.getHeight ( ) / 2 );
      this.facebookBounds = new PointF ( 0.36f * CameraConfig.screenWidth - this.facebookButton.getWidth ( ) / 2, 0.93f * CameraConfig.screenHeight - this.facebookButton.getHeight ( ) / 2 );
      // Play and shop sit in the right-hand column at 75% of the width, at 28% and 52% of the
      // height.
      this.playBounds = new PointF ( 0.75f * CameraConfig.screenWidth - this.playButton.getWidth ( ) / 2, 0.28f * CameraConfig.screenHeight - this.playButton.getHeight ( ) / 2 );
      this.shopBounds = new PointF ( 0.75f * CameraConfig.screenWidth - this.shopButton.getWidth ( ) / 2, 0.52f * CameraConfig.screenHeight - this.shopButton.getHeight ( ) / 2 );
      this.helpBounds = new PointF ( 0.65f * CameraConfig.screenWidth - this.helpButton.getWidth ( ) / 2, 0.72f * CameraConfig.screenHeight - this.helpButton.getHeight ( ) / 2 );
      this.moreGamesBounds = new PointF ( 0.91f * CameraConfig.screenWidth - this.moreGamesButton.getWidth ( ) / 2, 0.67f * CameraConfig.screenHeight - this.moreGamesButton.getHeight ( ) / 2 );
      this.aboutBounds = new PointF ( 0.88f * CameraConfig.screenWidth - this.aboutButton.getWidth ( ) / 2, 0.8f * CameraConfig.screenHeight - this.aboutButton.getHeight ( ) / 2 );
      this.feedbackBounds = new PointF ( 0.89f * CameraConfig.screenWidth - this.feedbackButton.getWidth ( ) / 2, 0.95f * CameraConfig.screenHeight - this.feedbackButton.getHeight ( ) / 2 );

    }
    catch ( Exception e )
    {
      e.printStackTrace ( );
    }
  }

  @Override
  public final void update ( )
  {
    InputManager.update ( );
    if ( this.exitRequested )
    {
      // Command 102 is posted only when the user confirms. The flag is cleared either way, so each
      // request shows the popup once.
      if ( Popup.confirm ( "Exit", "Are you sure you want to quit?" ) )
      {
        CameraConfig.nextCommand = new ScreenCommand ( 102 );
      }
      this.exitRequested = false;
    }

  }

  @Override
  public final void paint ( Graphics g )
  {
    // The black fill and the "menu" text are drawn first, so the background image painted next
    // goes over them.
    GameImage.fillRect ( g, 0, 0, 240, 400, 0, 0, 0 );
    GameImage.drawText ( g,"menu",     0, 100, 255, 0, 0 );

    GameImage.draw ( g, this.backgroundImage, 0, 0 );

    this.coinText = "x" + GameManager.storedCoins;

    // The coin text is right-aligned to coinPosition.x, and the icon sits just left of it, 2 px
    // higher. With x 228, a 30 px wide text and a 20 px icon, the text starts at 198 and the icon
    // at 178.
    this.font.drawString ( this.coinText, g, ( int ) this.coinPosition.x - this.font.getStringWidth ( this.coinText ), ( int ) this.coinPosition.y );
    GameImage.draw ( g, this.coinIcon, ( int ) this.coinPosition.x - this.font.getStringWidth ( this.coinText ) - this.coinIcon.getWidth ( ), ( int ) this.coinPosition.y - 2 );

    GameImage.draw ( g, this.facebookButton, ( int ) this.facebookBounds.x, ( int ) this.facebookBounds.y );

    GameImage.draw ( g, this.exitButton, ( int ) this.exitBounds.x, ( int ) this.exitBounds.y );

    // The base sound image is always drawn; when sound is off, the off image is overlaid 7 px
    // right and 6 px down.
    if ( !GameManager.soundEnabled )
    {
      GameImage.draw ( g, this.soundButton, ( int ) this.soundBounds.x, ( int ) this.soundBounds.y );
      GameImage.draw ( g, this.soundOffButton, ( int ) this.soundBounds.x + 7, ( int ) this.soundBounds.y + 6 );
    }
    else
    {
      GameImage.draw ( g, this.soundButton, ( int ) this.soundBounds.x, ( int ) this.soundBounds.y );
    }

    GameImage.draw ( g, this.playButton, ( int ) this.playBounds.x, ( int ) this.playBounds.y );
    GameImage.draw ( g, this.helpButton, ( int ) this.helpBounds.x, ( int ) this.helpBounds.y );
    GameImage.draw ( g, this.shopButton,( int ) this.shopBounds.x, ( int ) this.shopBounds.y  );
    GameImage.draw ( g, this.aboutButton, ( int ) this.aboutBounds.x, ( int ) this.aboutBounds.y );
    GameImage.draw ( g, this.feedbackButton, ( int ) this.feedbackBounds.x, ( int ) this.feedbackBounds.y );
    GameImage.draw ( g, this.moreGamesButton, ( int ) this.moreGamesBounds.x, ( int ) this.moreGamesBounds.y );

    // InputManager draws last, so its output sits above every button.
    InputManager.render ( g );
  }

  @Override
  public final void onKeyPressed ( int key )
  {
    // As on the high-score screen, codes 103, 102 and 108 are forwarded as a press at the pointer
    // position whenever InputManager has one.
    InputManager.onKeyPressed ( key );
    // select keys act as a tap at the cursor position
    if ( ( key == 103 || key == 102 || key == 108 ) && InputManager.pointerPosition != null )
    {
      this.onPointerPressed ( key, ( int ) InputManager.pointerPosition.x, ( int ) InputManager.pointerPosition.y );
    }
  }

  @Override
  public final void onKeyReleased ( int key )
  {
    InputManager.onKeyReleased ( key );
    if ( ( key == 103 || key == 102 || key == 108 ) && InputManager.pointerPosition != null )
    {
      this.onPointerReleased ( key, ( int ) InputManager.pointerPosition.x, ( int ) InputManager.pointerPosition.y );
    }
  }

  @Override
  public final void onPointerPressed ( int id, int x, int y )
  {
    // All hit tests include the edges. Where rectangles overlap, the first match in this order
    // wins, and its return skips the rest.
    if ( x >= this.exitBounds.x && x <= this.exitBounds.x + this.exitButton.getWidth ( ) )
    {
      if ( y >= this.exitBounds.y && y <= this.exitBounds.y + this.exitButton.getHeight ( ) )
      {
        Debug.log ( "exit pressed" );
        this.exitRequested = true;
        GameManager.playClickSound ( );
        return;
      }
    }
    if ( x >= this.soundBounds.x && x <= this.soundBounds.x + this.soundButton.getWidth ( ) )
    {
      if ( y >= this.soundBounds.y && y <= this.soundBounds.y + this.soundButton.getHeight ( ) )
      {
        Debug.log ( "Sound pressed" );
        // This flips the shared GameManager.soundEnabled, which paint reads to decide whether to
        // draw the off overlay.
        GameManager.soundEnabled = !( GameManager.soundEnabled );
        GameManager.playClickSound ( );
        return;
      }

    }

    if ( x >= this.facebookBounds.x && x <= this.facebookBounds.x + this.facebookButton.getWidth ( ) )
    {
      if ( y >= this.facebookBounds.y && y <= this.facebookBounds.y + this.facebookButton.getHeight ( ) )
      {
        GameManager.playClickSound ( );
        Debug.log ( "FB" );
        // Opens a web page through the platform layer.
        PlatformUtils.openUrl ( "http://www.facebook.com/GameStudio" );
        return;
      }

    }

    if ( x >= this.playBounds.x && x <= this.playBounds.x + this.playButton.getWidth ( ) )
    {
      if ( y >= this.playBounds.y && y <= this.playBounds.y + this.playButton.getHeight ( ) )
      {
          GameManager.playClickSound ( );
        // Play goes straight to GAMEPLAY only when both player flags and all four location flags
        // are zero. For example, player1Bought 0, player2Bought 0 and location3Owned 1 lead to
        // SELECTION.
        if ( PlayerShopScreen.player1Bought== 0 && PlayerShopScreen.player2Bought==0 ) {
            if(PlayerInventory.location1Owned ==0 && PlayerInventory.location2Owned ==0 && PlayerInventory.location3Owned ==0 && PlayerInventory.location4Owned ==0)
        GameManager.setScreen ( ScreenIds.GAMEPLAY );
            else
                GameManager.setScreen (ScreenIds.SELECTION );
        } else  {
            GameManager.setScreen (ScreenIds.SELECTION );
        }
        Debug.log ( "play pressed" );
        return;
      }

    }

    if ( x >= this.shopBounds.x && x <= this.shopBounds.x + this.shopButton.getWidth ( ) )
    {
      if ( y >= this.shopBounds.y && y <= this.shopBounds.y + this.shopButton.getHeight ( ) )
      {
            GameManager.playClickSound ( );
            GameManager.setScreen (ScreenIds.SHOP);
          return;
      }

    }

    if ( x >= this.helpBounds.x && x <= this.helpBounds.x + this.helpButton.getWidth ( ) )
    {
      if ( y >= this.helpBounds.y && y <= this.helpBounds.y + this.helpButton.getHeight ( ) )
      {
        Debug.log ( "help Button Pressed" );
        GameManager.setScreen ( ScreenIds.HELP );
        GameManager.playClickSound ( );
        return;
      }

    }
    if ( x >= this.aboutBounds.x && x <= this.aboutBounds.x + this.aboutButton.getWidth ( ) )
    {
      if ( y >= this.aboutBounds.y && y <= this.aboutBounds.y + this.aboutButton.getHeight ( ) )
      {
        GameManager.setScreen ( ScreenIds.ABOUT );
        Debug.log ( "credits Button Pressed" );
        GameManager.playClickSound ( );
        return;
      }

    }

    if ( x >= this.feedbackBounds.x && x <= this.feedbackBounds.x + this.feedbackButton.getWidth ( ) )
    {
      if ( y >= this.feedbackBounds.y && y <= this.feedbackBounds.y + this.feedbackButton.getHeight ( ) )
      {
        // The feedback form is shown through the shared MIDlet instance, not by changing screen.
        GameMIDlet.instance.showFeedbackForm ( );
        Debug.log ( "feedback Button Pressed" );
        GameManager.playClickSound ( );
        return;
      }

    }

    if ( x >= this.moreGamesBounds.x && x <= this.moreGamesBounds.x + this.moreGamesButton.getWidth ( ) )
    {
      if ( y >= this.moreGamesBounds.y && y <= this.moreGamesBounds.y + this.moreGamesButton.getHeight ( ) )
      {
        PlatformUtils.openUrl ( "http://www.studio.example/moreapps.php" );
        Debug.log ( "more_games Button Pressed" );
        GameManager.playClickSound ( );
        return;
      }

    }
  }

  @Override
  public final void onPointerReleased ( int id, int x, int y )
  {
  }

  public final void renderOverlay ( Graphics g )
  {
  }

  public final void render3D ( Graphics3D g3d )
  {
  }

  public final void onPointerDragged ( int x, int y )
  {
  }

  /**
   * The back key goes through the same confirmation popup as the exit button, but without a click
   * sound.
   */
  public final void goBack ( )
  {
    Debug.log ( "on back key" );
    this.exitRequested = true;
  }

  public final void onSoftKey ( int keyCode )
  {
  }

  public final void onShow ( )
  {
  }

  public final void onHide ( )
  {
  }

  /**
   * Drops every image, bounds and font reference; coinText, coinPosition and exitRequested keep
   * their values.
   */
  public final void release ( )
  {
    this.backgroundImage = null;
    this.coinIcon = null;
    this.playButton = null;
    this.font = null;
    this.exitButton = null;
    this.facebookButton = null;

    this.soundButton = null;
    this.soundOffButton = null;
    this.playButton = null;
    this.aboutButton = null;
    this.moreGamesButton = null;
    this.shopBounds = null;
    this.shopButton = null;
    this.helpButton = null;
    this.feedbackButton = null;

    this.soundBounds = null;
    this.exitBounds = null;
    this.facebookBounds = null;
    this.playBounds = null;
    this.aboutBounds = null;
    this.moreGamesBounds = null;
    this.helpBounds = null;
    this.feedbackBounds = null;

  }
}
