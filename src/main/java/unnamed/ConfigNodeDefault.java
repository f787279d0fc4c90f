package unnamed;

/**
 * The node ValueEnum.create builds for type code 0.
 */
public class ConfigNodeDefault extends ConfigNode {
}
