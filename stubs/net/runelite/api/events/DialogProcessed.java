// Stand-in for the host API's DialogProcessed event: the player chose the option in slot of the dialog component widgetId.
package net.runelite.api.events;

public class DialogProcessed
{
	public DialogProcessed(int widgetId, int slot)
	{
	}
}
