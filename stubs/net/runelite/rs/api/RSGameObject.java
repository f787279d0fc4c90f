// Stand-in for the host API's RSGameObject (reached only through casts): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.coords.WorldArea;

public interface RSGameObject
{
	int getEndX();

	int getEndY();

	RSRenderable getRenderable();

	int getStartX();

	int getStartY();

	WorldArea getWorldArea();

	int sizeX();

	int sizeY();
}
