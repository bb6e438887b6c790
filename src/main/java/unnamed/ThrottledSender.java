/*
 * Sends a file batch only when its gate permits a request at the current nanoTime. A success
 * resets the gate and a failed send records a failure, so later calls stay refused until the gate
 * permits again.
 */
package unnamed;

import java.io.File;
import java.util.List;

/**
 * <p>An uploader that only sends when its throttle allows it, and reports each
 * success or failure back to the throttle.
 */
class ThrottledSender implements FileUploadStrategy {
    private final FileSender sender;
    private final ThrottleGate throttle;

    public static ThrottledSender create(FileSender sender) {
        // The default gate combines a backoff policy and a retry limit into one RetryStrategy.
        final RetryPolicyBackoff rp = new RetryPolicyBackoff(
                new TimeBasedRetryConstants(1000L, 8), 0.1d);
        final RetryLimit rl = new RetryLimit(5);
        final RetryStrategy rs = new RetryStrategy(rp, rl);
        final ThrottleGate throttle = new ThrottleGate(rs);
        return new ThrottledSender(sender, throttle);
    }

    ThrottledSender(FileSender sender, ThrottleGate throttle) {
        this.sender = sender;
        this.throttle = throttle;
    }

    @Override
    public boolean upload(List<File> files) {
        // One timestamp serves both the permission check and the failure record. Refused and
        // failed attempts both return false, so callers cannot tell throttling from a failed send.
        final long timestamp = System.nanoTime();
        if (throttle.canRequest(timestamp)) {
            if (sender.send(files)) {
                throttle.reset();
                return true;
            } else {
                throttle.recordFailure(timestamp);
                return false;
            }
        } else {
            return false;
        }
    }
}
