// Stand-in for the host API's Node, a node of the client's linked lists and hash tables.
package net.runelite.api;

public interface Node
{
	/**
	 * The following node in the list; a bucket's sentinel when the list ends.
	 */
	Node getNext();
}
