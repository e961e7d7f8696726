// Stand-in for SafeJobIntentService (a helper class apps drop into androidx.core.app; in no artifact): only what this app uses.
package androidx.core.app;

/**
 * A JobIntentService whose work queue survives the SecurityException some systems throw when a
 * job's work item is dequeued or completed after the job has already been stopped. It lives in
 * androidx.core.app because dequeueWork() and GenericWorkItem are package-private there.
 */
public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        final GenericWorkItem item;
        try {
            item = super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
        if (item == null) {
            return null;
        }
        return new GenericWorkItem() {
            @Override
            public android.content.Intent getIntent() {
                return item.getIntent();
            }

            @Override
            public void complete() {
                try {
                    item.complete();
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // The job was already finished by the system.
                }
            }
        };
    }
}
