// Stand-in for the host API's RSArchiveDisk (reached only through casts): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSArchiveDisk
{
}
