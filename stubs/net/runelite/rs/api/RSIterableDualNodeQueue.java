// Stand-in for the host API's RSIterableDualNodeQueue (implemented by DualNodeQueue): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSIterableDualNodeQueue
{
}
