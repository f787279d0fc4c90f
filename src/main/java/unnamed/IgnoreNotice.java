package unnamed;

/**
 * The notice shown when a friend add names someone on the ignore list.
 */
public class IgnoreNotice {
   static final String PREFIX = "Please remove ";
   static final String SUFFIX = " from your ignore list first.";

   IgnoreNotice() throws Throwable {
      throw new Error();
   }

   /**
    * Shows the notice as a type-30 message; the guard is not read.
    */
   static void warnIgnored(String name, int guard) {
      UrlRequest.logRequest(30, "", PREFIX + name + SUFFIX, 0);
   }
}
