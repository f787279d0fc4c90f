// Stand-in for the host API's RSPrivateChatMode (implemented by PrivateChatMode): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSPrivateChatMode
{
}
