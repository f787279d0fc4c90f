// Stand-in for the host API's GrandExchangeOfferState, the state of one trading-post offer slot.
package net.runelite.api;

public enum GrandExchangeOfferState
{
	EMPTY,
	CANCELLED_BUY,
	CANCELLED_SELL,
	BUYING,
	BOUGHT,
	SELLING,
	SOLD
}
