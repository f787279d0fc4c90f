// Stand-in for the host API's Widget, one interface component.
package net.runelite.api.widgets;

public interface Widget
{
	int getId();

	int getIndex();

	int getClickMask();
}
