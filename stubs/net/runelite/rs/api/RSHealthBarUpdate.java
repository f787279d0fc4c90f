// Stand-in for the host API's RSHealthBarUpdate (implemented by HealthBarUpdate): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSHealthBarUpdate
{
	int getHealthRatio();
}
