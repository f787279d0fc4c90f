// Stand-in for the host API's ScriptEvent, the event a client script or its callback runs for: no member is reached through it yet.
package net.runelite.api;

public interface ScriptEvent
{
}
