// Stand-in for the host API's RSGrandExchangeOfferNameComparator (implemented by OfferNameComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferNameComparator
{
}
