// Stand-in for the host API's RSIterableNodeDeque (implemented by LinkedQueue): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.Deque;

public interface RSIterableNodeDeque extends Deque
{
}
