// Stand-in for the host API's RSFloorDecoration (implemented by GroundDecoration): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSFloorDecoration
{
	RSModel getModel();

	void setPlane(int groundObjectPlane);
}
