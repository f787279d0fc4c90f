// Stand-in for the host API's Deque, the view of a node deque (a friend list's pending logins): no member is reached through it yet.
package net.runelite.api;

public interface Deque
{
}
