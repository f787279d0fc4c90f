// Stand-in for the host API's RSModel (reached only through casts): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

import net.runelite.api.Model;

public interface RSModel extends Model
{
}
