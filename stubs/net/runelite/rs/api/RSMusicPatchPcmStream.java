// Stand-in for the host API's RSMusicPatchPcmStream (implemented by MusicPcmStream): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSMusicPatchPcmStream
{
}
