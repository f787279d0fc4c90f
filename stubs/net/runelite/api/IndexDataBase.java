// Stand-in for the host API's IndexDataBase, the view of one cache archive: no member is reached through it yet.
package net.runelite.api;

public interface IndexDataBase
{
}
