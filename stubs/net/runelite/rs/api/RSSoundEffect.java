// Stand-in for the host API's RSSoundEffect (implemented by SoundEffect): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSSoundEffect
{
	RSRawSound toRawAudioNode();
}
