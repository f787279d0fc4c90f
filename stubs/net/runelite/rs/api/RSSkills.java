// Stand-in for the host API's RSSkills (implemented by Skills): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSSkills
{
}
