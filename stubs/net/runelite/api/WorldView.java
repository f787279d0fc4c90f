// Stand-in for the host API's WorldView, one loaded scene (the main one or a moving entity's): no member is reached through it yet.
package net.runelite.api;

public interface WorldView
{
}
