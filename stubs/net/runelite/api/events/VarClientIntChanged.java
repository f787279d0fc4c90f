// Stand-in for the host API's VarClientIntChanged event: the client int variable at this index changed.
package net.runelite.api.events;

public class VarClientIntChanged
{
	/**
	 * Drops the index in this stub, unlike RuneLite, whose event keeps it for getIndex.
	 */
	public VarClientIntChanged(int index)
	{
	}
}
