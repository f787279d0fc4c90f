// Stand-in for the host API's VarClientStrChanged event: the client string variable at this index changed.
package net.runelite.api.events;

public class VarClientStrChanged
{
	/**
	 * Drops the index in this stub, unlike RuneLite, whose event keeps it for getIndex.
	 */
	public VarClientStrChanged(int index)
	{
	}
}
