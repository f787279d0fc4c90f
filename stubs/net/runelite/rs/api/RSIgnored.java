// Stand-in for the host API's RSIgnored (implemented by IgnoreEntry): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSIgnored
{
}
