// Stand-in for the host API's RSAABB (implemented by BoundingBox2): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSAABB
{
}
