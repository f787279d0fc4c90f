// Stand-in for the host API's RSUserComparator10 (implemented by IndexComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSUserComparator10
{
}
