// Stand-in for the host API's RSDecimator (implemented by Decimator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSDecimator
{
}
