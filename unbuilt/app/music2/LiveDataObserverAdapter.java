/*
 * Wraps an o4.c_2 so that it serves as both a J_2 and a p4.f_2. a() forwards each value to the
 * wrapped object's f(), and b() returns the wrapped object. Both kind branches of every method do
 * the same thing. Equality and hash depend only on the wrapped object, so two wrappers around the
 * same one compare equal whatever their kind.
 */
package app.music2;

import androidx.lifecycle.J_2;

public final class LiveDataObserverAdapter implements J_2, p4.f_2 {
    public final int kind;
    public final o4.c_2 observable;

    public LiveDataObserverAdapter(o4.c_2 callback, int kind) {
        this.kind = kind;
        this.observable = callback;
    }

    @Override
    public final void a(Object obj) {
        switch (kind) {
            case 0:
                observable.f(obj);
                return;
            default:
                observable.f(obj);
                return;
        }
    }

    @Override
    public final b4.c_2 b() {
        switch (kind) {
            case 0:
                return observable;
            default:
                return observable;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (kind) {
            case 0:
                // Any object that is both J_2 and p4.f_2 and whose b() equals the wrapped object
                // counts as equal, not only this class.
                return (obj instanceof J_2) && (obj instanceof p4.f_2) && observable.equals(((p4.f_2) obj).b());
            default:
                return (obj instanceof J_2) && (obj instanceof p4.f_2) && observable.equals(((p4.f_2) obj).b());
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0:
                // The hash uses only the wrapped object, matching what equals compares.
                return observable.hashCode();
            default:
                return observable.hashCode();
        }
    }
}
