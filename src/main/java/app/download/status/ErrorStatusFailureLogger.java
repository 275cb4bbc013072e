/*
 * Error consumer for the failure-status database update; it casts its argument to Throwable and
 * formats a message.
 */
package app.download.status;

public final class ErrorStatusFailureLogger<T> implements io.reactivex.functions.Consumer {

    public static final ErrorStatusFailureLogger INSTANCE = new ErrorStatusFailureLogger();

    @Override
    public final void accept(Object o) {
        String str = "update error status error " + (Throwable) o;
    }
	
}
