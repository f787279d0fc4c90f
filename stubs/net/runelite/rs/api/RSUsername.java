// Stand-in for the host API's RSUsername (implemented by Username): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSUsername
{
	String getName();
}
