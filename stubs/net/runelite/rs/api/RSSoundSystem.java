// Stand-in for the host API's RSSoundSystem (implemented by SoundSystem): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSSoundSystem
{
}
