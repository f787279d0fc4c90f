package unnamed;

/**
 * A node built by ValueEnum.create for a config type.
 */
public class ConfigNode {
}
