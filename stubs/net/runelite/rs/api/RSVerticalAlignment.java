// Stand-in for the host API's RSVerticalAlignment (implemented by VerticalAlignment): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSVerticalAlignment
{
	int getFlags();

	int getId();

	int getIdOrDefault(int check);
}
