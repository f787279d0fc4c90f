// Stand-in for the host API's RSMusicTrack (implemented by MidiTrack): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSMusicTrack
{
}
