/*
 * Two stateless instances, told apart only by identity.
 */
package unnamed;

/**
 * Two fixed kinds, listed in order by ParamDefinition.getOptionKinds.
 */
public class OptionKind {

	static final OptionKind PRIMARY = new OptionKind();

	static final OptionKind SECONDARY = new OptionKind();

	OptionKind() {
	}
}
