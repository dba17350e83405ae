package se.brisavik.lunch

import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * "Run the app" without a device, the host's part only: starts the stand-in back end (TestHost), registers the BankID
 * app's package, launches the launcher activity as a device would, follows the screens it opens, prints the texts shown
 * and saves a PNG of each screen in target/. -Dapp.login=email|bankid walks a login as the complete seed user.
 * Not part of the test suite (surefire excludes it):
 *   mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {
    @Test
    fun launch() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestHost.resetBackend()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.bankid.bus" })
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        show(splash)
        val login = Robolectric.buildActivity(LoginMobiltBankidActivity::class.java, TestHost.nextScreen(splash)).setup()
        show(login.get())
        val next = when (System.getProperty("app.login")) {
            "email" -> TestHost.logInWithEmail()
            "bankid" -> {
                login.get().findViewById<View>(R.id.signInWithMobileBankidButton).performClick()
                println("APP BankID app started: ${TestHost.nextScreen(login.get()).data}")
                login.pause().stop().restart().start().resume() // back from the BankID app
                TestHost.nextScreen(login.get())
            }
            else -> null
        }
        next?.let { show(TestHost.open(it)) }
    }

    private fun show(activity: Activity) {
        var ticks = 0
        TestHost.idleUntil { ++ticks > 200 } // replies from the stand-in arrive
        val root = activity.window.decorView
        println("APP screen ${activity.javaClass.simpleName} (${root.width}x${root.height} px)")
        val texts = mutableListOf<String>()
        collect(root, 0, texts)
        texts.forEach { println("APP text: $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/app-${activity.javaClass.simpleName}.png")
        out.absoluteFile.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("APP screenshot ${out.absolutePath}")
    }

    private fun collect(v: View, depth: Int, out: MutableList<String>) {
        if (!v.isShown) return
        if (v is TextView && !v.text.isNullOrBlank()) out += "${"  ".repeat(depth)}${v.text}"
        if (v is ViewRootForTest) composeTexts(v.semanticsOwner.unmergedRootSemanticsNode, depth, out)
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), depth + 1, out)
    }

    private fun composeTexts(node: SemanticsNode, depth: Int, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += "${"  ".repeat(depth)}${it.text}" }
        node.children.forEach { composeTexts(it, depth + 1, out) }
    }
}
