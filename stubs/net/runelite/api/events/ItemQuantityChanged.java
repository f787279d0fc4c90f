// Stand-in for the host API's ItemQuantityChanged event: the quantity of an item on the ground changed.
package net.runelite.api.events;

public class ItemQuantityChanged
{
	/**
	 * Drops all three arguments in this stub, unlike RuneLite, whose event keeps the item and both
	 * quantities.
	 */
	public ItemQuantityChanged(Object item, int oldQuantity, int newQuantity)
	{
	}
}
