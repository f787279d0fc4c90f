// Stand-in for the host API's RSSoundCache (implemented by SoundCache): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSSoundCache
{
}
