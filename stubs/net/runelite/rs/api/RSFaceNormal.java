// Stand-in for the host API's RSFaceNormal (implemented by SceneRenderer): declares only what this client overrides or calls through it.
package net.runelite.rs.api;

public interface RSFaceNormal
{
}
