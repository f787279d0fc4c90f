// Stand-in for the host API's RSAccessFile (implemented by CacheFile): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSAccessFile
{
}
