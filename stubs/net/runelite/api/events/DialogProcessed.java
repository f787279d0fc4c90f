// Stand-in for the host API's DialogProcessed event: the player chose the option in slot of the dialog component widgetId.
package net.runelite.api.events;

public class DialogProcessed
{
	private final int widgetId;
	private final int slot;

	public DialogProcessed(int widgetId, int slot)
	{
		this.widgetId = widgetId;
		this.slot = slot;
	}

	public int getWidgetId()
	{
		return widgetId;
	}

	public int getSlot()
	{
		return slot;
	}
}
