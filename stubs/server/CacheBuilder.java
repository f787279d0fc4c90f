// The stand-in server's cache, built in memory at start from plain content: blank art (fonts,
// sprites, a black title image) and the smallest data the client's start-up decodes. Archives
// 0..22 each get a table (format 6); the archives the start-up only waits for have no groups.
// Every group holds one file (id 0, named "" in a named archive), stored with no compression.
// Keys are (archive << 16) + group; 255/<id> are the tables, 255/255 the master index.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;

final class CacheBuilder
{
	static final int ARCHIVES = 23;
	// One version for every table and group; the client keeps group versions as two bytes.
	static final int VERSION = 1;
	static final String[] FONTS = {"font_a", "font_b", "font_c", "font_d", "font_e", "font_f"};
	static final String[] TITLE_SPRITES = {"logo", "titlebox", "titlebutton", "titlebutton_large", "play_now_text",
		"titlebutton_wide42,1", "runes", "title_mute", "options_radio_buttons,0", "options_radio_buttons,2",
		"options_radio_buttons,4", "options_radio_buttons,6", "sl_button"};
	// The layout file (archive 7) names this many sprite groups of archive 17.
	static final int LAYOUT_SPRITES = 11;

	// archive -> group id -> {name or null, file}
	private final Map<Integer, TreeMap<Integer, Object[]>> archives = new HashMap<>();

	static Map<Integer, byte[]> build() throws IOException
	{
		CacheBuilder cache = new CacheBuilder();
		// Binary: the chat codec's code lengths (8 bits for every byte value) and the title image.
		byte[] huffman = new byte[256];
		Arrays.fill(huffman, (byte) 8);
		cache.put(0, 0, "huffman", huffman);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		cache.put(0, 1, "title.jpg", jpeg.toByteArray());

		// The client reads a font's glyph sheet from the sprites (17) and its advances from the
		// fonts (5) under the group id it finds in 17, so both use the same ids. Glyphs 6 by 12.
		byte[] advances = new byte[256];
		Arrays.fill(advances, (byte) 6);
		int group = 0;
		for (String font : FONTS)
		{
			cache.put(17, group, font, sheet(256, 6, 12));
			cache.put(5, group++, font, advances);
		}

		// The music toggle draws frame 0 or 1; every other sprite is one frame.
		for (String name : TITLE_SPRITES)
		{
			cache.put(17, group++, name, sheet(name.equals("title_mute") ? 2 : 1, 1, 1));
		}

		ByteWriter layout = new ByteWriter();
		for (int i = 0; i < LAYOUT_SPRITES; i++)
		{
			layout.s32(group);
			cache.put(17, group++, null, sheet(1, 1, 1));
		}

		cache.put(7, 0, null, layout.toByteArray());
		return cache.containers();
	}

	void put(int archive, int group, String name, byte[] file)
	{
		archives.computeIfAbsent(archive, id -> new TreeMap<>()).put(group, new Object[] {name, file});
	}

	/**
	 * A sheet of count blank frames of width by height: each frame's pixels (mode 0, all palette
	 * index 0), no stored palette colours, then the sizes and the count at the end.
	 */
	static byte[] sheet(int count, int width, int height)
	{
		ByteWriter out = new ByteWriter();
		for (int i = 0; i < count; i++)
		{
			out.u8(0).bytes(new byte[width * height]);
		}

		out.u16(width).u16(height).u8(0);
		// Every frame's x offset, then every y offset, width and height.
		for (int value : new int[] {0, 0, width, height})
		{
			for (int i = 0; i < count; i++)
			{
				out.u16(value);
			}
		}

		return out.u16(count).toByteArray();
	}

	Map<Integer, byte[]> containers()
	{
		Map<Integer, byte[]> out = new HashMap<>();
		ByteWriter master = new ByteWriter();
		for (int archive = 0; archive < ARCHIVES; archive++)
		{
			TreeMap<Integer, Object[]> groups = archives.getOrDefault(archive, new TreeMap<>());
			boolean named = groups.values().stream().anyMatch(g -> g[0] != null);
			ByteWriter ids = new ByteWriter();
			ByteWriter names = new ByteWriter();
			ByteWriter crcs = new ByteWriter();
			ByteWriter versions = new ByteWriter();
			ByteWriter files = new ByteWriter();
			int last = 0;
			for (Map.Entry<Integer, Object[]> entry : groups.entrySet())
			{
				byte[] container = container((byte[]) entry.getValue()[1]);
				out.put((archive << 16) + entry.getKey(), container);
				ids.u16(entry.getKey() - last);
				last = entry.getKey();
				names.s32(hash((String) entry.getValue()[0]));
				crcs.s32(crc(container));
				versions.s32(VERSION);
				files.u16(1);
			}

			ByteWriter table = new ByteWriter().u8(6).s32(VERSION).u8(named ? 1 : 0).u16(groups.size()).bytes(ids.toByteArray());
			table.bytes(named ? names.toByteArray() : new byte[0]).bytes(crcs.toByteArray()).bytes(versions.toByteArray());
			// Each group's one file: its count, its id (delta 0) and, when named, its name "".
			table.bytes(files.toByteArray()).bytes(new byte[2 * groups.size()]).bytes(new byte[named ? 4 * groups.size() : 0]);
			byte[] container = container(table.toByteArray());
			out.put((255 << 16) + archive, container);
			master.s32(crc(container)).s32(VERSION);
		}

		out.put((255 << 16) + 255, container(master.toByteArray()));
		return out;
	}

	static byte[] container(byte[] data)
	{
		return new ByteWriter().u8(0).s32(data.length).bytes(data).toByteArray();
	}

	static int hash(String name)
	{
		return name == null ? 0 : name.toLowerCase().hashCode();
	}

	static int crc(byte[] data)
	{
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}
}
