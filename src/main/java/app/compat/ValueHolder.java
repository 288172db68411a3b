/*
 * Holds one object reference in a final field set at construction.
 */
package app.compat;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
