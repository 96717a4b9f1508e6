package com.belvenix.app

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** The stand-in server for one test class or test, with the app's requests pointed at it (rxhttp.redirect). */
class ServerRule : ExternalResource() {
    lateinit var server: StandInServer
    override fun before() {
        server = StandInServer.start()
        System.setProperty("rxhttp.redirect", server.baseUrl)
    }

    override fun after() {
        System.clearProperty("rxhttp.redirect")
        server.stop()
    }
}

/** Runs what the paused main looper holds, and what falls due within [ms]. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** For work on other threads (HTTP on Rx io threads): idles the main looper until [done] holds, or fails. */
fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
    // Counted in real sleeps: Robolectric's clock stands still while the looper is paused.
    var left = timeoutMs / 20
    while (!done()) {
        check(left-- > 0) { "timed out" }
        Thread.sleep(20)
        idle()
    }
}
