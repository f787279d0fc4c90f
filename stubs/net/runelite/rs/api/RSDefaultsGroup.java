// Stand-in for the host API's RSDefaultsGroup (implemented by CacheGroupKey): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSDefaultsGroup
{
}
