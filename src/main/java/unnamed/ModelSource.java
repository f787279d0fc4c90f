/*
 * Exposes a primary, a secondary and an indexed Username model.
 */
package unnamed;

import net.runelite.rs.api.RSUsernamed;

public interface ModelSource extends RSUsernamed {

	Username getPrimaryModel();

	Username getModel(int index);

	Username getSecondaryModel();
}
