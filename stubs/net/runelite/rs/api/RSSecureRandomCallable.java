// Stand-in for the host API's RSSecureRandomCallable (implemented by SecureRandomTask): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSSecureRandomCallable
{
}
