/*
 * DISABLED and ENABLED wrap the flags 0 and 1, each stored in value after multiplying by
 * -1113075071.
 */
package unnamed;

import net.runelite.rs.api.RSPlatformInfoProvider;

public class PlatformFlag implements RSPlatformInfoProvider {
    final int value;

    static final PlatformFlag DISABLED;
    public static final PlatformFlag ENABLED = new PlatformFlag(1);


    PlatformFlag(int flag) {
        this.value = flag * -1113075071;
    }

    static {
        DISABLED = new PlatformFlag(0);
    }
}
