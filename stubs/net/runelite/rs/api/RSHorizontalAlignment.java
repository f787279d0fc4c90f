// Stand-in for the host API's RSHorizontalAlignment (implemented by Alignment): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSHorizontalAlignment
{
	int getAltValue();

	int getValue();

	int getValueAt(int slot);
}
