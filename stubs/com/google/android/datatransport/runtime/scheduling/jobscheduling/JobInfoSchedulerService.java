// Stand-in for datatransport's JobInfoSchedulerService: the JobScheduler service that runs queued uploads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import unnamed.TaskRunnable;

public class JobInfoSchedulerService extends JobService {
    // Jobs started so far.
    public static int X;

    @Override
    public boolean onStartJob(JobParameters params) {
        X++;
        // No uploads are queued in this stand-in, so the job finishes once the main thread gets to it.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(16, this, params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
