// Stand-in for the host API's RSDbRowType (implemented by DbRow): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSDbRowType
{
	Object[] getColumnType(int i);

	int getTableId();
}
