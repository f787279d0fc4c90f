// Stand-in for the host API's RSSecureRandomFuture (implemented by SecureRandomHolder): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSSecureRandomFuture
{
}
