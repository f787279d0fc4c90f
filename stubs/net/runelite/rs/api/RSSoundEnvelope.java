// Stand-in for the host API's RSSoundEnvelope (implemented by SoundEnvelope): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSSoundEnvelope
{
}
