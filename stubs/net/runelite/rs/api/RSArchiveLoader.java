// Stand-in for the host API's RSArchiveLoader (implemented by ArchiveLoader): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSArchiveLoader
{
}
