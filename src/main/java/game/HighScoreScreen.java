/*
 * Shows a global high-score table fetched from a web server. The first update loads images, waits
 * until CameraConfig has a UUID, and then starts a background thread that posts the stored top
 * score and parses the reply into name and score arrays. That thread and the paint and input code
 * share three volatile flags: loading, connectionFailed and showingScores. Paint chooses its view
 * by testing them in that order. A null or unparseable reply sets connectionFailed, which enables
 * the retry keys and retry area, and each retry starts a new fetch thread.
 */
package game;

import game.com.renderedideas.platform.Debug;
import game.com.renderedideas.platform.GameImage;
import game.com.renderedideas.platform.PlatformUtils;
import game.com.renderedideas.platform.Storage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

//Submits the top score and downloads the global scores from the web

public final class HighScoreScreen extends Screen implements Runnable {
  //Bitmaps
  private GameImage backButton;
  private GameImage yesButton;
  private GameImage noButton;

  private GameImage background;
  private BitmapFont font;
  //Screen flags

  private volatile boolean connectionFailed;
  private volatile boolean loading;
  private volatile boolean showingScores;
  /**
   * Both arrays hold 50 entries, parseScores fills the first 30, and paint reads only the first
   * 14.
   */
  private String[] names;
  private String[] scores;
  /**
   * Holds "NA" until a reply has been parsed.
   */
  private String rank;

  /**
   * This is the top-left corner of the yes button, chosen so the image sits flush with the
   * bottom-right corner of the screen.
   */
  private PointF retryButtonBounds;
  private boolean bitmapsLoading;

  public HighScoreScreen ( )
  {
    this.bitmapsLoading = true;	// shows the loading text until the bitmaps are loaded in update

  }

  /**
   * This guards the one-time setup in update and is cleared only after the fetch thread has been
   * started.
   */
  private boolean firstRun = true;

  /**
   * Drops the references to images, arrays and bounds; the flags keep their values.
   */
  @Override
  public final void release ( )
  {
    this.backButton = null;
    this.yesButton = null;
    this.noButton = null;

    this.background = null;
    this.font = null;
    this.names = null;
    this.scores = null;
    this.rank = null;
    this.retryButtonBounds = null;


  }

  @Override
  public final void update ( )
  {
    // runs only once to load bitmaps
    if ( this.firstRun )
    {
      Debug.log ( "runOnlyOnce Code" );

      // load bitmaps

      Debug.log ( "loading bitmaps .... " );
      // While this is true, paint draws only a plain text message, because the images the other
      // views need are not assigned yet.
      this.bitmapsLoading = true;

      PlatformUtils.showLoading ( );


      this.backButton		= new GameImage ( "pause/back-button.png" );

      this.yesButton			= new GameImage ( "/yes_button.png" );
      this.noButton			= new GameImage ( "/no_button.png" );
      this.background 		= new GameImage ( "menuView/background.png" );

      //load font
      font = GameManager.fontLoader;

      PlatformUtils.hideLoading ( );
      this.bitmapsLoading = false;

      // These starting values put paint into the "Loading" view until the fetch thread sets the
      // flags again.
      this.connectionFailed = false;
      this.loading = true;
      this.showingScores = false;
      this.names = new String[ 50 ];
      this.scores = new String[ 50 ];
      this.rank = "NA";
      // For example, a 240x400 screen and a 60x40 yes image give a corner of (180, 360).
      this.retryButtonBounds = new PointF ( CameraConfig.screenWidth - this.yesButton.getWidth ( ), CameraConfig.screenHeight - this.yesButton.getHeight ( ) );

      Debug.log ( "checkUUIDStatus-before isUUIDObtained: " + CameraConfig.isUUIDObtained );

      // This keeps calling fetchUUID until CameraConfig reports a UUID, so update does not return
      // before one exists and run() can always include it in the request.
      while ( !CameraConfig.isUUIDObtained )
      {
        CameraConfig.fetchUUID ( PlatformUtils.encodeDimension ( CameraConfig.screenWidth ), PlatformUtils.encodeDimension ( CameraConfig.screenHeight ) );
      }

      Debug.log ( "checkUUIDStatus-after isUUIDObtained: " + CameraConfig.isUUIDObtained );
      Debug.log ( "checkUUIDStatus UUID: " + CameraConfig.uuid );
      // Starts the first request; startScoreFetch resets the flags before the thread runs.
      startScoreFetch ( );

      // From now on update only forwards to InputManager.update.
      this.firstRun = false;
    }
    InputManager.update ( );
  }

