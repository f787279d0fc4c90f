// Stand-in for the host API's RSMusicPatch (implemented by MusicPatch): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSMusicPatch
{
}
