// Stand-in for the host API's RSGrandExchangeOfferTotalQuantityComparator (implemented by OfferTotalQuantityComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferTotalQuantityComparator
{
}