  @Override
  public final void paint ( Graphics g )
  {
    if ( this.bitmapsLoading )
    {
      String loadingText = "Loading...";
      //Display loading message
      GameImage.fillRect ( g, 0, 0, CameraConfig.screenWidth, CameraConfig.screenHeight, 0, 0, 0 );
      // The x position subtracts half the character count, not half the pixel width, so the text
      // starts just left of the centre.
      GameImage.drawText ( g, loadingText, CameraConfig.screenWidth / 2 - loadingText.length ( ) / 2, CameraConfig.screenHeight / 2, 0xff, 0xff, 0xff );
      return;
    }
    GameImage.draw ( g, this.background, 0, 0 );

    // The title is centred by subtracting half its font width, and its top sits at one thirtieth
    // of the screen height.
    this.font.drawString ( "Global Hi-scores", g, CameraConfig.screenWidth / 2 - this.font.getStringWidth ( "Global Hi-scores" ) / 2, CameraConfig.screenHeight / 30 );
    //When waiting for server response
    if ( this.loading )
    {
      // The back button stays visible during loading, so the user can leave before the server
      // answers.
      this.font.drawString ( "Loading", g, CameraConfig.screenWidth / 2 - this.font.getStringWidth ( "Loading" ) / 2, CameraConfig.screenHeight / 2 - this.font.getHeight ( ) / 2 );
      GameImage.draw ( g, this.backButton, 0, CameraConfig.screenHeight - this.backButton.getHeight ( ) );
      return;
    }
    //When waiting for server fails
    if ( this.connectionFailed )
    {
      final String errMsg = "Connection to server failed. Retry?";

      this.font.drawString ( errMsg, g, CameraConfig.screenWidth / 2 - this.font.getStringWidth ( errMsg ) / 2, CameraConfig.screenHeight / 2 );
      GameImage.draw ( g, this.noButton, 0, CameraConfig.screenHeight - this.noButton.getHeight ( ) );
      // In the failure view the no button sits bottom-left, over the same area the pointer handler
      // treats as back, and the yes button sits at retryButtonBounds.
      GameImage.draw ( g, this.yesButton, ( int ) this.retryButtonBounds.x, ( int ) this.retryButtonBounds.y );
      return;
    }
    // When scores are retrieved correctly from Web Server
    if ( this.showingScores )
    {
      GameImage.draw ( g, this.backButton, 0, CameraConfig.screenHeight - this.backButton.getHeight ( ) );
      // Draws three columns, rank number, name and score, at x positions of 1/15, 1/6 and 2/3 of
      // the screen width, with rows 17 px apart starting at y 45; the last row, i = 13, lands at y
      // 266.
      for ( int i = 0; i < 14; i++ )
      {
        this.font.drawString ( ( i + 1 ) + ".", g, CameraConfig.screenWidth / 15, 45 + i * 17 );
        this.font.drawString ( this.names[ i ], g, CameraConfig.screenWidth / 6, 45 + i * 17 );
        this.font.drawString ( this.scores[ i ], g, CameraConfig.screenWidth * 2 / 3, 45 + i * 17 );
      }
      // The player's own rank is centred two font heights above the bottom edge.
      this.font.drawString (  "Your rank: " + this.rank, g, CameraConfig.screenWidth / 2 - this.font.getStringWidth ("Your rank: " + this.rank) / 2,
          CameraConfig.screenHeight - this.font.getHeight() * 2 );

    }
  }

  public final void onKeyPressed ( int key )
  {
    //back keys return to the menu
    if ( key == 107 || key == 116 || key == 101 )
    {
      GameManager.setScreen (ScreenIds.MENU);
    }
    else if ( this.connectionFailed && ( key == 109 || key == 117 || key == 102 ) )
    {
      // Retry keys act only after a failure. Code 102 is also in the select list below, so with a
      // failure it triggers a retry and is then forwarded as a tap as well.
      retry ( );
    }

    // Every key reaches InputManager, whichever branch above ran.
    InputManager.onKeyPressed ( key );
    // select keys act as a tap at the cursor position
    if ( ( key == 103 || key == 102 || key == 108 ) && InputManager.pointerPosition != null )
    {
      this.onPointerPressed ( key, ( int ) InputManager.pointerPosition.x, ( int ) InputManager.pointerPosition.y );
    }
  }

  public final void onKeyReleased ( int key )
  {
    InputManager.onKeyReleased ( key );
    if ( ( key == 103 || key == 102 || key == 108 ) && InputManager.pointerPosition != null )
    {
      this.onPointerReleased ( key, ( int ) InputManager.pointerPosition.x, ( int ) InputManager.pointerPosition.y );
    }
  }

  //Pen Dragged Null Function
  public final void onPointerDragged ( int x, int y )
  {
  }

