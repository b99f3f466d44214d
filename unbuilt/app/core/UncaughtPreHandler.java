/*
 * Exception handler whose y, on API levels 26 and 27 only, forwards the exception to the handler
 * returned by Thread.getUncaughtExceptionPreHandler, which is looked up by reflection.
 */
package app.core;

import android.os.Build;

import f4.a_2;
import f4.h_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import z4.q_2;
import z4.r;

public final class UncaughtPreHandler extends a_2 implements r {
    /**
     * Holding this means the lookup has not run yet. After the first call it holds the found
     * Method or null, so reflection runs once per instance.
     */
    private volatile Object _preHandler = this;

    public UncaughtPreHandler() {
        super(q_2.i);
    }

    @Override
    public final void y(h_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Method getter;
        int i = Build.VERSION.SDK_INT;
        // Only forwards on API levels 26 and 27
        if (26 > i || i >= 28) {
            return;
        }
        Object obj = this._preHandler;
        if (obj != this) {
            getter = (Method) obj;
        } else {
            try {
                getter = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                // A non-public or non-static method counts as absent, since invoke(null) needs a
                // static one.
                if (!Modifier.isPublic(getter.getModifiers()) || !Modifier.isStatic(getter.getModifiers())) {
                    getter = null;
                }
            } catch (Throwable e) {
                getter = null;
            }
            this._preHandler = getter;
        }
        Object handler = getter != null ? getter.invoke(null) : null;
        // This check also skips forwarding when the getter is missing and handler is null.
        if (handler instanceof Thread.UncaughtExceptionHandler) {
            ((Thread.UncaughtExceptionHandler) handler).uncaughtException(Thread.currentThread(), exception);
        }
    }
}
