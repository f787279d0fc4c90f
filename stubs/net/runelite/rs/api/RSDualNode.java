// Stand-in for the host API's RSDualNode (implemented by BaseDefinition): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSDualNode
{
	RSDualNode previousDual();
}
