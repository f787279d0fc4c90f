// Stand-in for the host API's RSViewportMouse (implemented by ViewportClipper): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSViewportMouse
{
}
