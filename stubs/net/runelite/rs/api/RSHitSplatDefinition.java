// Stand-in for the host API's RSHitSplatDefinition (implemented by HitSplatDefinition): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSHitSplatDefinition
{
}
