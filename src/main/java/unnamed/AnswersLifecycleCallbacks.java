/*
 * Forwards activity start, resume, pause and stop to the session analytics manager as the matching
 * SessionEvent types, and drives the background detector: a pause schedules a delayed background
 * check and a resume cancels it. Created, save-state and destroyed callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

class AnswersLifecycleCallbacks extends ActivityLifecycleManager.Callbacks {
    private final SessionAnalyticsManager analyticsManager;
    private final BackgroundDetector backgroundDetector;

    public AnswersLifecycleCallbacks(SessionAnalyticsManager analyticsManager, BackgroundDetector backgroundDetector) {
        this.analyticsManager = analyticsManager;
        this.backgroundDetector = backgroundDetector;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        analyticsManager.onLifecycle(activity, SessionEvent.Type.START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        analyticsManager.onLifecycle(activity, SessionEvent.Type.RESUME);

        // This is called to cancel a scheduled onBackgrounded call
        backgroundDetector.cancelScheduledCheck();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The PAUSE event is recorded before the check is scheduled. Switching activities pauses
        // one and resumes the next, so the resume cancels the check inside its grace period and
        // listeners are not told of a background.
        analyticsManager.onLifecycle(activity, SessionEvent.Type.PAUSE);

        // Schedules the delayed background check
        backgroundDetector.scheduleBackgroundCheck();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        analyticsManager.onLifecycle(activity, SessionEvent.Type.STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
