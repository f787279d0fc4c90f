/*
 * Decodes up to ten sound tracks and a pair of loop bounds from a Buffer, mixes the tracks into
 * signed 8-bit samples at 22050 per second, and wraps the result in a RawSound. The static loaders
 * fetch bytes from an Archive and feed them to the constructor, which fills the shared tracks
 * array and the loop fields. The mixers read each track's length and delay in milliseconds, while
 * the trim methods shift those delays and the loop bounds earlier. Calling a trim method before
 * converting therefore changes where the sound and its loop start.
 */
package unnamed;

import net.runelite.rs.api.RSRawSound;
import net.runelite.rs.api.RSSoundEffect;

public class SoundEffect
    implements RSSoundEffect
{

    public RawSound toRawSoundDefault()
    {
        byte abyte0[] = mixTracks();
        // Loop bounds are milliseconds turned into sample indices, e.g. loopStart 500 gives 22050
        // * 500 / 1000 = 11025; the product overflows int once a bound passes about 97391 ms.
        return new RawSound(-1948375261, abyte0, 22050 * loopStart / 1000, 22050 * loopEnd / 1000);
    }

    /**
     * Each of the ten slots starts with a flag byte; zero leaves the slot null, nonzero means a
     * track follows. The loop bounds come only after all ten slots, so this read order must match
     * the data.
     */
    SoundEffect(Buffer buffer)
    {
        tracks = new SoundTrack[10];
        for(int i = 0; i < 10; i++)
            if(buffer.readUnsignedByte(-760293568) != 0)
            {
                // step back so the track decoder reads the flag byte again
                buffer.position -= 1515618731;
                tracks[i] = new SoundTrack();
                tracks[i].decode(buffer);
            }

        loopStart = buffer.readInt(-270435890);
        loopEnd = buffer.readInt(1951366564);
    }

    public RawSound toRawSound()
    {
        byte abyte0[] = mixTracks();
        return new RawSound(22050, abyte0, 22050 * loopStart / 1000, 22050 * loopEnd / 1000);
    }

    /**
     * Takes the earliest start, in 20 ms units, over the track delays and the loop start, then
     * moves everything back by it. Example: delays 100 and 250 with no loop give min(5, 12) = 5,
     * so the delays become 0 and 150 and 5 is returned.
     */
    public final int trimSilence()
    {
        int i = 9999999;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].delay / 20 < i)
                i = tracks[j].delay / 20;

        // The loop counts only when loopStart < loopEnd; integer division floors, so a loop start
        // of 39 ms counts as 1 unit.
        if(loopStart < loopEnd && loopStart / 20 < i)
            i = loopStart / 20;
        // No tracks and no loop leave the starting value, and a zero minimum means nothing to
        // trim; both return 0 without changes.
        if(i == 9999999 || i == 0)
            return 0;
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
                tracks[k].delay -= i * 20;

        if(loopStart < loopEnd)
        {
            loopStart -= i * 20;
            loopEnd -= i * 20;
        }
        return i;
    }

    /**
     * The output length is the latest track end (length + delay) in milliseconds, scaled to 22050
     * samples per second. An empty or all-null track set gives an empty array.
     */
    final byte[] mixTracks()
    {
        int i = 0;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].length + tracks[j].delay > i)
                i = tracks[j].length + tracks[j].delay;

        if(i == 0)
            return new byte[0];
        // A track set ending at 1000 ms gets 22050 bytes.
        byte abyte0[] = new byte[22050 * i / 1000];
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
            {
                int l = tracks[k].length * 22050 / 1000;
                int i1 = tracks[k].delay * 22050 / 1000;
                int ai[] = tracks[k].getSamples(l, tracks[k].length);
                for(int j1 = 0; j1 < l; j1++)
                {
                    // Each sample drops 8 bits and is added to what earlier tracks wrote, so
                    // overlapping tracks sum. A sum of 130 clips to 130 >> 31 ^ 0x7f = 127, and
                    // -200 clips to -128.
                    int k1 = abyte0[j1 + i1] + (ai[j1] >> 8);
                    // clip to the signed byte range
                    if((k1 + 128 & 0xffffff00) != 0)
                        k1 = k1 >> 31 ^ 0x7f;
                    abyte0[j1 + i1] = (byte)k1;
                }

            }

        return abyte0;
    }

    /**
     * Applies the same minimum search and shift as trimSilence.
     */
    public final int trimSilenceAlt()
    {
        int i = 9999999;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].delay / 20 < i)
                i = tracks[j].delay / 20;

        if(loopStart < loopEnd && loopStart / 20 < i)
            i = loopStart / 20;
        if(i == 1647233636 || i == 0)
            return 0;
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
                tracks[k].delay -= i * 20;

        if(loopStart < loopEnd)
        {
            loopStart -= i * 20;
            loopEnd -= i * 20;
        }
        return i;
    }

    /**
     * Returns null when the archive gives no bytes for i and j; otherwise the bytes are decoded by
     * the constructor.
     */
    public static SoundEffect loadSound(Archive archive, int i, int j)
    {
        byte abyte0[] = archive.getFile(i, j, -1649902789);
        if(abyte0 == null)
            return null;
        else
            return new SoundEffect(new Buffer(abyte0));
    }

    public static SoundEffect loadSoundChecked(Archive archive, int i, int j)
    {
        byte abyte0[] = archive.getFile(i, j, -912712428);
        if(abyte0 == null)
            return null;
        else
            return new SoundEffect(new Buffer(abyte0));
    }

    /**
     * Follows exactly the same steps as mixTracks.
     */
    final byte[] mixTracksCopy()
    {
        int i = 0;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].length + tracks[j].delay > i)
                i = tracks[j].length + tracks[j].delay;

        if(i == 0)
            return new byte[0];
        byte abyte0[] = new byte[22050 * i / 1000];
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
            {
                int l = tracks[k].length * 22050 / 1000;
                int i1 = tracks[k].delay * 22050 / 1000;
                int ai[] = tracks[k].getSamples(l, tracks[k].length);
                for(int j1 = 0; j1 < l; j1++)
                {
                    int k1 = abyte0[j1 + i1] + (ai[j1] >> 8);
                    // clip to the signed byte range
                    if((k1 + 128 & 0xffffff00) != 0)
                        k1 = k1 >> 31 ^ 0x7f;
                    abyte0[j1 + i1] = (byte)k1;
                }

            }

        return abyte0;
    }

    public RawSound toRawSoundStart()
    {
        byte abyte0[] = mixTracks();
        return new RawSound(22050, abyte0, -1470860661 * loopStart / 1000, 22050 * loopEnd / 1000);
    }

    public RawSound toRawSoundPlain()
    {
        byte abyte0[] = mixTracks();
        return new RawSound(22050, abyte0, 22050 * loopStart / 1000, 22050 * loopEnd / 1000);
    }

    public final int trimSilenceAgain()
    {
        int i = 9999999;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].delay / 20 < i)
                i = tracks[j].delay / 20;

        if(loopStart < loopEnd && loopStart / 20 < i)
            i = loopStart / 20;
        if(i == 9999999 || i == 0)
            return 0;
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
                tracks[k].delay -= i * 20;

        if(loopStart < loopEnd)
        {
            loopStart -= i * 20;
            loopEnd -= i * 20;
        }
        return i;
    }

    public final int trimSilenceOther()
    {
        int i = 9999999;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].delay / 20 < i)
                i = tracks[j].delay / 20;

        if(loopStart < loopEnd && loopStart / 20 < i)
            i = loopStart / 20;
        if(i == 9999999 || i == 0)
            return 0;
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
                tracks[k].delay -= i * 20;

        if(loopStart < loopEnd)
        {
            loopStart -= i * 20;
            loopEnd -= i * 20;
        }
        return i;
    }

    public RawSound toRawSoundLooped()
    {
        byte abyte0[] = mixTracks();
        return new RawSound(1299618788, abyte0, 22050 * loopStart / 1000, 22050 * loopEnd / -189713601);
    }

    public static SoundEffect loadSoundAlt(Archive archive, int i, int j)
    {
        byte abyte0[] = archive.getFile(i, j, 1368982678);
        if(abyte0 == null)
            return null;
        else
            return new SoundEffect(new Buffer(abyte0));
    }

    public static SoundEffect loadSoundOther(Archive archive, int i, int j)
    {
        byte abyte0[] = archive.getFile(i, j, -1023286194);
        if(abyte0 == null)
            return null;
        else
            return new SoundEffect(new Buffer(abyte0));
    }

    /**
     * Fixed at ten slots, which every loop here assumes; absent tracks stay null.
     */
    SoundTrack tracks[];
    /**
     * Held in milliseconds; every converter multiplies by 22050 / 1000 to get sample positions.
     */
    int loopStart;
    int loopEnd;
    static final int SAMPLE_RATE = 22050;

    @Override
    public RSRawSound toRawAudioNode() {
        return toRawSound();
    }
}
