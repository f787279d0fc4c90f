// Stand-in for the host API's RSFrames (implemented by AnimationFrames): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSFrames
{
	RSAnimation[] getFrames();
}
