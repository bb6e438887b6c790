/*
 * Sink for named events with Bundle extras, optionally tagged with a source string.
 */
package unnamed;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String event, Bundle extras);

    void logEventWithSource(String eventSource, String event, Bundle extras);
}
