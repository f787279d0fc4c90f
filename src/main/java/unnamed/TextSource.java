/*
 * Base type for font metrics, with a static escaper for player text. The escaper replaces each '<'
 * and '>' one for one and copies every other character unchanged, so "a<b>" becomes "a<lt>b<gt>".
 */
package unnamed;

/**
 * The metrics a WrappedText lays its cells out with: the advance of each character (indexed by
 * its code, 0 for a character the font lacks) and the height of one line. A font fills both; fonts
 * are cached by id, hence the dual node.
 */
public abstract class TextSource extends BaseDefinition {
   /**
    * Covers the character codes 0 to 255 only.
    */
   int[] charWidths = new int[256];
   int lineHeight;

   /**
    * Escapes the angle brackets of player text as the tags "<lt>" and "<gt>", so that it cannot
    * open markup tags such as "<img=19>" when drawn.
    */
   public static String decode(String text) {
      StringBuilder builder = new StringBuilder(text.length());

      for (int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if (c == '<') {
            builder.append("<lt>");
         } else if (c == '>') {
            builder.append("<gt>");
         } else {
            builder.append(c);
         }
      }

      return builder.toString();
   }
}
