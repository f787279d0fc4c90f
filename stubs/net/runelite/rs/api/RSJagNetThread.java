// Stand-in for the host API's RSJagNetThread (implemented by ResourceRequester): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSJagNetThread
{
}
