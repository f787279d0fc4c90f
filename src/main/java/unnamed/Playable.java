/*
 * Base of the sounds that streams play, carrying only the cost tally PcmMixer keeps for each pass.
 */
package unnamed;

/**
 * A sound that PcmStreams play. budget counts the cost PcmMixer's scheduling pass has charged to
 * the streams playing it, so one sound cannot take the whole pass.
 */
public abstract class Playable {
   int budget;
}
