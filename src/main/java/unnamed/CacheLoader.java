/*
 * Opens the disk cache files at start-up into Decompressor's static fields; mapArchive is kept
 * here on its own.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Holds the map archive, opened at start-up, that map regions are loaded from.
 */
public class CacheLoader {
   static Archive2 mapArchive;

   /**
    * Opens the disk cache's data file, master index and index files 0 to indexCount - 1 into
    * Decompressor, in the directory CacheLocation picks. mode is not read.
    */
   static void open(String cacheName, String location, int cacheIndex, int mode, int indexCount, int guard) throws IOException {
      File directory = CacheLocation.locateCacheFile(cacheName, location, cacheIndex, (byte) 2);
      // Creates the cache directory if it is missing; mkdirs returns false rather than throwing
      // when it cannot.
      directory.mkdirs();
      // The data file gets a buffer of ten sectors; each index file gets a fixed 6000 bytes.
      Decompressor.dataFile = new CachedBufferedFile(new CacheFile(new File(directory, RouteStrategy.mainFileCacheName), "rw", -1L), DiskStore.SECTOR_SIZE * 10, 0);
      Decompressor.indexFile = new CachedBufferedFile(new CacheFile(new File(directory, Matrix4.CACHE_FILE_NAME), "rw", -1L), 6000, 0);
      Decompressor.indexFiles = new CachedBufferedFile[indexCount];
      // Each index file's name is the base name with its number appended, giving one file for each
      // index from 0 to indexCount - 1.
      for (int i = 0; i < indexCount; ++i) {
         Decompressor.indexFiles[i] = new CachedBufferedFile(new CacheFile(new File(directory, Interpolation.mainCacheIndexFile + i), "rw", -1L), 6000, 0);
      }
   }

   CacheLoader() throws Throwable {
      throw new Error();
   }
}
