// Stand-in for the host API's RSClock (implemented by ActorBase): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSClock
{
}
