/*
 * Defines five fixed request-method constants, built once in the static initializer, each pairing
 * an id with a name and two flags for whether a query string and a request body are allowed. The
 * many accessors all return one of these same fields. Accessors that take an int or byte argument
 * do not read it, and they wrap any RuntimeException with a short tag through ExceptionWrapper.
 * The id is kept only in multiplied form and is read back through ordinal accessors that multiply
 * again.
 */
package unnamed;

public class HttpMethod implements Keyed {

    static final int PRIORITY_DEFAULT = 23;
    public static final HttpMethod GET;
    static final HttpMethod PUT;
    static final int PRIORITY_LOW = 7;
    static ResourceRequester cacheHolder;
    /**
     * The constructor stores id times -1315271061 with int wraparound. getOrdinal and ordinalValue
     * both multiply this field by -683626941, so for a given instance they always return the same
     * value.
     */
    int ordinal;
    String name;
    public static final HttpMethod POST;
    boolean queryAllowed;
    static final HttpMethod PATCH;
    boolean bodyAllowed;
    static Sprite[] values;
    static final HttpMethod DELETE;
    public static final int PRIORITY_MID = 17;
    public static final String MSG_FIELDS_REQUIRED = "Please ensure all characters are populated.";
    static SoundSystem registry;

    boolean isBodyAllowed() {
        return this.bodyAllowed;
    }

    public String getName(byte check) {
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ao.af(" + ')');
        }
    }

    boolean isQueryAllowed(int check) {
        try {
            return this.queryAllowed;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ao.az(" + ')');
        }
    }

    HttpMethod(int id, String name, boolean queryAllowed, boolean bodyAllowed) {
        // The ordinal is stored multiplied by a key
        this.ordinal = -1315271061 * id;
        this.name = name;
        this.queryAllowed = queryAllowed;
        this.bodyAllowed = bodyAllowed;
    }

    @Override
    public int getOrdinal(int check) {
        try {
            return -683626941 * this.ordinal;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ao.ak(" + ')');
        }
    }

    @Override
    public int ordinalValue() {
        return -683626941 * this.ordinal;
    }

    @Override
    public int scaledOrdinal() {
        // Multiplies the stored field by 394345992 rather than by the -683626941 used in
        // getOrdinal and ordinalValue.
        return 394345992 * this.ordinal;
    }

    boolean hasBody() {
        return this.bodyAllowed;
    }

    boolean isQueryAllowedNoArg() {
        return this.queryAllowed;
    }

    public String getLabel() {
        return this.name;
    }

    public String getDisplayName() {
        return this.name;
    }

    public String getToken() {
        return this.name;
    }

    boolean canSendBody(int check) {
        try {
            return this.bodyAllowed;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ao.aa(" + ')');
        }
    }

    boolean bodyFlag() {
        return this.bodyAllowed;
    }

    boolean queryFlag() {
        return this.queryAllowed;
    }

    boolean queryFlagAlt() {
        return this.queryAllowed;
    }

    static {
        // POST is the only constant with both flags true. GET allows a query but no body, and PUT,
        // PATCH and DELETE allow a body but no query. The ids run from 0 to 4 in this order.
        POST = new HttpMethod(0, "POST", true, true);
        GET = new HttpMethod(1, "GET", true, false);
        PUT = new HttpMethod(2, "PUT", false, true);
        PATCH = new HttpMethod(3, "PATCH", false, true);
        DELETE = new HttpMethod(4, "DELETE", false, true);
    }
}
