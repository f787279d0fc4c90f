// Stand-in for the host API's RSWorldMapDecoration (implemented by LocPlacement): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapDecoration
{
}
