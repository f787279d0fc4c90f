/*
 * A Node2 carrying one mutable int, read through RSIntegerNode's getValue and changed by setValue
 * or the public field.
 */
package unnamed;

import net.runelite.rs.api.RSIntegerNode;

public class IntegerNode2 extends Node2 implements RSIntegerNode {
    public int value;

    public IntegerNode2(int v) {
        this.value = v;
    }

    @Override
    public int getValue() {
        return value;
    }

    public void setValue(int v) {
        this.value = v;
    }
}
