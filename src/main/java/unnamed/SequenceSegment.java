/*
 * Static-only holder of one shared mixer reference; its constructor throws.
 */
package unnamed;

/**
 * The pcm player the music and the title screen's sounds play through, opened by the audio
 * loading step.
 */
public class SequenceSegment {
	static PcmMixer synth;

	SequenceSegment() throws Throwable {
		throw new Error();
	}
}
