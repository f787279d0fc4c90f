// Stand-in for the host API's ObjectComposition, the definition of a location object.
package net.runelite.api;

public interface ObjectComposition
{
	int getId();
}
