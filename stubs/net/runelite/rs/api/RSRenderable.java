// Stand-in for the host API's RSRenderable (reached only through casts): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import java.awt.Rectangle;

public interface RSRenderable
{
	Rectangle getCachedBounds();

	RSModel getModel();
}
