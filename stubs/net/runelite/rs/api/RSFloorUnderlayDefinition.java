// Stand-in for the host API's RSFloorUnderlayDefinition (implemented by FloorUnderlay): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSFloorUnderlayDefinition
{
}
