/*
 * Runs the ambient scan as periodic WorkManager work, reporting success once the scan completes.
 * reschedule derives the period from the last two locations, removes every job tagged "scan", then
 * enqueues one new periodic request under that tag.
 */
package ro.fennelix.sarwatch.bl.workers

import android.content.Context

import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import java.util.concurrent.TimeUnit

import ro.fennelix.sarwatch.bl.executors.AmbientScanExecutor
import ro.fennelix.sarwatch.bl.location.LocationAdvisor

class ScanWorker(
    context: Context,
    params: WorkerParameters
): Worker(context, params) {
    override fun doWork(): Result {
        // blockingAwait holds the worker thread until the Completable finishes, and rethrows any
        // scan error instead of returning a failure Result.
        AmbientScanExecutor(applicationContext).execute().blockingAwait()
        return Result.success()
    }

    companion object {
        fun reschedule() {
            // The value is read as milliseconds by the builder below.
            val interval = LocationAdvisor().computeIntervalForLastTwoLocations()

            // Avoid duplicate schedules
            WorkManager.getInstance().cancelAllWorkByTag("scan")

            // Enqueueing must follow the cancel, or the new request would be cancelled too;
            // WorkManager raises periods below its minimum to that minimum.
            PeriodicWorkRequest
                .Builder(ScanWorker::class.java, interval, TimeUnit.MILLISECONDS)
                .addTag("scan")
                .build().also { request ->
                    WorkManager.getInstance().enqueue(request)
                }
        }
    }
}
