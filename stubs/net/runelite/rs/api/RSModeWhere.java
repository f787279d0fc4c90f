// Stand-in for the host API's RSModeWhere (implemented by CameraMode): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSModeWhere
{
	int getCode();

	int getLevel();

	int getValue(int ignored);
}
