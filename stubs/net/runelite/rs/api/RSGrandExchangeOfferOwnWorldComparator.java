// Stand-in for the host API's RSGrandExchangeOfferOwnWorldComparator (implemented by WorldComparator): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferOwnWorldComparator
{
}
