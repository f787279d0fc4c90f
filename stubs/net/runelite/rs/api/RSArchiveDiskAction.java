// Stand-in for the host API's RSArchiveDiskAction (implemented by ArchiveDiskEntry): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSArchiveDiskAction
{
}
