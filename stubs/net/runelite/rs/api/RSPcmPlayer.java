// Stand-in for the host API's RSPcmPlayer (implemented by PcmMixer): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSPcmPlayer
{
}
