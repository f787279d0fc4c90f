/*
 * Plain value holder: the constructor multiplies world and age by their write constants before
 * storing, and getName returns the name as given.
 */
package unnamed;

/**
 * One offer as the offer lists show it: the world it was made on, its age, the offer and the
 * item name. The offer comparators sort these; world and age are stored encoded.
 */
public class GrandExchangeEvent {
	int world;
	long age;
	GrandExchangeOffer offer;
	String name;

	GrandExchangeEvent(int world, long age, GrandExchangeOffer offer, String name) {
		this.world = world * 1083308551;
		this.age = age * -985647335362062301L;
		this.offer = offer;
		this.name = name;
	}

	public String getName(int guard) {
		return this.name;
	}
}
