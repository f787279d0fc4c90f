// Stand-in for the host API's RSNodeHashTable (implemented by NodeHashTable2): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSNodeHashTable extends Iterable
{
	RSNode get(long hash);

	RSNode[] getBuckets();
}
