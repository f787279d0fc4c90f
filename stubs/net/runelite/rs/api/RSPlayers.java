// Stand-in for the host API's RSPlayers (implemented by PlayerSync): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSPlayers
{
	int getCount();

	int[] getIndices();
}
