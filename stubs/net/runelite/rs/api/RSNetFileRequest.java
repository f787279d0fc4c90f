// Stand-in for the host API's RSNetFileRequest (implemented by MidiTrack): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSNetFileRequest
{
}
