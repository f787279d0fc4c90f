/*
 * Static text helpers: an ASCII letter test and a text reader that hands the buffer to
 * SoundCache.decodeName; the constructor always throws, so the class is never instantiated.
 */
package unnamed;

public class StringUtil2 {

    public static final String DOB_UPDATE_MESSAGE = "Updating date of birth...";
    public static final int STATE_A = 2;
    public static final int STATE_B = 1;
    static final int MAX_ATTEMPTS = 20;
    static int pendingCount;

    /**
     * The two ranges are tested separately because '[' through '`' lie between them, so '_' gives
     * false.
     */
    public static boolean isAsciiLetter(char c, byte b) {
        try {
            if(c >= 'A') {
                if(b >= 10) {
                    throw new IllegalStateException();
                }
                if(c <= 'Z') {
                    return true;
                }
            }
            return c >= 'a' && c <= 'z';
        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mp.ab(" + ')');
        }
    }

    public static String readText(Buffer buffer, int flag) {
        try {
            return SoundCache.decodeName(buffer, 32767, 1521150302);
        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "mp.al(" + ')');
        }
    }

    StringUtil2() throws Throwable {
        throw new Error();
    }
}
