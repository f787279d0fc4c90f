// Stand-in for the host API's RSIsaacCipher (implemented by IsaacCipher): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSIsaacCipher
{
}
