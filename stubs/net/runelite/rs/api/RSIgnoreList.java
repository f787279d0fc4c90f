// Stand-in for the host API's RSIgnoreList (implemented by IgnoreList): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSIgnoreList
{
}
