/*
 * The constructor takes an archive and an id but keeps neither, so instances carry no state.
 */
package unnamed;

/**
 * An entry of client.worldEntities, looked up by id; KitDefinition.getWorldEntity builds one from
 * an archive when the id has none.
 */
public class WorldEntity {
	WorldEntity(Archive2 archive, int id) {
	}
}
