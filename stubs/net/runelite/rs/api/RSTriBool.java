// Stand-in for the host API's RSTriBool (implemented by TriState): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSTriBool
{
}
