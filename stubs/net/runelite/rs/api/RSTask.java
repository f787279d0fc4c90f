// Stand-in for the host API's RSTask (implemented by Task): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSTask
{
}
