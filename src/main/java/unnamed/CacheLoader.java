package unnamed;

/**
 * Holds the map archive, opened at start-up, that map regions are loaded from.
 */
public class CacheLoader {
   static Archive2 mapArchive;

   CacheLoader() throws Throwable {
      throw new Error();
   }
}
