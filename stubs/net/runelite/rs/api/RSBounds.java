// Stand-in for the host API's RSBounds (implemented by Rectangle): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSBounds
{
}
