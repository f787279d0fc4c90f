// Stand-in for the host API's RSIterableNodeHashTableIterator (implemented by NodeHashTableIterator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSIterableNodeHashTableIterator
{
}
