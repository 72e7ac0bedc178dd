/*
 * Shows the terms screen: a top bar whose back button calls onBack, above a column of notice lines
 * and the terms body.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * TopAppBar is an experimental Material3 API, so the opt-in is required to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TermsScreen(onBack: () -> Unit) {
    // The Scaffold's padding is applied first so the content clears the top bar, then a 16dp
    // margin, so the terms body gets zero padding of its own.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsTermsScreen.title,
                navigationIcon = {
                    IconButton(onClick = onBack, content = ComposableSingletonsTermsScreen.backIcon)
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .padding(16.dp),
        ) {
            // Only the heading uses the large title style; the other lines use the default text
            // style.
            Text(text = "注意: 日本語のみ対応 (Japanese only)", style = MaterialTheme.typography.titleLarge)
            Text(text = "GPL-3.0 のもと、本プログラムのソースコード一式は作者により公開されています。")
            Text(text = "ソースコードの入手先")
            // Only this line is tinted blue, setting the source address apart from the other
            // lines.
            Text(text = "https://code.example/jalmetec", color = Color(0xFF1565C0))
            Text(text = "https://www.gnu.org/licenses/gpl-3.0.ja.html")
            // The terms body scrolls by itself and, as the last child, fills the height left
            // below the notice; this Column must not scroll too, or the nested scroll crashes.
            ComposableSingletonsTermsScreen.termsBody(PaddingValues())
        }
    }
}
