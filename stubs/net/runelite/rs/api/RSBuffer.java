// Stand-in for the host API's RSBuffer (implemented by Buffer): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSBuffer
{
}
