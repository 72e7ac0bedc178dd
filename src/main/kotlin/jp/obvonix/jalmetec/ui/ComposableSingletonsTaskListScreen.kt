/*
 * Holds fixed pieces of the task list UI as composable lambda values: dialog labels and title, the
 * top bar title with the app icon, action and menu icons and texts, search field decorations, the
 * swipe background and the all-done banner. Each value reads its text through stringResource from
 * the generated resources, so labels follow the current locale. Each takes its colors and type
 * from MaterialTheme, so they follow the active theme. Callers pass these values into slot
 * parameters, and since none captures state, one instance serves every composition.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import jp.obvonix.jalmetec.generated.resources.Res
import jp.obvonix.jalmetec.generated.resources.add_task
import jp.obvonix.jalmetec.generated.resources.all_done_message
import jp.obvonix.jalmetec.generated.resources.all_done_title
import jp.obvonix.jalmetec.generated.resources.app_name
import jp.obvonix.jalmetec.generated.resources.cancel
import jp.obvonix.jalmetec.generated.resources.change_password
import jp.obvonix.jalmetec.generated.resources.clear
import jp.obvonix.jalmetec.generated.resources.delete
import jp.obvonix.jalmetec.generated.resources.delete_account
import jp.obvonix.jalmetec.generated.resources.delete_confirm_title
import jp.obvonix.jalmetec.generated.resources.ic_launcher_background
import jp.obvonix.jalmetec.generated.resources.ic_launcher_foreground
import jp.obvonix.jalmetec.generated.resources.illustration_all_done
import jp.obvonix.jalmetec.generated.resources.logout
import jp.obvonix.jalmetec.generated.resources.menu
import jp.obvonix.jalmetec.generated.resources.search_hint
import jp.obvonix.jalmetec.generated.resources.sync
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

// Composable lambdas shared by the task list screen.
internal object ComposableSingletonsTaskListScreen {
    /**
     * The RowScope receiver fits a button's content slot. The error color marks this as the
     * destructive choice.
     */
    internal val deleteConfirmLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(Res.string.delete), color = MaterialTheme.colorScheme.error)
    }

    /**
     * There is no color override, so this label takes the button's default content color, which
     * sets it apart from the red delete label.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(Res.string.cancel))
    }

    internal val deleteDialogTitle: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.delete_confirm_title))
    }

    internal val topBarTitle: @Composable () -> Unit = @Composable {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Stacks the launcher background and foreground in one 28 dp box, with the later Image
            // drawn on top. Clipping to the theme's small shape rounds the corners of both layers
            // together.
            Box(modifier = Modifier.size(28.dp).clip(MaterialTheme.shapes.small)) {
                // Both layers pass a null description because the app name text beside them
                // already names the icon.
                Image(
                    painter = painterResource(Res.drawable.ic_launcher_background),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
                Image(
                    painter = painterResource(Res.drawable.ic_launcher_foreground),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
            Spacer(Modifier.width(10.dp))
            Text(stringResource(Res.string.app_name), style = MaterialTheme.typography.titleMedium)
        }
    }

    /**
     * This action shows only an icon, so the sync string is its only accessibility label.
     */
    internal val syncIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Refresh,
            contentDescription = stringResource(Res.string.sync),
        )
    }

    internal val menuIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = stringResource(Res.string.menu),
        )
    }

    /**
     * Menu entry texts. Only the delete account entry uses the error color, as the delete confirm
     * label does.
     */
    internal val changePasswordMenuText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.change_password))
    }

    internal val logoutMenuText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.logout))
    }

    internal val deleteAccountMenuText: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.delete_account), color = MaterialTheme.colorScheme.error)
    }

    internal val addTaskIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = stringResource(Res.string.add_task),
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed as a lazy list item's content, which places
     * the banner inside the scrolling task list.
     */
    internal val allDoneBannerItem: @Composable LazyItemScope.() -> Unit = @Composable {
        AllDoneBanner()
    }

    internal val searchPlaceholder: @Composable () -> Unit = @Composable {
        Text(stringResource(Res.string.search_hint))
    }

    /**
     * The description is null because this is a leading decoration beside the placeholder. The
     * clear icon, by contrast, carries a label.
     */
    internal val searchIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Filled.Search, contentDescription = null)
    }

    internal val clearSearchIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(Res.string.clear),
        )
    }

    /**
     * The RowScope receiver matches a row-shaped background slot behind a swiped item.
     */
    internal val swipeDeleteBackground: @Composable RowScope.() -> Unit = @Composable {
        SwipeDeleteBackground()
    }

    /**
     * At 20 dp with the outline tint, the per-item delete icon is smaller and quieter than the
     * default 24 dp icons above.
     */
    internal val deleteIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Outlined.DeleteOutline,
            contentDescription = stringResource(Res.string.delete),
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.outline,
        )
    }

    /**
     * The ColumnScope receiver suits a column-content slot. The onPrimaryContainer text reads
     * correctly only on a primaryContainer surface, so the enclosing container must use that
     * color.
     */
    internal val allDoneBannerContent: @Composable ColumnScope.() -> Unit = @Composable {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(Res.drawable.illustration_all_done),
                contentDescription = null,
                modifier = Modifier.size(56.dp),
            )
            // The 12 dp start padding separates the text from the 56 dp illustration. Start
            // alignment left-aligns the title and message.
            Column(modifier = Modifier.padding(start = 12.dp), horizontalAlignment = Alignment.Start) {
                Text(
                    stringResource(Res.string.all_done_title),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    stringResource(Res.string.all_done_message),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
