// Stand-in for the host API's Model, a renderable 3D model.
package net.runelite.api;

import java.awt.Shape;

public interface Model
{
	/**
	 * Canvas outline of the model placed at local (localX, localY), turned by orientation and
	 * standing on tileHeight.
	 */
	Shape getConvexHull(int localX, int localY, int orientation, int tileHeight);
}
