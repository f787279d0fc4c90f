// Stand-in for the host API's RSSoftWrapper (implemented by SoftCacheNode): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSSoftWrapper
{
}
