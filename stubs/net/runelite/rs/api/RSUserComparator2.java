// Stand-in for the host API's RSUserComparator2 (implemented by OrderedComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSUserComparator2
{
}
