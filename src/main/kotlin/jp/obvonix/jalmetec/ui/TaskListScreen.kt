/*
 * Composes the main list from TaskViewModel. TaskListScreen collects the task list, the all-done
 * flag, the search query and the filter as state, and sends searches, filter picks, refreshes and
 * deletions back to the view model. Deleting takes two steps: a row's delete request only stores
 * the task in pendingDelete, and the confirmation dialog at the end calls viewModel.delete.
 * deleteUndoEvents and loggedOut are each collected in their own LaunchedEffect, feeding the
 * snackbar and onLogout. SwipeableTaskRow, AllDoneBanner and SwipeDeleteBackground draw a single
 * row, the all-done card and the error-colored area under a swiped row.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.obvonix.jalmetec.data.Task
import jp.obvonix.jalmetec.data.formatDueDate
import jp.obvonix.jalmetec.data.isOverdue
import jp.obvonix.jalmetec.generated.resources.*
import jp.obvonix.jalmetec.ui.theme.brandFabContainer
import jp.obvonix.jalmetec.ui.theme.brandFabContent
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Task list: the top bar with sync and the account menu, the search field, the
 * all / tasks / memos filter, the list itself (all-done banner, swipe or tap to
 * delete with a confirmation dialog, undo from the snackbar) and the empty /
 * no-result states.
 *
 * A 401 during sync ([TaskViewModel.loggedOut]) takes the user to [onLogout].
 */
