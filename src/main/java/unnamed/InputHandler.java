package unnamed;

/**
 * Told when a music request is released: its song, by group and file of its archive, stopped.
 */
public class InputHandler {
   /**
    * The group and file of the song released last, -1 before any.
    */
   static int stoppedGroupId = -1;
   static int stoppedFileId = -1;

   static void notifyMove(int groupId, int fileId, byte check) {
      stoppedGroupId = groupId;
      stoppedFileId = fileId;
   }

   InputHandler() throws Throwable {
      throw new Error();
   }
}
