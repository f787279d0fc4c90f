// Stand-in for the host API's RSFloorOverlayDefinition (implemented by FloorOverlay): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSFloorOverlayDefinition
{
	void decode(RSBuffer buffer, int len);

	int getPrimaryRgb();

	int getTexture();

	void postDecode();
}
