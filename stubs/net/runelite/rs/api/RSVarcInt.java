// Stand-in for the host API's RSVarcInt (implemented by VarcIntDefinition): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSVarcInt
{
}
