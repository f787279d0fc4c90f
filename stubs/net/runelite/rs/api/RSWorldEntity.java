// Stand-in for the host API's RSWorldEntity (implemented by MovementEntity): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.WorldView;

public interface RSWorldEntity
{
	int getAltX();

	int getDepth();

	int getHeight();

	int getSubX();

	int getWidth();

	int getWidthAt(byte flag);

	WorldView getWorldView();

	int getX();

	int getXAt(int initialX);

	int getY();

	int getYAt(int initialX);
}
