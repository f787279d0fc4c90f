/*
 * Records one friend's login update, pairing a Username with a world number and a creation-time
 * stamp, and serves them through the RSFriendLoginUpdate getters.
 */
package unnamed;

import net.runelite.rs.api.RSFriendLoginUpdate;
import net.runelite.rs.api.RSUsername;

public class FriendLoginEntry extends Node2 implements RSFriendLoginUpdate {

    public int timeStamp;

    public short world;

    public Username username;

    FriendLoginEntry(Username username, int world) {
        // Whole seconds from the adjusted clock, stored multiplied by 822014105.
        this.timeStamp = 822014105 * (int) (Interpolation.getAdjustedTimeMillis(1950471284) / 1000L);
        this.username = username;
        this.world = (short) world;
    }

    @Override
    public String getName() {
        RSUsername rsName = this.getRsName();
        if (rsName == null)
            return null;
        String name = rsName.getName();
        if (name == null)
            return null;
        // Non-breaking spaces become plain spaces; a null username or name yields null.
        return name.replace('\u00A0', ' ');
    }

    @Override
    public RSUsername getRsName() {
        return this.username;
    }

    @Override
    public short getWorld() {
        return this.world;
    }
}
