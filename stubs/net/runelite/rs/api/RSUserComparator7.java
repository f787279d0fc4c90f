// Stand-in for the host API's RSUserComparator7 (implemented by ValueComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSUserComparator7
{
}
