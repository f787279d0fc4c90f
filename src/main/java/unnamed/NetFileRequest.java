/*
 * A plain holder with no methods. Its fields are set and read by the code that sends file requests
 * and checks the answers.
 */
package unnamed;

/**
 * One file asked of the update server (ResourceRequester), keyed by its index and group id
 * (index << 16 | group): the archive the answer goes to, the CRC the answer must have, and the
 * spare bytes to leave after it for the archive's version trailer.
 */
public class NetFileRequest extends BaseDefinition {

	Archive2 archive;

	/**
	 * Read as 1167247953 * expectedCrc.
	 */
	int expectedCrc;

	int sizeHint;
}
