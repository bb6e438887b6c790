/*
 * SessionListener whose configure, event, send and delete calls do nothing, and whose rollOver
 * returns false on every call.
 */
package unnamed;

class NoOpSessionListener implements SessionListener {

    @Override
    public void configure(SessionEventMetadata metadata, String activityName) {

    }

    @Override
    public void processEvent(SessionEvent.Builder event) {

    }

    @Override
    public void sendEvents() {

    }

    @Override
    public void deleteEvents() {

    }

    @Override
    public boolean rollOver() {
        return false;
    }

    @Override
    public void scheduleRollOver() {

    }
}
