package unnamed;

/**
 * The reflection checks the server asked for (StartupLoader nodes), queued until they are
 * answered; emptied when the client goes back to the login screen. Also the script opcodes of the
 * 3200 range, of which none is known to this client.
 */
public class ReflectionCacheQueue {
   static LinkedQueue queue = new LinkedQueue();

   ReflectionCacheQueue() throws Throwable {
      throw new Error();
   }

   /**
    * Returns 2, "not handled", for every opcode; nothing is popped or pushed.
    */
   static int executeOp(int opcode, Script script, boolean flag, int guard) {
      return 2;
   }
}
