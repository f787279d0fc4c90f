// Stand-in for the host API's RSWidget (implemented by Actor3): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.widgets.Widget;

public interface RSWidget extends Widget
{
}
