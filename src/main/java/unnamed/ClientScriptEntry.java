/*
 * Holds one record made of a key and three integer values that belongs to an update group, plus
 * static helpers for the client. Every reader (readWithMode, readHeader, readBody) takes the same
 * layout: an unsigned short, an unsigned byte, then two ints, each stored scaled by a fixed
 * multiplier. Every writer rescales the four fields and passes them to writeInts in key, valueZ,
 * valueX, valueY order. The static helpers queue a root widget draw, load a cached or decoded
 * definition, and dispatch a script event to either a Java callback or the script runner.
 */
package unnamed;

import net.runelite.api.widgets.JavaScriptCallback;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSScriptEvent;

public class ClientScriptEntry extends DataCodec {

	/**
	 * Set once by the constructor and never reassigned.
	 */
	final UpdateGroup group;
	int keyId = 1007447585;
	int valueX;
	int valueY;
	int valueZ;
	static final int MODE_COUNT = 3;

	 /**
	  * Returns without drawing for a negative identifier. Otherwise it reads the root widget
	  * bounds and queued clip rectangle at that index and passes them, with the click position, to
	  * Renderer.drawModel. An index past the array ends throws, and the exception is rethrown
	  * wrapped.
	  */
	 static final void queueDraw(int identifier, int e) {
        try {
            if(identifier<0) {
                return;
            }
            int x=client.rootWidgetXs[identifier];
            int y=client.rootWidgetYs[identifier];
            int width=client.rootWidgetWidths[identifier];
            int height=client.rootWidgetHeights[identifier];
            int clipY=client.queuedClipYs[identifier];
            Renderer.drawModel(x,y,width,height,client.queuedClipXs[identifier],clipY,client.queuedClipWidths[identifier],client.queuedClipHeights[identifier],LayoutState.clickX*-1689524785,836550005*LayoutState.clickY,(byte)25);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "fb.lj(" + ')');
        }

}

	@Override
	void readWithMode(Buffer buffer, int u) {
		try {
			// valueZ takes the second slot, ahead of valueX and valueY, and the writers pass the
			// fields in that same order, so the readers and writers must be changed together.
			this.keyId = buffer.readUnsignedShort(-331428991) * -1007447585;
			this.valueZ = buffer.readUnsignedByte((byte)123) * 300265023;
			this.valueX = buffer.readInt(-567646309) * 1947662963;
			this.valueY = buffer.readInt(1094365323) * -990155311;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fb.ak(" + ')');
		}
	}

	@Override
	void writeWithMode(ByteOutput z, byte u) {
		try {
			z.writeInts(this.keyId * 642083359, this.valueZ * -1671740993, this.valueX * 1281571515, this.valueY * -576189647, (byte)20);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fb.al(" + ')');
		}
	}

	@Override
	void readHeader(Buffer buffer) {
		this.keyId = buffer.readUnsignedShort(-872020966) * -1007447585;
		this.valueZ = buffer.readUnsignedByte((byte)87) * 300265023;
		this.valueX = buffer.readInt(-748347366) * 1947662963;
		this.valueY = buffer.readInt(-972340269) * -990155311;
	}

	ClientScriptEntry(UpdateGroup w) {
		super();
		this.group = w;
	}

	@Override
	void writeBody(ByteOutput output) {
		output.writeInts(this.keyId * 642083359, this.valueZ * -1671740993, this.valueX * 1281571515, this.valueY * -576189647, (byte)20);
	}

	@Override
	void writeHeader(ByteOutput output) {
		output.writeInts(this.keyId * 642083359, this.valueZ * -1671740993, this.valueX * 1281571515, this.valueY * -576189647, (byte)20);
	}

	/**
	 * Checks the shared cache first. On a miss it asks the archive for the data, decodes it when
	 * present, and caches the result either way. The argument e must be -242223001 on a cache hit
	 * or before a decode, otherwise IllegalStateException is thrown.
	 */
	public static VarcIntDefinition loadDefinition(int identifier, int e) {
		try {
			VarcIntDefinition varnclientType = (VarcIntDefinition) VarcIntDefinition.cache.lookupNode(identifier);
			if (null != varnclientType) {
				if (-242223001 != e) {
					throw new IllegalStateException();
				}

				return varnclientType;
			}

			byte[] data = VarcIntDefinition.archive.getFile(19, identifier, -1344566790);
			varnclientType = new VarcIntDefinition();
			if (null != data) {
				if (-242223001 != e) {
					throw new IllegalStateException();
				}

				varnclientType.decode(new Buffer(data), (byte)77);
			}

			// Cached even when no data was found, so later calls return the same empty definition
			// without reading the archive again.
			VarcIntDefinition.cache.insertNode(varnclientType, identifier);
			return varnclientType;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "fb.al(" + ')');
		}
	}

	/**
	 * A JavaScriptCallback as the first argument is run directly, and any exception it throws is
	 * logged, not propagated. Otherwise the event becomes the root script event and runs through
	 * the script runner with the given op limit and mode.
	 */
	static void runCallback(PendingAction scriptEvent, int opLimit, int mode, byte flag) {
		Object[] data = ((RSScriptEvent)scriptEvent).getArguments();
		// Checked only when assertions are enabled; with them off, an empty array fails at data[0]
		// with an index exception.
		assert data != null && data.length > 0;

		if (data[0] instanceof JavaScriptCallback) {
			try {
				JavaScriptCallback myCallback = (JavaScriptCallback) data[0];
				myCallback.run((RSScriptEvent)scriptEvent);
			} catch (Exception ex) {
				((RSClient)NamedEntry.clientRef).getLogger().error("Error in JavaScriptCallback", ex);
			}
		} else {
			try {
				client.rootScriptEvent = scriptEvent;
				client.copy$runScript(scriptEvent, opLimit, mode, (byte)-79);
			}
			finally {
				// Cleared in finally so that a throwing script does not leave currentScript set.
				client.currentScript = null;
			}
		}
	}

	@Override
	void readBody(Buffer buffer) {
		this.keyId = buffer.readUnsignedShort(-525726737) * -1007447585;
		this.valueZ = buffer.readUnsignedByte((byte)125) * 300265023;
		this.valueX = buffer.readInt(-454432082) * 1947662963;
		this.valueY = buffer.readInt(-1058582951) * -990155311;
	}
}
