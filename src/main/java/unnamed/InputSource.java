/*
 * Single-method interface, so it can be given as a lambda.
 */
package unnamed;

/**
 * Makes the PCM players the sound system mixes into.
 */
public interface InputSource {
   PcmMixer newPlayer(int check);
}
