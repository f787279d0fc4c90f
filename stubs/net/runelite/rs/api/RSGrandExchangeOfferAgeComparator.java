// Stand-in for the host API's RSGrandExchangeOfferAgeComparator (implemented by OfferAgeComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferAgeComparator
{
}
