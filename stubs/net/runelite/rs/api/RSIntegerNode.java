// Stand-in for the host API's RSIntegerNode (implemented by IntegerNode2): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSIntegerNode
{
	int getValue();
}
