// Stand-in for the host API's RSWorldMapIcon_0 (implemented by WorldMapIcon2): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapIcon_0
{
	int getBaseY();
}
