package unnamed;

import net.runelite.api.WorldView;
import net.runelite.rs.api.RSRenderable;

public class SceneBuilder {
}
