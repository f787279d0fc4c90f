/*
 * Wraps a request object as a Callable that blocks until the request finishes, then returns its
 * reply. Each wait method polls in a loop, sleeping 10 ms while poll returns true, and then asks
 * for the response. An IOException during polling becomes an HttpResponse carrying the error text
 * instead of propagating. A separate static check compares the stored player count with the client
 * limit.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RestQueryTask implements Callable {
    public static final int STATE_NINETY_SIX = 96;
    public static final int STATE_THIRTY_FIVE = 35;
    static String lastError;
    static int sharedCounter;
    final MathUtil request;
    public static final int STATE_FOURTEEN = 14;
    final GameContext gameContext;
    public static final int STATE_THREE = 3;
    static final int STATE_FORTY_FIVE = 45;
    static final int STATE_TWO = 2;
    static final int STATE_ZERO = 0;
  
    /**
     * Same wait as call, with different poll and getResponse arguments and no RuntimeException
     * wrapping. awaitReplyAlt, awaitReplyB and awaitReplyC repeat it.
     */
    public Object awaitReply() throws Exception {
      try {
         while(this.request.poll(2121591035)) {
            ScriptOps.sleep((long)10);
         }
      } catch (IOException e) {
         return new HttpResponse("Error servicing REST query: " + e.getMessage());
      }

      return this.request.getResponse((byte)33);
   }

    /**
     * Blocks the calling thread until poll returns false. An IOException yields an error
     * HttpResponse, and a RuntimeException is rethrown wrapped with a location tag.
     */
    @Override
    public Object call() throws Exception {
        try {
            try {
                while (this.request.poll(1004771293)) {
                    ScriptOps.sleep((long) 10);
                }
            } catch (IOException e) {
                return new HttpResponse("Error servicing REST query: " + e.getMessage());
            }

            return this.request.getResponse((byte) 15);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "aw.call(" + ')');
        }
    }

    /**
     * Full when the preferences count reaches or passes the scaled client.maxPlayerCount. On that
     * path, a flag of 1 throws IllegalStateException.
     */
    static boolean isPlayerCountFull(byte flag) {
        try {
            boolean full;
            if (LoginSession.preferences.getPlayerCount(1611340914) >= client.maxPlayerCount * 676583951) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }
                full = true;
            } else {
                full = false;
            }
            return full;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "aw.pe(" + ')');
        }
    }

    public Object awaitReplyAlt() throws Exception {
        try {
            while (this.request.poll(1220146093)) {
                ScriptOps.sleep((long) 10);
            }
        } catch (IOException e) {
            return new HttpResponse("Error servicing REST query: " + e.getMessage());
        }

        return this.request.getResponse((byte) 97);
    }

    public Object awaitReplyB() throws Exception {
        try {
            while (this.request.poll(2076805222)) {
                ScriptOps.sleep((long) 10);
            }
        } catch (IOException e) {
            return new HttpResponse("Error servicing REST query: " + e.getMessage());
        }

        return this.request.getResponse((byte) 35);
    }

    /**
     * Both references are kept final, and only request is read by the wait methods.
     */
    RestQueryTask(GameContext gameContext, MathUtil request) {
        this.gameContext = gameContext;
        this.request = request;
    }

    public Object awaitReplyC() throws Exception {
        try {
            while (this.request.poll(1534158310)) {
                ScriptOps.sleep((long) 10);
            }
        } catch (IOException e) {
            return new HttpResponse("Error servicing REST query: " + e.getMessage());
        }

        return this.request.getResponse((byte) 60);
    }
}
