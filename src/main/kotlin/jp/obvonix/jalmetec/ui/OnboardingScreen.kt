/*
 * Shows a three-page introduction from onboardingPages, one page at a time. pageIndex is the only
 * state. Next raises it by one, and on the last page the Skip and Next pair is replaced by a
 * single Start button, so the index never passes the end of the list. Skip and Start both call
 * onComplete, and the screen itself stores nothing about having been seen. The window width picks
 * the narrow or the wide illustration for each page.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.obvonix.jalmetec.generated.resources.*
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * One onboarding page: title, body, and the image for narrow and for wide windows.
 */
private class OnboardingPage(
    val title: StringResource,
    val body: StringResource,
    val image: DrawableResource,
    val wideImage: DrawableResource,
)

/**
 * List order is page order; the dot indicator and the last-page check both follow its size.
 */
private val onboardingPages = listOf(
    OnboardingPage(Res.string.ob1_title, Res.string.ob1_body, Res.drawable.onboarding_1, Res.drawable.onboarding_1_wide),
    OnboardingPage(Res.string.ob2_title, Res.string.ob2_body, Res.drawable.onboarding_2, Res.drawable.onboarding_2_wide),
    OnboardingPage(Res.string.ob3_title, Res.string.ob3_body, Res.drawable.onboarding_3, Res.drawable.onboarding_3_wide),
)

/**
 * First-start introduction in three pages with a page indicator. Skip and, on the last page,
 * start both end it through [onComplete].
 */
@Composable
fun OnboardingScreen(onComplete: () -> Unit) {
    /**
     * Saved across state restoration and starting at 0; only the Next button changes it.
     */
    var pageIndex by rememberSaveable { mutableStateOf(0) }
    val page = onboardingPages[pageIndex]
    /**
     * With three pages, this is true when pageIndex is 2.
     */
    val isLastPage = pageIndex == onboardingPages.lastIndex

    /**
     * BoxWithConstraints supplies maxWidth, so the choice of image follows the window's current
     * width.
     */
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Windows at least 600dp wide get the landscape illustration.
        val isWide = maxWidth >= 600.dp
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives the image the height left after the texts, dots and buttons, and
            // Fit scales it to stay whole, so the controls stay on screen in short windows.
            Image(
                painter = painterResource(if (isWide) page.wideImage else page.image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(page.title),
                style = MaterialTheme.typography.headlineSmall,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(page.body),
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Page indicator: the current page's dot in the primary color.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One 8dp dot per page. The dot whose index equals pageIndex is primary and the
                // rest are outlineVariant; for example, on the second of three pages the middle
                // dot is lit.
                onboardingPages.indices.forEach { index ->
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(
                                color = if (index == pageIndex) {
                                    MaterialTheme.colorScheme.primary
                                } else {
                                    MaterialTheme.colorScheme.outlineVariant
                                },
                                shape = CircleShape,
                            ),
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // SpaceBetween places two children at the ends of the row; the 1dp spacer fills
                // the start slot so Start sits at the far end, where Next was.
                if (isLastPage) {
                    Spacer(modifier = Modifier.size(1.dp))
                    Button(onClick = onComplete) {
                        Text(stringResource(Res.string.onboarding_start))
                    }
                } else {
                    // Skip ends onboarding directly, the same as Start.
                    TextButton(onClick = onComplete) {
                        Text(stringResource(Res.string.onboarding_skip))
                    }
                    // Reachable only before the last page, so the increment stays inside the list:
                    // 0 to 1, then 1 to 2.
                    Button(onClick = { pageIndex++ }) {
                        Text(stringResource(Res.string.onboarding_next))
                    }
                }
            }
        }
    }
}
