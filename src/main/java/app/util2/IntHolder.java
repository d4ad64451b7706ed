/*
 * Mutable box for one int, with a public field that any holder of the reference can change.
 */
package app.util2;

public class IntHolder {
    public int value;
    public IntHolder(int value) {
        super();
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
