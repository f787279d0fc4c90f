// Stand-in for the host API's RSRouteStrategy (implemented by RouteStrategy2): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSRouteStrategy
{
}
