/*
 * Defines five priority constants, each holding an order and a code scaled by constants in the
 * constructor. getKey, getValue and getValueChecked return the same product of the code field, so
 * every Keyed getter agrees.
 */
package unnamed;

public class Priority implements Keyed
{
    public static final Priority BACKGROUND;
    public static final Priority LOW;
    public static final Priority NORMAL;
    public static final Priority HIGH;
    public static final Priority URGENT;
    public final int order;
    final int code;

    @Override
    public int getValueChecked(final int key) {
        try {
            return 1684075565 * this.code;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ft.ak(" + ')');
        }
    }

    Priority(final int order, final int code) {
        this.order = -1497524217 * order;
        this.code = 1117092773 * code;
    }

    @Override
    public int getKey() {
        return 1684075565 * this.code;
    }

    @Override
    public int getValue() {
        return 1684075565 * this.code;
    }

    static {
        // Orders run LOW 0, BACKGROUND 1, NORMAL 2, HIGH 3 and URGENT 4, and NORMAL takes code 0.
        NORMAL = new Priority(2, 0);
        HIGH = new Priority(3, 1);
        URGENT = new Priority(4, 2);
        LOW = new Priority(0, 3);
        BACKGROUND = new Priority(1, 4);
    }
}
