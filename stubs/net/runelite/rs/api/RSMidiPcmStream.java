// Stand-in for the host API's RSMidiPcmStream (implemented by MidiSynth): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSMidiPcmStream
{
	void setPcmStreamVolume(int volume);
}
