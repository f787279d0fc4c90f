// Stand-in for the host API's GameObject, a location object placed in the scene.
package net.runelite.api;

public interface GameObject
{
	/**
	 * Scene tile of the object's south-west corner.
	 */
	Point getSceneMinLocation();
}
