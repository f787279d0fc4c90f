// Stand-in for the host API's ItemQuantityChanged event: the quantity of an item on the ground changed.
package net.runelite.api.events;

public class ItemQuantityChanged
{
	private final Object item;
	private final int oldQuantity;
	private final int newQuantity;

	public ItemQuantityChanged(Object item, int oldQuantity, int newQuantity)
	{
		this.item = item;
		this.oldQuantity = oldQuantity;
		this.newQuantity = newQuantity;
	}

	public Object getItem()
	{
		return item;
	}

	public int getOldQuantity()
	{
		return oldQuantity;
	}

	public int getNewQuantity()
	{
		return newQuantity;
	}
}
