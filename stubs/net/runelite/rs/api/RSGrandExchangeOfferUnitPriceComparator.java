// Stand-in for the host API's RSGrandExchangeOfferUnitPriceComparator (implemented by OfferPriceComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferUnitPriceComparator
{
}
