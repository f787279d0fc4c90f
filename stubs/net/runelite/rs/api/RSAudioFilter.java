// Stand-in for the host API's RSAudioFilter (implemented by IirAudioFilter): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSAudioFilter
{
}
