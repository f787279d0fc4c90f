// Stand-in for the host API's RSUserComparator5 (implemented by PlayerSortComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSUserComparator5
{
}
