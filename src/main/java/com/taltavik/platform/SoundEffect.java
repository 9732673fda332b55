/*
 * Loads bundled audio resources into MMAPI players and manages them as sound effects. The
 * constructor stores the file name and loop count, then loadSound picks a content type, opens the
 * resource, realizes the Player, sets its volume and prefetches it. unload stops and releases the
 * player, and reload calls unload and then loadSound with the stored settings. loadPlayers
 * separately probes how many wav players can exist together, then releases them all.
 */
package com.taltavik.platform;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundEffect {

    /** Probes how many wav players can be open at once for the given resource. */
    public static int loadPlayers(String fileName) {
        int numOfPlayers = 0;
        Player[] testPlayers = new Player[20];
        // Opens up to 20 players on the same resource and keeps each one open, so later attempts
        // compete with earlier ones; the count returned is between 0 and 20.
        for (int i = 0; i <testPlayers.length ; i++) {
            try {
                Class cClass=null;
                if(new String().getClass()==null)
                    cClass= loadClassByName("com.taltavik.platform.q");
                else
                 cClass = new String().getClass();
                // A name such as "hit.wav" becomes the absolute path "/_2hit.wav".
                String filePath="/_2"+fileName;
                InputStream in = cClass.getResourceAsStream(filePath);
              System.out.println(filePath);
                testPlayers[i] = Manager.createPlayer(in, "audio/x-wav");
                testPlayers[i].realize();
                testPlayers[i].prefetch();
                numOfPlayers++;
            } catch (Exception e)
            {
                if (testPlayers[i] != null) {
                    testPlayers[i].close();
                    testPlayers[i] = null;
                }
                // Only a message mentioning "maximum" ends the probe; any other failure leaves
                // that slot empty and moves on.
                if (e.toString().toLowerCase().indexOf("maximum") != -1)
                    break;
            }
        }
        //free up for another test
        for (int i=0; i<testPlayers.length; i++)
        {
            // Slots whose attempt failed are skipped, so only the players that were opened get
            // deallocated and closed.
            if (testPlayers[i] == null)
                continue;
            testPlayers[i].deallocate();
            testPlayers[i].close();
            testPlayers[i] = null;
        }

        return numOfPlayers;
    }

    private static boolean isContentTypeSupported(String contentType) {
        // A null protocol asks for every supported type; the comparison trims and ignores case.
        String[] formats = Manager.getSupportedContentTypes(null);
        for (int k = 0; k < formats.length; k++) {
            if (contentType.trim().equalsIgnoreCase(formats[k].trim()))
                return true;
        }
        return false;
    }

    private static Class loadClassByName(String name) {
        try {
                return Class.forName(name);
        } catch (ClassNotFoundException e) {
          // Wraps the checked lookup failure in an Error, so callers need no throws clause.
          throw new NoClassDefFoundError( e.getMessage() );
        }
    } 

    public boolean loaded;
    public Player player;
  private static int activeCount = 0;

     private int volume = 50;
   private String fileName;
     private int loopCount;

    /** Unloads the sound and loads it again with its stored settings. */
    static void reload(SoundEffect soundEffect) {
        // Unloading first releases the current player before a new one is built from the stored
        // volume, file name and loop count.
        soundEffect.unload();
        soundEffect.loadSound(soundEffect.volume, soundEffect.fileName, soundEffect.loopCount);
    }


   public SoundEffect(String fileName, int loopCount) {
        try {
            // The settings are stored before loading so that reload can reuse them.
            this.fileName=fileName;
            this.loopCount=loopCount;
            loaded = false;
            if (!loadSound(volume, fileName, loopCount)) {
                throw new Exception("Can't load sound-> " + fileName);
            }
         System.out.println(fileName+" loaded.");
        }catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /** Rethrows the given throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the erased type parameter is unchecked, so any throwable, checked or not,
        // leaves here undeclared; the return type only lets callers write throw.
        throw (T) thrown;
    }

    private boolean loadSound(int volume, String fileName, int loopCount) {
        try {
            InputStream is = null;
            String fullName = null;
            String type = null;

            // A name ending in wav is used as is; otherwise the first supported type of wma, m4a
            // and aac is chosen and its extension appended, so "music" on a device that supports
            // only audio/m4a opens "music.aac".
            if (fileName.endsWith("wav")) {
                fullName = fileName;
                type = "audio/x-wav";
            } else if (isContentTypeSupported("audio/x-ms-wma")) {
                fullName = fileName + ".wma";
                type = "audio/x-ms-wma";
            } else if (isContentTypeSupported("audio/m4a")) {
                fullName = fileName + ".aac";
                type = "audio/m4a";
            } else if (isContentTypeSupported("audio/aac")) {
                fullName = fileName + ".aac";
                type = "audio/aac";
            } else {
                return false;
            }

       Class cclass=null;
                if(new String().getClass()==null)
                    cclass= loadClassByName("com.taltavik.platform.q");

                else
                 cclass = new String().getClass();
                String filePath="/_2"+fullName;
                is = cclass.getResourceAsStream(filePath);
               
                 System.out.println(filePath);

            this.player = Manager.createPlayer(is, type);
            // The loop count and volume are set before prefetch; if the player offers no
            // VolumeControl, the level is left unchanged.
            this.player.setLoopCount(loopCount);
            this.player.realize();
            VolumeControl vc = (VolumeControl) this.player.getControl("VolumeControl");
            if (vc != null) {
                vc.setLevel(volume);
            }
            this.player.prefetch();
            activeCount ++;
        } catch (Exception e) {
            // A player that failed part way is closed and cleared so that no half-loaded player
            // stays on the instance.
            if (this.player != null) {
                this.player.close();
                this.player = null;
            }
            StringBuffer sb = new StringBuffer();
            sb.append("errorSoundLoad->").append("Sound:");
            sb.append(e);
            System.out.println(sb.toString());
            return false;
        }
        return true;
    }

    /** Dispose sound effect. */
    public final boolean unload() {
        try {
            if (player != null) {
                // A started player is stopped before deallocate and close release its resources.
                if (player.getState() == Player.STARTED) {
                    this.player.stop();
                }
                this.player.deallocate();
                this.player.close();
                this.player = null;
                System.gc();
            }
            activeCount --;
        } catch (Exception e) {
            StringBuffer sb = new StringBuffer();
            sb.append("errorSoundUnload->").append("Sound:");
            sb.append(e);
            System.out.println(sb.toString());

            return false;
        }
        return true;

    }

    public final void playAsync() {
      // Each call starts a new thread that runs a PlayTask, so the caller returns without waiting.
      Thread  t = new Thread(new PlayTask(this));
        t.start();
    }
    
  public final void stopAsync() {
      Thread  t = new Thread(new StopTask(this));
        t.start();
    }

}
