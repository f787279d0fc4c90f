/*
 * A one-method callback that TextField calls when its text or its caret and selection change.
 */
package unnamed;

/**
 * Told by a TextField when its text (changeListener) or its caret and selection
 * (selectionListener) change.
 */
public interface ChangeListener {
   void onChange(int guard);
}
