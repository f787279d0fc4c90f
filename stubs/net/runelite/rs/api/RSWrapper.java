// Stand-in for the host API's RSWrapper (implemented by TypedResult): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWrapper
{
}
