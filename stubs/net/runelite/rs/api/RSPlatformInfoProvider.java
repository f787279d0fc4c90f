// Stand-in for the host API's RSPlatformInfoProvider (implemented by PlatformFlag): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSPlatformInfoProvider
{
}
