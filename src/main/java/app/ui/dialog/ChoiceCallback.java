/*
 * Base callback whose select receives the choice index that the dialog click listeners pass in.
 */
package app.ui.dialog;

public class ChoiceCallback {
    public void select(int i2) {
        throw null;
    }
}
