// Stand-in for the host API's IntegerNode, a hash table node that holds one int.
package net.runelite.api;

public interface IntegerNode
{
	int getValue();
}
