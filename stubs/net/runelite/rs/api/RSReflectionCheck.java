// Stand-in for the host API's RSReflectionCheck (implemented by StartupLoader): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSReflectionCheck
{
}
