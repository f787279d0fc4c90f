// Stand-in for the host API's RSSkeleton (implemented by Skeleton): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSSkeleton
{
	int getCount();

	int[][] getList();

	int[] getTypes();
}
