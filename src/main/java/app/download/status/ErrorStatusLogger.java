package app.download.status;

public final class ErrorStatusLogger<T> implements i.a.b0.f_2 {

    public static final ErrorStatusLogger INSTANCE = new ErrorStatusLogger();

    @Override
    public final void accept(Object o) {
        // Assumes each emitted item is an Integer; any other type throws ClassCastException.
        String str = "update error status " + (Integer) o;
    }
	
}
