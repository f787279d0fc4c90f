// Stand-in for the host API's RSTaskHandler (implemented by TaskScheduler): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSTaskHandler
{
}
