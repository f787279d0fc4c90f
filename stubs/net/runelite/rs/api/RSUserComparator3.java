// Stand-in for the host API's RSUserComparator3 (implemented by WorldComparator3): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSUserComparator3
{
}
