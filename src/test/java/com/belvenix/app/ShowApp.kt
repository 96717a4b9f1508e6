/*
 * Launches the app through its launcher entry and dumps each screen it shows. After half a second
 * of looper time, the main window is printed as a view tree and saved as a PNG. The window of each
 * DialogFragment the activity holds follows, numbered from 2. The finally block clears the
 * redirect property and stops the server even when a step fails, so later tests are not left
 * pointed at a stopped server.
 */
package com.belvenix.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File
import java.time.Duration

/**
 * The start: the stand-in server on loopback, the setting that points the app's requests at it, then the
 * app launched from its manifest's launcher entry. Prints the screen as text and writes PNGs to
 * target/screenshots/.  mvn -B -q test -Dtest=ShowApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowApp {
    @Test
    fun show() {
        val server = StandInServer.start()
        System.setProperty("rxhttp.redirect", server.baseUrl)
        try {
            val app = RuntimeEnvironment.getApplication()
            // The launch intent names the launcher class, which is loaded by name, so no activity
            // is fixed here.
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // idleFor advances the paused clock, so work the activity posts with delays of up to
            // 500 ms runs before the first snapshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            snap(activity.window.decorView, "1-launcher")
            (activity as FragmentActivity).supportFragmentManager.fragments
                .filterIsInstance<DialogFragment>()
                .forEachIndexed { i, f -> f.dialog?.window?.let { snap(it.decorView, "${i + 2}-${f.javaClass.simpleName}") } }
        } finally {
            System.clearProperty("rxhttp.redirect")
            server.stop()
        }
    }

    private fun snap(root: View, name: String) {
        println("== $name (${root.width}x${root.height})")
        dump(root, "  ")
        // A window that was never laid out has zero size, which Bitmap.createBitmap rejects, so
        // only the text dump is printed.
        if (root.width == 0 || root.height == 0) return
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File("target/screenshots/$name.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   -> ${out.absolutePath}")
    }

    private fun dump(v: View, indent: String) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
        if (v.visibility != View.VISIBLE) return
        // runCatching covers ids with no resource entry, which are then left out of the line.
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${v.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }
}
