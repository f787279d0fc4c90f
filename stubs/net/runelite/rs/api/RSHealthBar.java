// Stand-in for the host API's RSHealthBar (implemented by HealthBarQueue): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSHealthBar
{
	RSHealthBarDefinition getDefinition();

	RSIterableNodeDeque getUpdates();
}
