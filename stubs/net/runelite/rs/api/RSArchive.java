// Stand-in for the host API's RSArchive (implemented by Archive2): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSArchive
{
	int getIndex();
}
