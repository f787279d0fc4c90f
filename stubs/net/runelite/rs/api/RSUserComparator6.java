// Stand-in for the host API's RSUserComparator6 (implemented by NameComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSUserComparator6
{
}
