/*
 * A static entry point for opcodes 6300 to 6599; executeOp ignores every argument, the script
 * included, and always returns 2.
 */
package unnamed;

/**
 * Script opcodes of the 6300 to 6599 range (ChatSender.dispatchById). No opcode of this range is
 * known to this client, so every one is reported as not handled.
 */
public class Opcode6300Handler {

   /**
    * Throws, so no instance is ever made.
    */
   Opcode6300Handler() throws Throwable {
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
