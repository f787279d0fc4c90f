/*
 * Two stateless static helpers: one copies the head of a shared file into a new array, the other
 * maps a level back through exp.
 */
package unnamed;

/**
 * Reads the 24 random-data bytes from the random data file, and turns a volume level into the
 * sound distance that WorldMapSection.logToLevel turns back.
 */
public class ResourceLoader {

   ResourceLoader() throws Throwable {
      throw new Error();
   }

   /**
    * The first 24 bytes of Decompressor.extraFile; all zero when there is no such file or it
    * cannot be read (UrlRequest.writeToDataFile writes them). The guard is not read.
    */
   static byte[] loadBytes(int guard) {
      byte[] data = new byte[24];
      if (Decompressor.extraFile != null) {
         try {
            Decompressor.extraFile.seek(0L);
            Decompressor.extraFile.readFully(data);
         } catch (Exception e) {
            // A failed read, such as a file shorter than 24 bytes, yields a fresh zeroed array
            // rather than a partly filled one.
            data = new byte[24];
         }
      }

      return data;
   }

   /**
    * The inverse of WorldMapSection.logToLevel: exp((level / 256 + 7) * logDivisor), rounded. The
    * guard is not read.
    */
   static int levelToLog(int level, int guard) {
      // Level 0 gives round(exp(7 * logDivisor)); each further 256 multiplies the result by
      // exp(logDivisor).
      return (int) Math.round(Math.exp(((double) level / 256.0D + 7.0D) * MathConstants.logDivisor));
   }
}
