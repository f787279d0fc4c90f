/*
 * One pass builds the key. Separators only set a pending flag, and the flag becomes a single '_'
 * when the next letter or digit arrives, so separators at either end never reach the key.
 */
package unnamed;

/**
 * Turns a typed player name into the key names are compared and looked up by (Username).
 */
public class NameUtil {
   /**
    * The longest name: a base-37 name holds at most 12 digits (LocationMessage.toBase37Name).
    */
   static final int MAX_LENGTH = 12;

   NameUtil() throws Throwable {
      throw new Error();
   }

   static boolean isSeparator(char c) {
      return c == ' ' || c == '\u00a0' || c == '_' || c == '-';
   }

   /**
    * Lower-cases the name, drops separators (space, non-breaking space, '_' and '-') at both ends
    * and turns every run of them inside into one '_'. For example " Big  Bob_" gives "big_bob".
    * Null for a null name, a character other than a letter, a digit or a separator, or a result
    * that is empty or longer than MAX_LENGTH. The login type and the guard are not read.
    */
   static String toLookupKey(String name, LoginType loginType, int guard) {
      if (name == null) {
         return null;
      }

      StringBuilder key = new StringBuilder(name.length());
      boolean pendingSeparator = false;
      for (int i = 0; i < name.length(); ++i) {
         char c = name.charAt(i);
         if (isSeparator(c)) {
            // The flag is set only when the key already has text, so leading separators are
            // dropped. Trailing ones set it, but no later character writes it out.
            pendingSeparator = key.length() > 0;
         } else if (Character.isLetterOrDigit(c)) {
            if (pendingSeparator) {
               key.append('_');
               pendingSeparator = false;
            }

            key.append(Character.toLowerCase(c));
         } else {
            return null;
         }
      }

      // Length is checked after runs are collapsed, so "a  b" counts as 3 and a 13-character
      // result gives null.
      return key.length() == 0 || key.length() > MAX_LENGTH ? null : key.toString();
   }
}
