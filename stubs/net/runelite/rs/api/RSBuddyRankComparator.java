// Stand-in for the host API's RSBuddyRankComparator (implemented by RankComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSBuddyRankComparator
{
}
