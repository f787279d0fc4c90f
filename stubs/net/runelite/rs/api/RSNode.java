// Stand-in for the host API's RSNode (implemented by Node2): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSNode extends Node
{
}
