// Stand-in for the host API's RSModelData0 (implemented by ModelHelper): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSModelData0
{
}
