/*
 * Carries one Object, fixed at construction, in a Node2 and hands it back from getValue.
 */
package unnamed;

import net.runelite.rs.api.RSObjectNode;

public class ValueNode extends Node2 implements RSObjectNode {
    public final Object value;

    @Override
    public Object getValue() {
        return this.value;
    }

    public ValueNode(Object value) {
        this.value = value;
    }
}
