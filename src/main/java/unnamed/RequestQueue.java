package unnamed;

/**
 * Holds the archive of music samples that start-up opens for the sound cache.
 */
public class RequestQueue {
   static Archive2 fileArchive;

   RequestQueue() throws Throwable {
      throw new Error();
   }
}
