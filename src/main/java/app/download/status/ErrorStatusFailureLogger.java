package app.download.status;

public final class ErrorStatusFailureLogger<T> implements i.a.b0.f_2 {

    public static final ErrorStatusFailureLogger INSTANCE = new ErrorStatusFailureLogger();

    @Override
    public final void accept(Object o) {
        // Assumes each emitted item is a Throwable; any other type throws ClassCastException.
        String str = "update error status error " + (Throwable) o;
    }
	
}
