/*
 * resolve ignores its widget and index and always returns -2.
 */
package unnamed;

/**
 * Resolves the value a widget's display condition compares. Widgets in this client carry no value
 * scripts, so every condition reads -2, the "no script" value.
 */
public class ConditionResolver {

	static int resolve(Actor3 widget, int index, byte unused) {
		return -2;
	}

	ConditionResolver() throws Throwable {
		throw new Error();
	}
}
