// Stand-in for the host API's WidgetPositioned event: a component was placed in this cycle's layout.
package net.runelite.api.events;

public class WidgetPositioned
{
}
