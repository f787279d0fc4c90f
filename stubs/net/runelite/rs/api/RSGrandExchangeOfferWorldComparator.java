// Stand-in for the host API's RSGrandExchangeOfferWorldComparator (implemented by OfferWorldComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferWorldComparator
{
}
