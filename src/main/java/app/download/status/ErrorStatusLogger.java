/*
 * Success consumer for the failure-status update; a non-Integer argument fails its cast with
 * ClassCastException.
 */
package app.download.status;

public final class ErrorStatusLogger<T> implements io.reactivex.functions.Consumer {

    public static final ErrorStatusLogger INSTANCE = new ErrorStatusLogger();

    @Override
    public final void accept(Object o) {
        String str = "update error status " + (Integer) o;
    }
	
}
