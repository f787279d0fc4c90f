// Stand-in for the host API's RSCollisionMap (implemented by CollisionMap): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSCollisionMap
{
}
