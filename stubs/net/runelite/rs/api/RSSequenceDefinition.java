// Stand-in for the host API's RSSequenceDefinition (reached only through casts): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSSequenceDefinition
{
	int[] getFrameIDs();

	boolean isCachedModelIdSet();

	void setId(int id);
}
