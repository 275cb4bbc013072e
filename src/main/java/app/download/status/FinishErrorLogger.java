/*
 * Error consumer for the finishPost Single; it casts its argument to Throwable and formats a
 * message.
 */
package app.download.status;

public final class FinishErrorLogger<T> implements io.reactivex.functions.Consumer {

    public static final FinishErrorLogger INSTANCE = new FinishErrorLogger();

    @Override
    public final void accept(Object o) {
        String str = "update finish status error " + (Throwable) o;
    }
	
}
