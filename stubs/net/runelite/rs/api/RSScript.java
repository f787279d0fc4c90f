// Stand-in for the host API's RSScript (implemented by Script): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSScript
{
	int[] getInstructions();

	int getIntArgumentCount();

	int[] getIntOperands();

	int getStringArgumentCount();
}
