/*
 * Runs a network speed test on its own thread: each server in R.array.speed_test_servers is
 * pinged, the fastest is kept, and TEST_BYTES are then downloaded from it and uploaded to it, with
 * a Meter turning byte counts into Mbps for the listener. The worker field marks the current run,
 * and report only calls the listener from that thread. A run that has been stopped or replaced may
 * go on working until its next check, but everything it reports is dropped. Listener callbacks
 * arrive on the worker thread.
 */
package unnamed

import com.melvetro.vpn.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Picks the test server of the speed_test_servers setting that answers its ping first, then times a
 * download and an upload against it, on a worker thread.
 */
class SpeedTester {

    interface SpeedTestListener {
        fun onPing(ping: Double, finished: Boolean)
        fun onDownload(speed: Double, finished: Boolean)
        fun onUpload(speed: Double, finished: Boolean)
        fun onStatus(vararg status: String)
    }

    private var listener: SpeedTestListener? = null

    @Volatile
    private var worker: Thread? = null

    fun setListener(listener: SpeedTestListener) {
        this.listener = listener
    }

    /** Starts a new run; a run still going is stopped first. */
    fun start() {
        // Replacing worker below is what silences the old thread, whatever interrupt does to its
        // blocking I/O.
        stop()
        val thread = Thread { run() }
        worker = thread
        thread.start()
    }

    /** Ends the run: it reports nothing more. */
    fun stop() {
        worker?.interrupt()
        worker = null
    }

    /**
     * True only on the thread of the latest start; after stop or a newer start it is false on
     * every older thread.
     */
    private fun active() = worker === Thread.currentThread()

    private fun report(call: SpeedTestListener.() -> Unit) {
        if (active()) listener?.call()
    }

    private fun run() {
        report { onStatus("SELECTING_BEST_SERVER") }
        var best: String? = null
        var bestPing = Double.MAX_VALUE
        var location = ""
        for (server in BaseApplication.instance.resources.getStringArray(R.array.speed_test_servers)) {
            try {
                val started = System.nanoTime()
                val answer = open(server + "ping").inputStream.use { it.readBytes().decodeToString() }
                // Nanoseconds to milliseconds; the time includes opening the connection and
                // reading the whole answer.
                val ping = (System.nanoTime() - started) / 1e6
                if (ping < bestPing) {
                    best = server
                    bestPing = ping
                    // The trimmed ping body is passed on as the host's location in the
                    // HOST_LOCATION status.
                    location = answer.trim()
                }
            } catch (e: IOException) {
                // This server does not answer; the others may.
            }
        }
        // If no server answered, or the run was stopped, the run goes straight to RESTART_TEST.
        if (best != null && active()) {
            report { onStatus("HOST_LOCATION", location) }
            report { onPing(bestPing, true) }
            try {
                download(best)
                upload(best)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Sent at the end of every run that is still current, including one whose download or
        // upload threw.
        report { onStatus("RESTART_TEST") }
    }

    private fun download(server: String) {
        val meter = Meter { speed, finished -> report { onDownload(speed, finished) } }
        open(server + "download?bytes=$TEST_BYTES").inputStream.use { input ->
            val buffer = ByteArray(CHUNK)
            // A stale run stops reading here; its final meter report is then dropped by report.
            while (active()) {
                val n = input.read(buffer)
                if (n < 0) break
                meter.add(n)
            }
        }
        meter.finish()
    }

    private fun upload(server: String) {
        val meter = Meter { speed, finished -> report { onUpload(speed, finished) } }
        val connection = open(server + "upload")
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Fixed-length mode streams the body instead of buffering it whole; exactly TEST_BYTES
        // must then be written unless the run is abandoned.
        connection.setFixedLengthStreamingMode(TEST_BYTES)
        connection.outputStream.use { output ->
            val buffer = ByteArray(CHUNK)
            var sent = 0
            while (sent < TEST_BYTES && active()) {
                // Trims the last chunk to fit; with these constants 8 MiB is 512 full chunks of 16
                // KiB.
                val n = minOf(CHUNK, TEST_BYTES - sent)
                output.write(buffer, 0, n)
                sent += n
                meter.add(n)
            }
        }
        // Reading the answer completes the request, so the measured upload time includes the
        // server's reply.
        if (active()) connection.inputStream.use { it.readBytes() }
        meter.finish()
    }

    private fun open(url: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        return connection
    }

    /** Mbps since the phase began: as it goes, at most every REPORT_MS, then once finished. */
    private class Meter(private val out: (Double, Boolean) -> Unit) {
        private val started = System.nanoTime()
        private var bytes = 0L
        private var lastReport = started

        fun add(n: Int) {
            bytes += n
            val now = System.nanoTime()
            // REPORT_MS in nanoseconds; partial reports come only when a chunk arrives, so gaps
            // can be longer than 100 ms.
            if (now - lastReport >= REPORT_MS * 1_000_000L) {
                lastReport = now
                out(mbps(now), false)
            }
        }

        fun finish() = out(mbps(System.nanoTime()), true)

        /**
         * Example: 8 388 608 bytes in 2 s is 67.108864 Mb / 2 s ≈ 33.55 Mbps; elapsed time is held
         * to at least 1 ns so it never divides by zero.
         */
        private fun mbps(now: Long) = bytes * 8 / 1e6 / (maxOf(now - started, 1L) / 1e9)
    }

    companion object {
        private const val TEST_BYTES = 8 * 1024 * 1024
        private const val CHUNK = 16 * 1024
        private const val TIMEOUT_MS = 5000
        private const val REPORT_MS = 100
    }
}
