/*
 * Starts the desktop app: creates the app container once, then opens a single window that hosts
 * App with it. Closing the window ends the Compose application, and with exitProcessOnExit false
 * main returns instead of the process exiting.
 */
package jp.obvonix.jalmetec.desktop

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import java.awt.Dimension
import jp.obvonix.jalmetec.App
import jp.obvonix.jalmetec.createDesktopAppContainer
import jp.obvonix.jalmetec.generated.resources.Res
import jp.obvonix.jalmetec.generated.resources.app_icon
import org.jetbrains.compose.resources.painterResource

fun main() {
    // Debug logging is on only when the jalmetec.debug system property is exactly "true"; a
    // missing or other value turns it off.
    val container = createDesktopAppContainer(debugLogging = System.getProperty("jalmetec.debug") == "true")
    application(exitProcessOnExit = false) {
        val windowState = rememberWindowState(
            size = DpSize(width = 1000.dp, height = 720.dp),
        )
        Window(
            onCloseRequest = ::exitApplication,
            state = windowState,
            title = "メモタスク",
            icon = painterResource(Res.drawable.app_icon)
        ) {
            // Keyed on Unit, so it runs once after the window first composes and stops the window
            // shrinking below 420 by 560 AWT units.
            LaunchedEffect(Unit) {
                window.minimumSize = Dimension(420, 560)
            }
            App(container = container)
        }
    }
}
