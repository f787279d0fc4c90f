// Stand-in for the host API's Nameable, anything with a player name (friends, ignores): no member is reached through it yet.
package net.runelite.api;

public interface Nameable
{
}