  /**
   * The back area is a back-button-sized rectangle in the bottom-left corner and is tested first
   * in every state. All comparisons are strict, so a press exactly on x 0 or on the bottom edge
   * misses.
   */
  public final void onPointerPressed ( int pointerId, int x, int y )
  {
    //check if pointer is on back Button
    if ( x > 0 && x < this.backButton.getWidth ( ) )
    {
      if ( y > CameraConfig.screenHeight - this.backButton.getHeight ( ) && y < CameraConfig.screenHeight )
      {
        GameManager.setScreen ( ScreenIds.MENU );
        return;
      }
    }
    //check for retry Button
    if ( this.connectionFailed )
    {
      // The retry area is a rectangle in the bottom-right corner sized by the back button's
      // dimensions, and it is active only while connectionFailed is set.
      if ( x > CameraConfig.screenWidth - this.backButton.getWidth ( ) && x < CameraConfig.screenWidth )
      {
        if ( y > CameraConfig.screenHeight - this.backButton.getHeight ( ) && y < CameraConfig.screenHeight )
        {
          retry ( );
        }
      }
    }

  }

  //When start again button is pressed, this method is called
  private void retry ( )
  {
    startScoreFetch ( );
  }

  //Pen Released Null Function
  public final void onPointerReleased ( int pointerId, int x, int y )
  {
  }

  public final void onShow ( )
  {
  }

  public final void onHide ( )
  {
  }

  public final void renderOverlay ( Graphics g )
  {
  }

  public final void render3D ( Graphics3D g3d )
  {
  }

  public final void goBack ( )
  {
    GameManager.setScreen ( ScreenIds.MENU );
  }

  public final void onSoftKey ( int keyCode )
  {
  }

  /**
   * The flags are reset before the thread starts, so the next paint already shows "Loading"; each
   * call starts a new thread.
   */
  private void startScoreFetch ( )
  {
    this.connectionFailed = false;
    this.showingScores = false;
    this.loading = true;
    Thread t = new Thread ( this );
    t.start ( );
  }

  /**
   * Runs on the fetch thread. It posts the UUID, fname and score fields in one request and maps a
   * null reply, or any exception while parsing, to the failure view.
   */
  public final void run ( )
  {
    String response = null;

    String httpUrl;
    String httpArgs;

    httpUrl = "http://www.studio.example/scores/UnicornRun.php";
    String userName = null;
    Debug.log ( " ======  Submitting Score: " + Storage.load ( "topScore" ) + " with Username: " + userName );
    httpArgs = "UUID=" + CameraConfig.uuid + "&fname=" + userName + "&score=" + Storage.load ( "topScore" );

    // A null result from postRequest counts as a connection failure.
    response = PlatformUtils.postRequest ( httpUrl, httpArgs );
    Debug.log ( "str: " + response );
    try
    {
      if ( response != null )
      {
        parseScores ( response );
      }
      else
      {
        this.connectionFailed = true;
        this.loading = false;
        this.showingScores = false;
      }
    }
    catch ( Exception e )
    {
      // An exception from parseScores also lands here. For example, a missing "|" makes indexOf
      // return -1, and substring then throws.
      this.connectionFailed = true;
      this.loading = false;
      this.showingScores = false;
    }

    //Show score table only when everything went ok
    if ( !this.connectionFailed )
    {
      // This runs only if no branch above set connectionFailed, so the flags change from loading
      // to showing scores in one step.
      this.showingScores = true;
      this.loading = false;
      this.connectionFailed = false;
    }
  }

  // response is "name|score|" repeated 30 times, followed by "rank|"
  private void parseScores ( String str )
  {
    // The method walks the reply with two cursors. lastIndex marks the start of the current field
    // and endIndex the next "|". For "Ann|120|Bob|...", the name is the substring from 0 to 3
    // ("Ann"), lastIndex moves to 4, and the score is the substring from 4 to 7 ("120").
    int lastIndex = 0;
    int endIndex = 0;

    for ( int i = 0; i < 30; i++ )
    {
      //Extracts the name from string
      endIndex = str.indexOf ( "|", lastIndex );
      this.names[ i ] = str.substring ( lastIndex, endIndex );
      //Extracts the score from string
      lastIndex = endIndex + 1;
      endIndex = str.indexOf ( "|", lastIndex );
      this.scores[ i ] = str.substring ( lastIndex, endIndex );
      lastIndex = endIndex + 1;
      // This looks ahead to the next "|", so after the last pass endIndex already marks the end of
      // the rank field.
      endIndex = str.indexOf ( "|", lastIndex );
    }
    // The rank is the text between the last consumed "|" and the one found by the look-ahead.
    this.rank = str.substring ( lastIndex, endIndex );

  }



}
