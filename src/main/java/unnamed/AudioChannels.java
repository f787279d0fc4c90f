/*
 * Holds one global flag that AudioSample.play reads to choose mono or stereo mixing.
 */
package unnamed;

/**
 * Whether PCM output is stereo: the mix buffers then hold interleaved left and right samples.
 */
public class AudioChannels {
   static boolean stereo;

   AudioChannels() throws Throwable {
      throw new Error();
   }
}
