/*
 * A static slot only; the constructor throws, so no instance exists.
 */
package unnamed;

/**
 * Holds the model archive PcmMixer.setGlobalOutputs hands over with the loc archive.
 */
public class OutputHolder {
   static Archive secondaryArchive;

   OutputHolder() throws Throwable {
      throw new Error();
   }
}
