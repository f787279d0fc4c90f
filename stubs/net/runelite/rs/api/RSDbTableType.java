// Stand-in for the host API's RSDbTableType (implemented by DbTable): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSDbTableType
{
	Object[][] getDefaultValues();

	int[][] getTypes();
}
