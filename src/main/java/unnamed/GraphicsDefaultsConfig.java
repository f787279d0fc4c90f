/*
 * Reads graphics default settings from one archive group, encoded as a stream of one-byte opcodes
 * that ends at opcode 0. Opcode 1 reads a value and discards it. Opcode 2 reads eleven ints in a
 * fixed order and stores each one multiplied by a constant. The constructor and the fogLevel
 * initializer set the values used when no opcode 2 is present.
 */
package unnamed;

import net.runelite.rs.api.RSGraphicsDefaults;

/**
 * A class which holds a set of definitions for the graphics defaults.
 */

public class GraphicsDefaultsConfig implements RSGraphicsDefaults {

    /**
     * Each int field holds its multiplied stored form, not the raw value read.
     */
    public int width;

    public int height;

    public int depth;

    public int mipLevels;

    public int filterMode;

    public int anisotropy;

    public int shadowMode;

    public int bloom;

    public int ambient;

    /**
     * fogLevel's only preset, applied before the constructor body runs.
     */
    public int fogLevel = 1843321541;

    public int quality;

    /**
     * Loads graphics defaults definitions from the archive.
     * @param archive The archive.
     */
    public void loadChecked(Archive archive, int mode) {
        try {
            // The group is read fresh on each call, and a later opcode 2 overwrites values from an
            // earlier one.
            byte[] data = archive.takeGroup(CacheGroupKey.THREE.groupId * -20025103, (byte)(-120));
            Buffer buffer = new Buffer(data);
            while (true) {
                // Any opcode other than 0, 1 or 2 consumes only its own byte, and parsing goes on
                // with the next byte.
                int opcode = buffer.readUnsignedByte(-497883928);
                if (opcode == 0) {
                    // With this exact mode, the end marker throws instead of returning.
                    if (mode == 1369747905) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                switch (opcode) {
                case 1:
                    // Advances past opcode 1's payload and discards its value.
                    buffer.readMedium((short)(-31250));
                    break;
                case 2:
                    // The reads are sequential, so this order (fogLevel first, width last) must
                    // match the data exactly.
                    fogLevel = buffer.readInt((byte)(-17)) * -1843321541;
                    height = buffer.readInt((byte)(-4)) * -1778303333;
                    depth = buffer.readInt((byte)(3)) * -458785749;
                    mipLevels = buffer.readInt((byte)(21)) * -1381586577;
                    filterMode = buffer.readInt((byte)(75)) * 1141891305;
                    anisotropy = buffer.readInt((byte)(-30)) * -1549396489;
                    shadowMode = buffer.readInt((byte)(-11)) * -2132792901;
                    bloom = buffer.readInt((byte)(-98)) * 1936765951;
                    ambient = buffer.readInt((byte)(-63)) * -871606465;
                    quality = buffer.readInt((byte)(6)) * 2024173361;
                    width = buffer.readInt((byte)(-21)) * -1105052787;
                    break;
                }
            }
        } catch (RuntimeException error) {
            // Runtime failures, including the mode check, are rethrown through
            // ExceptionWrapper.wrap with a method label.
            throw ExceptionWrapper.wrap(error, "ss.ak(" + ')');
        }
    }

    /**
     * Loads graphics defaults definitions from the archive.
     * 
     * @param archive
     *            The archive.
     */
    public void load(Archive archive) {

        // It takes the same group as loadChecked but has no mode check.
        byte[] data = archive.takeGroup(CacheGroupKey.THREE.groupId * -20025103, (byte) 0x88);
        Buffer buffer = new Buffer(data);
        while (true) {
            int opcode = buffer.readUnsignedByte(765657225);
            // The end marker stops parsing and leaves the fields last set.
            if (opcode == 0) {
                break;
            } else if (opcode == 1) {
                // The payload of opcode 1 is read but not kept.
                buffer.readMedium((short) -21460);
            } else if (opcode == 2) {
                // These are the same eleven reads in the same order as loadChecked, each stored
                // multiplied by its own constant.
                fogLevel = buffer.readInt((byte) 231) * -1843321541;
                height = buffer.readInt((byte) 184) * -1778303333;
                depth = buffer.readInt((byte) 242) * -458785749;
                mipLevels = buffer.readInt((byte) 221) * -1381586577;
                filterMode = buffer.readInt((byte) 62) * 1141891305;
                anisotropy = buffer.readInt((byte) 217) * -1549396489;
                shadowMode = buffer.readInt((byte) 33) * -2132792901;
                bloom = buffer.readInt((byte) 78) * 1936765951;
                ambient = buffer.readInt((byte) 227) * -871606465;
                quality = buffer.readInt((byte) 2) * 2024173361;
                width = buffer.readInt((byte) 4) * -1105052787;
            }
        }
    }

    /**
     * Presets every field except fogLevel, which takes its value from the initializer, so that
     * fields keep these values when load finds no opcode 2.
     */
    public GraphicsDefaultsConfig() {
        height = 1778303333;
        depth = 458785749;
        mipLevels = 1381586577;
        filterMode = -1141891305;
        anisotropy = 1549396489;
        shadowMode = 2132792901;
        bloom = -1936765951;
        ambient = 871606465;
        quality = -2024173361;
        width = 1105052787;
    }
}
