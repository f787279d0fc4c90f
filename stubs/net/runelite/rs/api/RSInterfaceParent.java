// Stand-in for the host API's RSInterfaceParent (implemented by InterfaceParent): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSInterfaceParent
{
	int getId();

	int getModalMode();
}
