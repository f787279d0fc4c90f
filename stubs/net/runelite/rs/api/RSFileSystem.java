// Stand-in for the host API's RSFileSystem (implemented by FileCache): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSFileSystem
{
}
