/*
 * Polls a request kept in the shared ResourceState.request field across repeated calls. The first
 * call opens the request and returns false, and later calls keep returning false until isStale
 * reports true. Then the payload is parsed into a new World array in DefinitionCache2, the array
 * is sorted, and the call returns true. The request field is cleared on success and on any
 * Exception, so the next call after either one opens a fresh request.
 */
package unnamed;

import java.net.URL;

public class ConfigLoader {

	public final static int FLAG_A = 8;
	public final static int FLAG_NONE = 0;
	public final static int FLAG_B = 1;
	public static final int FLAG_C = 5;
	final static byte DEFAULT_FLAG = (byte) 1;

	ConfigLoader() throws Throwable {
		throw new Error();
	}

	static boolean loadConfig(byte flags) {
		try {
			try {
				if (ResourceState.request == null) {
					ResourceState.request = OutboundPacket.sessionRef.openRequest(new URL(Skeleton.cacheName),
							1539080567);
					return false;
				} else if (!ResourceState.request.isStale(2068885340)) {
					return false;
				} else {
					// Any flags value of 32 or less throws here; the inner catch takes that
					// IllegalStateException like any other Exception, prints it, clears the
					// request and returns false.
					if (flags <= 32)
						throw new IllegalStateException();

					byte[] bytes = ResourceState.request.getPayload(599551828);
					Buffer buffer = new Buffer(bytes);
					// Payload layout: one leading byte that is read and discarded, an unsigned
					// short count, then for each entry an unsigned short, a byte, two shorts, an
					// int and a long, in that order.
					buffer.readByte((byte) 119);
					World.count = buffer.readUnsignedShort(-1634860162) * 1714292885;
					DefinitionCache2.definitions = new World[World.count * 2131264189];
					for (int i = 0; i < World.count * 2131264189; i++) {
						if (flags <= 32)
							throw new IllegalStateException();

						World objectDef = DefinitionCache2.definitions[i] = new World();
						objectDef.id = buffer.readUnsignedShort(-2122710242) * -2132976881;
						objectDef.properties = buffer.readByte((byte) 112) * 4944795;
						objectDef.model = buffer.readShort((byte) -1);
						objectDef.texture = buffer.readShort((byte) -1);
						objectDef.location = buffer.readInt(-280060872) * 99674905;
						objectDef.population = (int) buffer.readLong((byte) -56) * 1905928525;
						objectDef.playerCountChanged(-1);
						objectDef.index = -2125027965 * i;
					}

					// Sorts the whole array in place from index 0 to length - 1 inclusive, using
					// the column and direction settings held in World.
					ArraySorter.sort(DefinitionCache2.definitions, 0, DefinitionCache2.definitions.length - 1,
							World.sortColumns, World.sortDirections, -2068814840);
					ResourceState.request = null;
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ResourceState.request = null;
				return false;
			}
		} catch (RuntimeException wrappedException) {
			throw ExceptionWrapper.wrap(wrappedException, "pd.ak(" + ')');
		}
	}

}
