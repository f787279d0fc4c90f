// Stand-in for the host API's RSBZip2State (implemented by Bzip2State): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSBZip2State
{
}
