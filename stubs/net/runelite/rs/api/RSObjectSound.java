// Stand-in for the host API's RSObjectSound (implemented by ObjectSound): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSObjectSound
{
	int getPlane();
}
