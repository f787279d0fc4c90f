// Stand-in for the host API's RSInvDefinition (implemented by InventoryDefinition): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSInvDefinition
{
}
