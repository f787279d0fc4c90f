// Stand-in for the host API's RSUserComparator8 (implemented by StorageFactory): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSUserComparator8
{
}
