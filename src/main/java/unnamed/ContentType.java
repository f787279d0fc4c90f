/*
 * Wraps one media type name for HTTP headers; JSON is the only shared instance here, and scheme
 * hands back the stored name unchanged.
 */
package unnamed;

/**
 * The content type of an HTTP body, as the Content-Type and Accept headers name it.
 */
public class ContentType {
   static final ContentType JSON = new ContentType("application/json");
   final String name;

   ContentType(String name) {
      this.name = name;
   }

   /**
    * The type as a header writes it, for example "application/json".
    */
   String scheme(byte guard) {
      return this.name;
   }
}
