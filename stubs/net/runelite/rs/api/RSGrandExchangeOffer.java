// Stand-in for the host API's RSGrandExchangeOffer (implemented by GrandExchangeOffer): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSGrandExchangeOffer
{
}
