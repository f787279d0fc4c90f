// Stand-in for the host API's RSIterableDualNodeQueueIterator (implemented by NodeQueueIterator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSIterableDualNodeQueueIterator
{
}
