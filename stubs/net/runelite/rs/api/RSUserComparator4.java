// Stand-in for the host API's RSUserComparator4 (implemented by OrderComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSUserComparator4
{
}
