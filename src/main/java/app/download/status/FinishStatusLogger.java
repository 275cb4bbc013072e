/*
 * Success consumer for the finishPost Single; a non-Integer argument fails its cast with
 * ClassCastException.
 */
package app.download.status;

public final class FinishStatusLogger<T> implements io.reactivex.functions.Consumer {

    public static final FinishStatusLogger INSTANCE = new FinishStatusLogger();

    @Override
    public final void accept(Object o) {
        String str = "update finish status " + (Integer) o;
    }
	
}
