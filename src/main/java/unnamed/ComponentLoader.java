package unnamed;

/**
 * Builds palette sprites from the staging that SpriteLoader.loadSpriteSheet fills.
 */
public class ComponentLoader {

	ComponentLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * The account's user id that URL templates fill in, -1 while unknown.
	 */
	static long userId = -1L;

	static long getUserId(byte guard) {
		return userId;
	}

	/**
	 * Sends a command that a script passes on for the server (script op 5020), as a string behind
	 * a length byte.
	 */
	static void loadComponent(String command, int guard) {
		OutboundPacket packet = OutboundPacket.create(PacketType.CLIENT_COMMAND, client.packetWriter.cipher, 382927935);
		packet.buffer.writeByte(0, 1261850225);
		int start = 88109315 * packet.buffer.position;
		packet.buffer.writeString(command, -1301762082);
		packet.buffer.writeLengthByte(88109315 * packet.buffer.position - start, 230525717);
		client.packetWriter.addPacket(packet, (short) 1207);
	}

	/**
	 * One sprite per staged entry, all sharing the staged palette; the staging is cleared after,
	 * as SpriteLoader.decodeIndexedSprite does.
	 */
	static CacheEntry2[] createIndexedSprites(byte guard) {
		CacheEntry2[] sprites = new CacheEntry2[SpriteLoader.spriteCount * 1658667547];
		for (int i = 0; i < SpriteLoader.spriteCount * 1658667547; ++i) {
			CacheEntry2 sprite = sprites[i] = new CacheEntry2();
			sprite.canvasWidth = 1129412543 * SpriteLoader.canvasWidth;
			sprite.canvasHeight = -1228172183 * MenuActionSender.pendingCount;
			sprite.offsetX = SpriteLoader.offsetX[i];
			sprite.offsetY = SpriteLoader.offsetY[i];
			sprite.width = SpriteLoader.widths[i];
			sprite.height = SpriteLoader.heights[i];
			sprite.palette = UrlRequest.sharedBuffer;
			sprite.pixels = CacheIndex.pixelData[i];
		}

		SpriteLoader.offsetX = null;
		SpriteLoader.offsetY = null;
		SpriteLoader.widths = null;
		SpriteLoader.heights = null;
		UrlRequest.sharedBuffer = null;
		CacheIndex.pixelData = (byte[][]) null;
		return sprites;
	}
}
