/*
 * TOKEN and BEARER are the two fixed schemes, each holding only its name; colorTag builds text
 * markup, and executeOp answers for a block of script opcodes.
 */
package unnamed;

/**
 * An Authorization header scheme (TOKEN, BEARER), and the colour markup tags of drawn text.
 */
public class ColorMath {
   static final ColorMath TOKEN = new ColorMath("Token");
   static final ColorMath BEARER = new ColorMath("Bearer");
   final String name;

   ColorMath(String name) {
      this.name = name;
   }

   /**
    * The scheme's name as the Authorization header starts with it.
    */
   String scheme(byte guard) {
      return this.name;
   }

   /**
    * The tag that draws the text after it in colour rgb, for example "<col=ff00>" for green.
    */
   static String colorTag(int rgb, int guard) {
      // toHexString gives lower-case hex without leading zeros, so 0xFF0000 gives "<col=ff0000>"
      // and 255 gives "<col=ff>", while a negative rgb gives eight digits.
      return "<col=" + Integer.toHexString(rgb) + ">";
   }

   /**
    * Script opcodes 3700 to 3799. This tree holds no handler for them, so every one is reported
    * unhandled (2), as the dispatcher does for an opcode no range claims.
    */
   static int executeOp(int opcode, Script args, boolean flag, int guard) {
      return 2;
   }
}
