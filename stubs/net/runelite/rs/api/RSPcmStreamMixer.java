// Stand-in for the host API's RSPcmStreamMixer (implemented by PcmStreamMixer): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSPcmStreamMixer
{
	void addSubStream(RSPcmStream subStream);

	void advance(int ticks);

	void mixBlock(int[] samples, int offset, int length);

	void mixSamples(int[] samples, int offset, int length);

	void tick(int ticks);

	void tickAlt(int ticks);

	void tickBase(int ticks);
}
