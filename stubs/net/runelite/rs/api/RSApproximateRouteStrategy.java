// Stand-in for the host API's RSApproximateRouteStrategy (implemented by RouteStrategy): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSApproximateRouteStrategy
{
}
