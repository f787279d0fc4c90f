/*
 * Defines one language instance and a static slot for the guest clan channel, and answers the
 * script dispatcher for opcodes 3100 to 3199.
 */
package unnamed;

/**
 * A client language: text folding and sorting treat some letters by it. Also holds the guest clan
 * channel, the one a negative channel index selects.
 */
public class EventSink {
   // The language that keeps n-tilde a letter of its own.
   static final EventSink PRIMARY = new EventSink();
   /**
    * Static, so one guest channel serves every caller.
    */
   static FrameContext guestClanChannel;

   EventSink() {
   }

   /**
    * Script opcodes 3100 to 3199. This tree holds no handler for them, so every one is reported
    * unhandled (2), as the dispatcher does for an opcode no range claims.
    */
   static int executeOp(int opcode, Script args, boolean flag, int guard) {
      return 2;
   }
}
