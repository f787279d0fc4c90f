// Stand-in for the host API's RSUrlRequest (implemented by UrlRequest): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSUrlRequest
{
}
