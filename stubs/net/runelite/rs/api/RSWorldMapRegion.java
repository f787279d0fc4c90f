// Stand-in for the host API's RSWorldMapRegion (implemented by MapRegion): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapRegion
{
}
