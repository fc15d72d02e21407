/*
 * Runs the app as a smoke run. It starts whatever activity the manifest marks as launcher, draws
 * its window into a PNG and prints every text on the screen.
 */
package com.home.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/** The start (see README): launches the manifest's launcher activity, saves its screen and prints its texts. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    @Suppress("UNCHECKED_CAST")
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class comes from the manifest, so the run names no activity itself.
        val activityClass = Class.forName(launcher.component!!.className) as Class<Activity>
        // setup takes the activity to resumed, so the decor view is attached and sized before it
        // is drawn.
        val screen = Robolectric.buildActivity(activityClass, launcher).setup().get().window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // FileOutputStream does not create directories, so target must already exist.
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png; the screen shows:\n" + texts(screen).joinToString("\n"))
    }
}
