/*
 * Only a static executeOp that returns 2 for every opcode and leaves the script's stack alone;
 * constructing the class always throws.
 */
package unnamed;

/**
 * Script opcodes of the 5100 to 5399 range (ChatSender.dispatchById). No opcode of this range is
 * known to this client, so every one is reported as not handled.
 */
public class AppCounters {

   AppCounters() throws Throwable {
      throw new Error();
   }

   /**
    * Returns 2, "not handled"; nothing is popped or pushed.
    */
   static int executeOp(int opcode, Script script, boolean flag, int guard) {
      return 2;
   }
}
