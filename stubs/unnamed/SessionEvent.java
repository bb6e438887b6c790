// Stand-in for the analytics SDK's session internals that the first commit's Answers* classes use.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import java.io.File;
import java.util.List;

class SessionEvent {
    enum Type { START, RESUME, PAUSE, STOP }
    static class Builder {}
}

class SessionEventMetadata {}
class SessionMetadataCollector {}
class SessionTimingTracker {}

interface SessionListener {
    void configure(SessionEventMetadata metadata, String activityName);
    void processEvent(SessionEvent.Builder event);
    void sendEvents();
    void deleteEvents();
    boolean rollOver();
    void scheduleRollOver();
}

class ActivityLifecycleManager {
    abstract static class Callbacks implements Application.ActivityLifecycleCallbacks {}
}

class SessionAnalyticsManager {
    void onLifecycle(Activity activity, SessionEvent.Type type) { Log.d("Answers", type + " " + activity.getLocalClassName()); }
}

interface FileStoreProvider { File getFilesDir(); }
interface FileUploadStrategy { boolean upload(List<File> files); }
interface FileSender { boolean send(List<File> files); }

class FileStore { FileStore(Context c, File dir, String workingName, String targetDir) {} }

class FilesManager { FilesManager(Context c, SessionMetadataCollector m, SessionTimingTracker t, FileStore store) {} }

class TimeBasedRetryConstants {
    final long baseMillis; final int maxPower;
    TimeBasedRetryConstants(long baseMillis, int maxPower) { this.baseMillis = baseMillis; this.maxPower = maxPower; }
}

class RetryPolicyBackoff {
    final TimeBasedRetryConstants c;
    RetryPolicyBackoff(TimeBasedRetryConstants c, double jitter) { this.c = c; }
    long delayNanos(int fails) { return c.baseMillis * 1000000L << Math.min(fails, c.maxPower); }
}

class RetryLimit { RetryLimit(int max) {} }

class RetryStrategy {
    final RetryPolicyBackoff backoff;
    RetryStrategy(RetryPolicyBackoff backoff, RetryLimit limit) { this.backoff = backoff; }
}

// Waits an exponentially growing time after each failure before the next request.
class ThrottleGate {
    final RetryStrategy rs; int fails; long last;
    ThrottleGate(RetryStrategy rs) { this.rs = rs; }
    boolean canRequest(long now) { return fails == 0 || now - last >= rs.backoff.delayNanos(fails); }
    void reset() { fails = 0; }
    void recordFailure(long now) { fails++; last = now; }
}

class ViewUtils {
    static void offsetTopAndBottom(View v, int offset) { v.offsetTopAndBottom(offset); }
    static void offsetLeftAndRight(View v, int offset) { v.offsetLeftAndRight(offset); }
}
