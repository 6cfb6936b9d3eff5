package nfc.backplate;

public final class IdentityFunction implements k5.d_2 {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    @Override
    public final Object apply(Object obj) {
        // Passes the observable through unchanged; any other type fails the cast.
        h5.h_2 observable = (h5.h_2) obj;
        M4.f.l(observable, "it");
        return observable;
    }
}
