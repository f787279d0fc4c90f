// Stand-in for the host API's WorldChanged event: the client switched to another world.
package net.runelite.api.events;

public class WorldChanged
{
}
