/*
 * A static entry point for script opcodes in two ranges; executeOp ignores all of its arguments
 * and returns the constant 2.
 */
package unnamed;

/**
 * Script opcodes of the 1200 and 2200 ranges (ChatSender.dispatchById). No opcode of this range is
 * known to this client, so every one is reported as not handled.
 */
public class Opcode1200Handler {

   /**
    * Throws, so the class is never instantiated.
    */
   Opcode1200Handler() throws Throwable {
      throw new Error();
   }

   /**
    * Returns 2, "not handled", the answer every opcode handler gives for an opcode it does not
    * know; nothing is popped or pushed.
    */
   static int executeOp(int opcode, Script script, boolean flag, int guard) {
      return 2;
   }
}
