// Stand-in for the host API's RSVorbisResidue (implemented by ResidueDecoder): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSVorbisResidue
{
}
