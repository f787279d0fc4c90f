// Stand-in for the host API's RSWorldMapSectionType (implemented by MapSectionType): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapSectionType
{
	int getCategory();

	int getCategoryFor(int guard);

	int getSectionCategory();
}
