/*
 * Static pool fields only; the class defines no methods or instance state.
 */
package unnamed;

/**
 * A pooled drawing surface. The pool holds up to capacity (stored encoded) surfaces, count of
 * them in use.
 */
public class Surface {
	static int capacity;
	static Surface[] pool;
	static int count;
}
