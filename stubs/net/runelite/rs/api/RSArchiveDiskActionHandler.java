// Stand-in for the host API's RSArchiveDiskActionHandler (implemented by ArchiveDiskWorker): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSArchiveDiskActionHandler
{
}
