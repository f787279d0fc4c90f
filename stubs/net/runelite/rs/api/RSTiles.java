// Stand-in for the host API's RSTiles (implemented by LightingState, SceneLocLoader): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSTiles
{
}
