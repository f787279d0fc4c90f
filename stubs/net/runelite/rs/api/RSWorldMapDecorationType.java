// Stand-in for the host API's RSWorldMapDecorationType (implemented by MapDecorationType): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSWorldMapDecorationType
{
	int getValue();

	int getValue(int i);

	int getValue2();
}
