// Stand-in for the host API's RSGraphicsDefaults (implemented by GraphicsDefaultsConfig): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSGraphicsDefaults
{
}
