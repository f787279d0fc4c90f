/*
 * Holds a cached value through a SoftReference, so the garbage collector may clear it, and passes
 * the size on to TypedResult. After clearing, readValue and getObject both return null.
 */
package unnamed;

import java.lang.ref.SoftReference;

import net.runelite.rs.api.RSSoftWrapper;

public class SoftCacheNode extends TypedResult implements RSSoftWrapper {

    @Override
    boolean isEmpty() {
        return true;
    }

    SoftReference reference;

    @Override
    Object readValue() {
        return this.reference.get();
    }

    @Override
    boolean isNull() {
        return true;
    }

    @Override
    Object getObject() {
        return this.reference.get();
    }

    /**
     * The value is kept only through the soft reference; this node holds no strong link to it.
     */
    SoftCacheNode(Object value, int size) {
        super(size);
        this.reference = new SoftReference<>(value);
    }

    @Override
    boolean isValid() {
        return true;
    }

    @Override
    boolean isReady() {
        return true;
    }

    @Override
    boolean isFinal() {
        return true;
    }
}
