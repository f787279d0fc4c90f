// Stand-in for the host API's RSWorldMapLabel (implemented by MapLabel): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapLabel
{
}
