// Stand-in for the host API's RSVorbisSample (implemented by VorbisSample): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSVorbisSample
{
}
