/*
 * Accepts a character that is an ASCII letter or a digit; the guard byte is never read.
 */
package unnamed;

/**
 * The text field's character class 2: ASCII letters and digits.
 */
public class AlphanumericFilter {

   AlphanumericFilter() throws Throwable {
      throw new Error();
   }

   public static boolean isAlphanumeric(char c, byte guard) {
      return StringUtil2.isAsciiLetter(c, (byte) 0) || Point2.isDigit(c, (byte) 0);
   }
}
