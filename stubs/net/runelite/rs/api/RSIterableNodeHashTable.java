// Stand-in for the host API's RSIterableNodeHashTable (implemented by NodeHashTable): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSIterableNodeHashTable
{
	RSNode get(long key);

	void put(Node node, long key);
}
