/*
 * Stand-in for androidx.work.WorkManager: runs each enqueued worker once on a background thread.
 * Unique work keeps its name while it is queued or running.
 */
package androidx.work;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Job> unique = new ConcurrentHashMap<>();
    private final Map<OneTimeWorkRequest, Job> jobs = new ConcurrentHashMap<>();

    private static final class Job {
        ListenableWorker worker;
        Future<?> future;
    }

    private WorkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context);
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        Job old = unique.get(name);
        if (old != null && !old.future.isDone()) {
            if (policy == ExistingWorkPolicy.KEEP) {
                return;
            }
            if (policy == ExistingWorkPolicy.REPLACE) {
                stop(old);
            }
        }
        unique.put(name, enqueue(request));
    }

    private Job enqueue(final OneTimeWorkRequest request) {
        final Job job = new Job();
        jobs.put(request, job);
        job.future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ListenableWorker w = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(context, new WorkerParameters(request.inputData));
                    job.worker = w;
                    if (!w.isStopped() && w instanceof Worker) {
                        ((Worker) w).doWork();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    jobs.remove(request);
                }
            }
        });
        return job;
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Map.Entry<OneTimeWorkRequest, Job> e : jobs.entrySet()) {
            if (e.getKey().tags.contains(tag)) {
                stop(e.getValue());
            }
        }
    }

    private static void stop(Job job) {
        if (job.worker != null) {
            job.worker.stopped = true;
        }
        job.future.cancel(false);
    }
}
