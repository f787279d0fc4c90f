/*
 * Marker annotation with an empty @Target, so it fits only as an element type inside other
 * annotations.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface NoTargetAnnotation {
}
