// Stand-in for the host API's TitleScreenDrawn event: the title screen was drawn, so the host can draw over it.
package net.runelite.api.events;

public class TitleScreenDrawn
{
}
