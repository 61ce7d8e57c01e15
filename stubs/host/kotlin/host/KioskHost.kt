/*
 * The kiosk's host for a run on this machine: Robolectric stands in for the Android device (there is no
 * emulator or device here). It starts the replacement server (stubs/server), points the app at it
 * (kiosk.base_url), starts MainActivity as the launcher would and lets the app run for kiosk.run_seconds of
 * device time (default 15), printing each route the app navigates to and writing a PNG of each screen it
 * reaches to target/screens/. Started by the README's start command; not one of the tests (surefire runs
 * *Test classes).
 */
package host

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.garrotra.kiosk.base.MainActivity
import java.io.File
import java.nio.file.Path
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import stubserver.Main
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
class KioskHost {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    private val screens = File("target/screens")

    @Test
    fun run() {
        screens.deleteRecursively()
        screens.mkdirs()
        compose.mainClock.autoAdvance = false
        var shown: String? = null
        repeat(System.getProperty("kiosk.run_seconds", "15").toInt() * 4) {
            val route = ShadowLog.getLogsForTag("AppNavHost").lastOrNull()?.msg
            if (route != null && route != shown) {
                shown = route
                println("route: $route")
                save(route.substringBefore('?'))
            }
            compose.mainClock.advanceTimeBy(250)
            Thread.sleep(100) // the app's network calls answer on their own threads
            compose.waitForIdle()
        }
    }

    private fun save(route: String) {
        compose.mainClock.advanceTimeBy(1000) // the navigation's transition
        compose.waitForIdle()
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(screens, "%02d-%s.png".format(screens.list()!!.size + 1, route))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }

    companion object {
        private lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = Main.start(0, Path.of(System.getProperty("kiosk.seed", "stubs/server/seed.json")), 0, 0)
            System.setProperty("kiosk.base_url", server.baseUrl())
            println("Replacement server: ${server.baseUrl()}")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}
