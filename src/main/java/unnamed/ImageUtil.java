/*
 * Decodes image bytes into Sprite pixel buffers through ImageIO, returns a fixed list of SoundType
 * constants, and clears the DbRow cache. All fields and methods are static, and the constructor
 * always throws. The static initializer turns off ImageIO's disk cache when the class loads,
 * before any decode can run. decodeImage gives back an empty 0x0 Sprite rather than null when the
 * format is unreadable, reading fails or pixel copying is interrupted. Runtime failures in
 * getAllTypes and resetCaches are rethrown through ExceptionWrapper.wrap with a label naming the
 * method.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageUtil {
    static Scene decoderState;
    static CacheEntry2[] spriteTypes;
    static final int FRAME_RATE = 72;
    public static Archive defaultOutput;
    static final String apiPath = "public/v1/games/GAME_ID/play";
    public static final int DEFAULT_MODE = 1;


    /**
     * Builds a fresh array on each call holding TYPE_0 through TYPE_129 in index order, so
     * position i holds TYPE_i, and a caller may change its copy without affecting any other
     * caller.
     */
    public static SoundType[] getAllTypes(byte unused) {
        try {
            return new SoundType[] { SoundType.TYPE_0, SoundType.TYPE_1, SoundType.TYPE_2,
                    SoundType.TYPE_3, SoundType.TYPE_4, SoundType.TYPE_5, SoundType.TYPE_6,
                    SoundType.TYPE_7, SoundType.TYPE_8, SoundType.TYPE_9, SoundType.TYPE_10,
                    SoundType.TYPE_11, SoundType.TYPE_12, SoundType.TYPE_13, SoundType.TYPE_14,
                    SoundType.TYPE_15, SoundType.TYPE_16, SoundType.TYPE_17, SoundType.TYPE_18,
                    SoundType.TYPE_19, SoundType.TYPE_20, SoundType.TYPE_21, SoundType.TYPE_22,
                    SoundType.TYPE_23, SoundType.TYPE_24, SoundType.TYPE_25, SoundType.TYPE_26,
                    SoundType.TYPE_27, SoundType.TYPE_28, SoundType.TYPE_29, SoundType.TYPE_30,
                    SoundType.TYPE_31, SoundType.TYPE_32, SoundType.TYPE_33, SoundType.TYPE_34,
                    SoundType.TYPE_35, SoundType.TYPE_36, SoundType.TYPE_37, SoundType.TYPE_38,
                    SoundType.TYPE_39, SoundType.TYPE_40, SoundType.TYPE_41, SoundType.TYPE_42,
                    SoundType.TYPE_43, SoundType.TYPE_44, SoundType.TYPE_45, SoundType.TYPE_46,
                    SoundType.TYPE_47, SoundType.TYPE_48, SoundType.TYPE_49, SoundType.TYPE_50,
                    SoundType.TYPE_51, SoundType.TYPE_52, SoundType.TYPE_53, SoundType.TYPE_54,
                    SoundType.TYPE_55, SoundType.TYPE_56, SoundType.TYPE_57, SoundType.TYPE_58,
                    SoundType.TYPE_59, SoundType.TYPE_60, SoundType.TYPE_61, SoundType.TYPE_62,
                    SoundType.TYPE_63, SoundType.TYPE_64, SoundType.TYPE_65, SoundType.TYPE_66,
                    SoundType.TYPE_67, SoundType.TYPE_68, SoundType.TYPE_69, SoundType.TYPE_70,
                    SoundType.TYPE_71, SoundType.TYPE_72, SoundType.TYPE_73, SoundType.TYPE_74,
                    SoundType.TYPE_75, SoundType.TYPE_76, SoundType.TYPE_77, SoundType.TYPE_78,
                    SoundType.TYPE_79, SoundType.TYPE_80, SoundType.TYPE_81, SoundType.TYPE_82,
                    SoundType.TYPE_83, SoundType.TYPE_84, SoundType.TYPE_85, SoundType.TYPE_86,
                    SoundType.TYPE_87, SoundType.TYPE_88, SoundType.TYPE_89, SoundType.TYPE_90,
                    SoundType.TYPE_91, SoundType.TYPE_92, SoundType.TYPE_93, SoundType.TYPE_94,
                    SoundType.TYPE_95, SoundType.TYPE_96, SoundType.TYPE_97, SoundType.TYPE_98,
                    SoundType.TYPE_99, SoundType.TYPE_100, SoundType.TYPE_101, SoundType.TYPE_102,
                    SoundType.TYPE_103, SoundType.TYPE_104, SoundType.TYPE_105, SoundType.TYPE_106,
                    SoundType.TYPE_107, SoundType.TYPE_108, SoundType.TYPE_109, SoundType.TYPE_110,
                    SoundType.TYPE_111, SoundType.TYPE_112, SoundType.TYPE_113, SoundType.TYPE_114,
                    SoundType.TYPE_115, SoundType.TYPE_116, SoundType.TYPE_117, SoundType.TYPE_118,
                    SoundType.TYPE_119, SoundType.TYPE_120, SoundType.TYPE_121, SoundType.TYPE_122,
                    SoundType.TYPE_123, SoundType.TYPE_124, SoundType.TYPE_125, SoundType.TYPE_126,
                    SoundType.TYPE_127, SoundType.TYPE_128, SoundType.TYPE_129 };
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("bt.ak(").append(')').toString());
        }
    }


    /**
     * Returns an empty 0x0 Sprite when ImageIO finds no reader for the data, when reading throws
     * IOException, or when pixel grabbing is interrupted. Other runtime exceptions are not caught
     * and reach the caller.
     */
    public static final Sprite decodeImage(byte[] data) {
        Object o = null;
        try {
            BufferedImage image;
            // Reads are serialized on the ImageIO class lock, so concurrent decodes wait for each
            // other instead of running ImageIO.read at the same time.
            synchronized (ImageIO.class) {
                image = ImageIO.read(new ByteArrayInputStream(data));
            }
            if (image == null) {
                return new Sprite(0, 0);
            }

            int width = image.getWidth();
            int height = image.getHeight();
            // Holds one int per pixel in row-major order. For a 3x2 image the array has 6 entries
            // and pixel (x, y) sits at y * 3 + x, which matches the scansize of width passed to
            // PixelGrabber.
            int[] pixels = new int[height * width];
            // grabPixels blocks until the pixels are copied into the array as default-RGB ints. An
            // interruption jumps to the catch below, so the partly filled array is dropped and the
            // empty sprite is returned instead.
            new PixelGrabber(image, 0, 0, width, height, pixels, 0, width)
                    .grabPixels();

            return new Sprite(pixels, width, height);
        } catch (IOException ex) {
        } catch (InterruptedException ex) {
        }

        return new Sprite(0, 0);
    }

    /**
     * Always throws, so no instance can exist and all use goes through the static members.
     */
    ImageUtil() throws Throwable {
        throw new Error();
    }

    public static void resetCaches(int unused) {
        try {
            // Empties the static DbRow.cache, so the change is seen by every user of that shared
            // table.
            DbRow.cache.clear();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("bt.aa(").append(')').toString());
        }
    }

    static {
        // Runs once at class load, so ImageIO buffers streams in memory rather than in temporary
        // files for every later decode.
        ImageIO.setUseCache(false);
    }

}
