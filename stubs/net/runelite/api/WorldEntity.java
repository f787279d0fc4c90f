// Stand-in for the host API's WorldEntity (implemented by MovementEntity): declares only what this client overrides or calls through it.
package net.runelite.api;

public interface WorldEntity
{
}
