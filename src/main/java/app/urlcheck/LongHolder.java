/*
 * Mutable box around one long, zero when built without arguments.
 */
package app.urlcheck;

public final class LongHolder {
    public long value = 0;

    public LongHolder() {
        this(0,"","");
    }
    public LongHolder( long value,String url,String statusId) {
        this.value = value;
    }

}
