// Stand-in for the host API's RSPcmStreamMixerListener (implemented by AbstractMixerListener): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSPcmStreamMixerListener
{
}
