/*
 * Builds a new FilesManager on each call, wiring a fresh metadata collector, a fresh timing
 * tracker and a FileStore rooted at the provider's files directory, and refuses to run on the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

class AnswersFilesManagerProvider {
    final Context context;
    final FileStoreProvider fileStoreProvider;

    public AnswersFilesManagerProvider(Context context, FileStoreProvider fileStoreProvider) {
        this.context = context;
        this.fileStoreProvider = fileStoreProvider;
    }

    public FilesManager getFilesManager() throws IOException {
        // Comparing the current thread's looper with the main looper rejects UI-thread callers
        // with an IllegalStateException before any file store is touched.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
        }

        final SessionMetadataCollector metadataCollector = new SessionMetadataCollector();
        final SessionTimingTracker timingTracker = new SessionTimingTracker();
        final File filesDir = fileStoreProvider.getFilesDir();
        final FileStore fileStore = new FileStore(context, filesDir,
                "session_analytics.tap", "session_analytics_to_send");

        return new FilesManager(context, metadataCollector, timingTracker, fileStore);
    }
}
