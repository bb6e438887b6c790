/*
 * Logs events through a measurement class looked up by reflection at runtime, so nothing here
 * links to that class directly. create resolves the class, then its instance, then its logging
 * method, and gives up with null at the first step that fails. A built proxy keeps the instance
 * and method and invokes them on each log call.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;

public class AppMeasurementProxy implements EventLogger {
    static final String APP_MEASUREMENT_CLASS_NAME = "com.google.android.gms.measurement.AppMeasurement";
    static final String GET_INSTANCE_METHOD_NAME = "getInstance";
    static final String LOG_EVENT_METHOD_NAME = "logEventInternal";
    private final Method logEventMethod;
    private final Object appMeasurement;

    /**
     * Returns null rather than a proxy when the class cannot be loaded, getInstance throws or
     * yields null, or no (String, String, Bundle) logging method is declared; callers must check
     * for null.
     */
    public static EventLogger create(Context context) {
        final Class<?> appMeasurementClass = loadAppMeasurementClass(context);
        if (appMeasurementClass == null) {
            return null;
        }

        final Object appMeasurement = getInstance(context, appMeasurementClass);
        if (appMeasurement == null) {
            return null;
        }

        final Method logEventMethod = findLogEventMethod(context, appMeasurementClass);
        if (logEventMethod == null) {
            return null;
        }

        return new AppMeasurementProxy(appMeasurement, logEventMethod);
    }

    private static Class<?> loadAppMeasurementClass(Context context) {
        try {
            final ClassLoader loader = context.getClassLoader();
            return loader.loadClass(APP_MEASUREMENT_CLASS_NAME);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object getInstance(Context context, Class<?> appMeasurementClass) {
        try {
            final Method getInstance = appMeasurementClass.getDeclaredMethod(GET_INSTANCE_METHOD_NAME, new Class[]{Context.class});
            // The class object is passed as receiver; for a static method Method.invoke ignores
            // it, so only the Context argument matters.
            return getInstance.invoke(appMeasurementClass, context);
        } catch (Exception e) {
            return null;
        }
    }

    private static Method findLogEventMethod(Context context, Class<?> appMeasurementClass) {
        try {
            return appMeasurementClass.getDeclaredMethod(LOG_EVENT_METHOD_NAME, new Class[]{String.class, String.class, Bundle.class});
        } catch (Exception e) {
            return null;
        }
    }

    public AppMeasurementProxy(Object appMeasurement, Method logEventMethod) {
        this.appMeasurement = appMeasurement;
        this.logEventMethod = logEventMethod;
    }

    @Override
    public void logEvent(String event, Bundle extras) {
        // Events logged without a source get the fixed source "fab".
        logEventWithSource("fab", event, extras);
    }

    @Override
    public void logEventWithSource(String eventSource, String event, Bundle extras) {
        // Any exception from the reflective call, including one thrown by the target method, is
        // caught and dropped, so a failed log does not reach the caller.
        try {
            logEventMethod.invoke(appMeasurement, eventSource, event, extras);
        } catch (Exception ignore) {

        }
    }
}
