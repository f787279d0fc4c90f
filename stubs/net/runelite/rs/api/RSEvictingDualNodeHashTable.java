// Stand-in for the host API's RSEvictingDualNodeHashTable (implemented by DualNodeLruCache): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSEvictingDualNodeHashTable
{
	RSDualNode get(long id);

	int getCapacity();

	RSIterableDualNodeQueue getDeque();

	RSDualNode getDualNode();

	float getThreshold();

	int getTmpCapacity();

	void increaseCapacity(int capacity);

	boolean isTrashing();

	void put(RSDualNode n, long key);

	void reset();

	void resize(int capacity);

	void setThreshold(float t);
}
