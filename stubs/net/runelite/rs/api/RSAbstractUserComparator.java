// Stand-in for the host API's RSAbstractUserComparator (implemented by ComparatorChain): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSAbstractUserComparator
{
}