@Composable
fun TaskListScreen(
    viewModel: TaskViewModel,
    onNewTask: () -> Unit,
    onEditTask: (Long) -> Unit,
    onLogout: () -> Unit,
    onChangePassword: () -> Unit,
    onDeleteAccount: () -> Unit,
) {
    // Read as a value, not a delegate, so the list's items and TaskListItemContent see the same list.
    val tasks = viewModel.tasks.collectAsState().value
    // Decides whether the all-done banner item leads the list.
    val allTasksDone by viewModel.allTasksDone.collectAsState()
    // Together with filter, also picks which empty-state illustration and texts appear.
    val query by viewModel.query.collectAsState()
    val filter by viewModel.filter.collectAsState()
    // One host per screen, kept by remember; the undo collector and SnackbarHost both use this
    // same instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // Each menu item sets this back to false before calling its callback, so the menu is closed
    // whatever the callback does.
    var menuExpanded by remember { mutableStateOf(false) }
    // Set by a row's delete action; the dialog below is shown while it is non-null.
    var pendingDelete by remember { mutableStateOf<Task?>(null) }

    // The strings are read here because the effect below runs outside composition.
    val deletedMsg = stringResource(Res.string.deleted)
    // Both strings are handed to the effect below when it starts.
    val undoLabel = stringResource(Res.string.undo)
    // Keyed on viewModel, this effect starts once, runs while the screen is composed and restarts
    // only for a different view model, so deletedMsg and undoLabel keep the values they had at its
    // start.
    LaunchedEffect(viewModel) {
        viewModel.deleteUndoEvents.collect(UndoDeleteCollector(viewModel, snackbarHostState, deletedMsg, undoLabel))
    }
    // 同期中の401はログイン画面へ戻す
    LaunchedEffect(viewModel) {
        // A collect returns only when its flow ends, so this runs in its own effect; placed after
        // the undo collection in one effect, it would wait for that flow to end.
        viewModel.loggedOut.collect { onLogout() }
    }

    // Scaffold places the bar, FAB and snackbar host, and passes padding that keeps the content
    // below the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsTaskListScreen.topBarTitle,
                actions = {
                    // The indicator stands in for the sync button while a sync is running.
                    if (viewModel.syncing) {
                        // 12dp of padding around a 24dp indicator makes a 48dp square in the
                        // action row.
                        CircularProgressIndicator(modifier = Modifier.padding(12.dp).size(24.dp), strokeWidth = 2.dp)
                    } else {
                        // Shown only while viewModel.syncing is false; a tap calls refresh.
                        IconButton(onClick = { viewModel.refresh() }, content = ComposableSingletonsTaskListScreen.syncIcon)
                    }
                    Box {
                        // The enclosing Box anchors the DropdownMenu to this button.
                        IconButton(onClick = { menuExpanded = true }, content = ComposableSingletonsTaskListScreen.menuIcon)
                        // Dismissing the menu only clears menuExpanded; no item runs.
                        DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                            DropdownMenuItem(
                                text = ComposableSingletonsTaskListScreen.changePasswordMenuText,
                                onClick = { menuExpanded = false; onChangePassword() },
                            )
                            DropdownMenuItem(
                                text = ComposableSingletonsTaskListScreen.logoutMenuText,
                                onClick = { menuExpanded = false; onLogout() },
                            )
                            DropdownMenuItem(
                                text = ComposableSingletonsTaskListScreen.deleteAccountMenuText,
                                onClick = { menuExpanded = false; onDeleteAccount() },
                            )
                        }
                    }
                },
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onNewTask,
                containerColor = brandFabContainer,
                contentColor = brandFabContent,
                content = ComposableSingletonsTaskListScreen.addTaskIcon,
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // The change handler is remembered per viewModel, so the same object is passed on each
            // recomposition while typing.
            OutlinedTextField(
                value = query,
                onValueChange = remember(viewModel) { TaskQueryChange(viewModel) },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = ComposableSingletonsTaskListScreen.searchPlaceholder,
                leadingIcon = ComposableSingletonsTaskListScreen.searchIcon,
                trailingIcon = if (query.isNotEmpty()) {
                    {
                        // Setting the query to empty also removes this button, since the trailing
                        // icon exists only for a non-empty query.
                        IconButton(onClick = { viewModel.setQuery("") }, content = ComposableSingletonsTaskListScreen.clearSearchIcon)
                    }
                } else {
                    // Null leaves the trailing slot empty; a query of only spaces counts as
                    // non-empty and keeps the clear button.
                    null
                },
                singleLine = true,
            )

            // All / Task / Memo filter.
            val onFilterChange = remember(viewModel) { TaskFilterChange(viewModel) }
            // Each triple is a filter value, a label and an icon; list order sets segment order
            // from the start side.
            val filterOptions = listOf(
                Triple(ItemFilter.ALL, Res.string.filter_all, Res.drawable.ic_filter_all),
                Triple(ItemFilter.TASK, Res.string.filter_task, Res.drawable.ic_filter_tasks),
                Triple(ItemFilter.MEMO, Res.string.filter_memo, Res.drawable.ic_filter_memos),
            )
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                // itemShape(index, 3) gives the first segment a rounded start, the last a rounded
                // end and the middle square corners.
                filterOptions.forEachIndexed { index, (option, label, icon) ->
                    SegmentedButton(
                        selected = filter == option,
                        onClick = { onFilterChange(option) },
                        shape = SegmentedButtonDefaults.itemShape(index, filterOptions.size),
                        icon = {
                            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(18.dp))
                        },
                    ) {
                        Text(stringResource(label))
                    }
                }
            }

            // weight(1f) gives this box the height left under the search field and filter, so the
            // empty state can be centered over the list area.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // Only records the task; nothing is deleted until the dialog's confirm button is
                // pressed.
                val onDelete: (Task) -> Unit = { pendingDelete = it }
                // Rebuilt whenever tasks or another key changes, so item content always indexes
                // the same list whose size is passed as count.
                val itemContent = remember(tasks, viewModel, onEditTask, onDelete) {
                    TaskListItemContent(tasks, viewModel, onEditTask, onDelete)
                }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    // Bottom room so the FAB does not cover the last row.
                    contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 88.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The banner is a separate item before the tasks; the index in the items block
                    // below still starts at 0 for the first task.
                    if (allTasksDone) {
                        item(content = ComposableSingletonsTaskListScreen.allDoneBannerItem)
                    }
                    // items(tasks, key = { it.id }) — the key is the task id.
                    items(
                        count = tasks.size,
                        key = TaskListItemKey({ (it as Task).id }, tasks),
                        contentType = TaskListItemContentType(TaskListItemsDefaultContentType, tasks),
                    ) { index ->
                        itemContent.invoke(this, index)
                    }
                }

                // No items at all → the empty state; items hidden by the search or filter → no results.
                if (tasks.isEmpty()) {
                    // With only memos saved, filter TASK and an empty query give an empty list
                    // with noItems false, so the no-results art is shown; a query of spaces counts
                    // as blank.
                    val noItems = query.isBlank() && filter == ItemFilter.ALL
                    // Drawn over the LazyColumn in the same Box, centered in the list area.
                    Column(
                        modifier = Modifier.align(Alignment.Center).padding(32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A 160dp illustration chosen by noItems, like both texts below.
                        Image(
                            painter = painterResource(
                                if (noItems) Res.drawable.illustration_empty else Res.drawable.illustration_no_results,
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(160.dp),
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(if (noItems) Res.string.empty_title else Res.string.no_result_title),
                            style = MaterialTheme.typography.titleMedium,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = stringResource(if (noItems) Res.string.empty_message else Res.string.no_result_message),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }

    // Shown while pendingDelete holds a task. Confirm clears it and then deletes the task captured
    // by let; dismiss and cancel only clear it.
    pendingDelete?.let { task ->
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = {
                TextButton(
                    onClick = { pendingDelete = null; viewModel.delete(task) },
                    content = ComposableSingletonsTaskListScreen.deleteConfirmLabel,
                )
            },
            dismissButton = {
                TextButton(onClick = { pendingDelete = null }, content = ComposableSingletonsTaskListScreen.cancelLabel)
            },
            title = ComposableSingletonsTaskListScreen.deleteDialogTitle,
            text = { Text(stringResource(Res.string.delete_confirm_message, task.title)) },
        )
    }
}

/**
 * One list row. Swiping it from end to start asks for deletion through [onSwipeDelete] and the
 * row snaps back, since the deletion itself is confirmed by the dialog; the delete button does
 * the same without a swipe.
 */
@Composable
fun SwipeableTaskRow(
    task: Task,
    onToggle: () -> Unit,
    onTogglePin: () -> Unit,
    onClick: () -> Unit,
    onSwipeDelete: () -> Unit,
) {
    // onDismiss is not a suspend function but reset is, so the row gets its own coroutine scope to
    // call it.
    val scope = rememberCoroutineScope()
    // The state is remembered per row, so each row swipes on its own.
    val dismissState = rememberSwipeToDismissBoxState()
    // Start-to-end swipes are turned off and onDismiss acts only on EndToStart, so a swipe toward
    // the start is the only gesture that requests deletion.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = ComposableSingletonsTaskListScreen.swipeDeleteBackground,
        enableDismissFromStartToEnd = false,
        onDismiss = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                onSwipeDelete()
                // Moves the row back to its settled position, so it stays visible if the dialog is
                // cancelled.
                scope.launch { dismissState.reset() }
            }
        },
    ) {
        // Tapping the card anywhere outside its controls calls onClick.
        Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 4.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Tasks get a checkbox, memos the memo icon in its place.
                if (task.isTask) {
                    // The new checked value is ignored; onToggle is called, and the box shows
                    // task.isDone from the next recomposition.
                    Checkbox(checked = task.isDone, onCheckedChange = { onToggle() })
                } else {
                    // A 48dp square holds the memo icon where a task row has its checkbox.
                    Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                        Icon(
                            painter = painterResource(Res.drawable.ic_memo_filled),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
                // weight(1f) gives the texts the width left by the leading control and the two
                // icon buttons; long titles and notes are cut to one line with an ellipsis.
                Column(modifier = Modifier.weight(1f).padding(horizontal = 4.dp)) {
                    // A done item's title is struck through and drawn in the outline color.
                    Text(
                        text = task.title,
                        style = MaterialTheme.typography.bodyLarge,
                        color = if (task.isDone) MaterialTheme.colorScheme.outline else MaterialTheme.colorScheme.onSurface,
                        textDecoration = if (task.isDone) TextDecoration.LineThrough else null,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Notes of only whitespace count as blank and add no line.
                    if (task.notes.isNotBlank()) {
                        Text(
                            text = task.notes,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // Only tasks show a due date; an overdue one is red until it is done.
                    if (task.isTask) {
                        // No line is shown when dueAt is null, and an overdue task that is done is
                        // drawn in the outline color, not the error color.
                        task.dueAt?.let { dueAt ->
                            Text(
                                text = stringResource(Res.string.due_label) + ": " + formatDueDate(dueAt),
                                style = MaterialTheme.typography.labelSmall,
                                color = if (!task.isDone && isOverdue(dueAt)) {
                                    MaterialTheme.colorScheme.error
                                } else {
                                    MaterialTheme.colorScheme.outline
                                },
                            )
                        }
                    }
                }
                // A pinned task shows a filled primary pin and an unpinned one an outlined,
                // outline-colored pin; the description is unpin for a pinned task and pin
                // otherwise.
                IconButton(onClick = onTogglePin) {
                    Icon(
                        imageVector = if (task.isPinned) Icons.Filled.PushPin else Icons.Outlined.PushPin,
                        contentDescription = stringResource(if (task.isPinned) Res.string.unpin else Res.string.pin),
                        modifier = Modifier.size(20.dp),
                        tint = if (task.isPinned) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                    )
                }
                // Calls the same onSwipeDelete as a completed swipe, with no swipe state to reset.
                IconButton(onClick = onSwipeDelete, content = ComposableSingletonsTaskListScreen.deleteIcon)
            }
        }
    }
}

/** 全タスク完了のバナー。 */
@Composable
fun AllDoneBanner() {
    // A primaryContainer card with 4dp of vertical padding; its content comes from
    // allDoneBannerContent.
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
        content = ComposableSingletonsTaskListScreen.allDoneBannerContent,
    )
}

/** スワイプ削除中に行の下に見える背景。 */
@Composable
fun SwipeDeleteBackground() {
    // Fills the row's area, with the background clipped to the card's default shape so its corners
    // match the card above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.errorContainer, CardDefaults.shape)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // Placed at the end side with a 20dp inset, the side that an end-to-start swipe uncovers.
        Icon(
            imageVector = Icons.Outlined.DeleteOutline,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onErrorContainer,
        )
    }
}
