// Stand-in for the host API's RSKitDefinition (implemented by KitDefinition): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSKitDefinition
{
}
