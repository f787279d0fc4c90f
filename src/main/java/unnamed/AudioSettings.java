/*
 * Holds one shared audio setting; the constructor always throws.
 */
package unnamed;

/**
 * The PCM output settings shared by the mixers and synths.
 */
public class AudioSettings {
   /**
    * Output sample rate in Hz, stored encoded (read as 786316707 * outputRate); 0 until audio is
    * set up.
    */
   static int outputRate;

   AudioSettings() throws Throwable {
      throw new Error();
   }
}
