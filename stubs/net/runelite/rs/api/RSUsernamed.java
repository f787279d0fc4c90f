// Stand-in for the host API's RSUsernamed (implemented by ModelSource): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSUsernamed
{
}
