/*
 * Static holder of an empty callback; the constructor always throws, so only notifyMove is used.
 */
package unnamed;

/**
 * Told when a music request is released: its song, by group and file of its archive, stopped.
 */
public class InputHandler {
   /**
    * Nothing in this client listens for released songs, so this does nothing.
    */
   static void notifyMove(int groupId, int fileId, byte check) {
   }

   InputHandler() throws Throwable {
      throw new Error();
   }
}
