package app.download.status;

public final class FinishStatusLogger<T> implements i.a.b0.f_2 {

    public static final FinishStatusLogger INSTANCE = new FinishStatusLogger();

    @Override
    public final void accept(Object o) {
        // Assumes each emitted item is an Integer; any other type throws ClassCastException.
        String str = "update finish status " + (Integer) o;
    }
	
}
