// Stand-in for the host API's RSObjectNode (implemented by ValueNode): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSObjectNode
{
	Object getValue();
}
