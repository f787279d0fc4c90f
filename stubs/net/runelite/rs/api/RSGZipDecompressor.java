// Stand-in for the host API's RSGZipDecompressor (implemented by GzipDecompressor): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSGZipDecompressor
{
}
