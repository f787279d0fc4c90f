/*
 * A single pass copies the name's characters and skips each span from '<' to the next '>', so only
 * text outside the tags remains.
 */
package unnamed;

/**
 * Cleans a name a script passes in before it is looked up.
 */
public class NameFormatter {

   NameFormatter() throws Throwable {
      throw new Error();
   }

   /**
    * Drops every markup tag from '<' to the next '>', such as the icon tag ChatIconType.imgTag puts
    * before a name; an unclosed '<' is kept with the rest. A null name gives null. The guard is not
    * read.
    */
   static String format(String name, int guard) {
      if (name == null) {
         return null;
      }

      StringBuilder text = new StringBuilder(name.length());
      int i = 0;
      while (i < name.length()) {
         char c = name.charAt(i);
         // indexOf finds the first '>' after i, so "a<b<c>d" gives "ad": the second '<' falls
         // inside the dropped span.
         int end = c == '<' ? name.indexOf('>', i) : -1;
         if (end != -1) {
            i = end + 1;
         } else {
            text.append(c);
            ++i;
         }
      }

      return text.toString();
   }
}
