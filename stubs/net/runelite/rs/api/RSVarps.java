// Stand-in for the host API's RSVarps (implemented by VarpStore): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSVarps
{
}
