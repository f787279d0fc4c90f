/*
 * Four id lookups an implementer must supply, each returning an Object or null.
 */
package unnamed;

/**
 * Values looked up by id; each lookup gives null where the id holds no value.
 */
public interface ValueSource {
	Object getValue(int id);

	Object fetchValue(int id);

	Object readValue(int id);

	Object getValueChecked(int id, byte check);
}
