// Stand-in for the host API's RSBufferedFile (implemented by CachedBufferedFile): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSBufferedFile
{
}
