/*
 * Edits a single memo or task. The form values live in saveable state and are filled once from
 * viewModel.load when an existing id is opened. The user then edits them, and Save passes the
 * trimmed values to viewModel.save and leaves through onBack. A due date of 0L means no date
 * throughout the form: it becomes null on save and comes back from null on load. The delete
 * confirmation and the date picker are drawn after the Scaffold and are switched on by two boolean
 * flags. The voice, copy and share controls work on the same title and notes state.
 */
package jp.obvonix.jalmetec.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.TaskAlt
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import jp.obvonix.jalmetec.data.formatDateTime
import jp.obvonix.jalmetec.data.formatDueDate
import jp.obvonix.jalmetec.data.isOverdue
import jp.obvonix.jalmetec.generated.resources.*
import jp.obvonix.jalmetec.ui.theme.brandFabContainer
import jp.obvonix.jalmetec.ui.theme.brandFabContent
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Add/edit screen for a memo or task: the Task/Memo segment, title, voice
 * input feeding the focused field, the body, the due-date chip for tasks
 * (red when overdue), created/updated stamps, and, for an existing item, a
 * delete action guarded by a confirmation dialog.
 *
 * [taskId] is 0 for a new item, otherwise the id to edit.
 */
@Composable
fun TaskEditScreen(viewModel: TaskViewModel, taskId: Long, onBack: () -> Unit) {
    // Any taskId other than 0L is treated as an existing item to load, and this flag decides the
    // bar title, whether Delete is shown and whether the timestamps are shown.
    val isNew = taskId == 0L

    var title by rememberSaveable { mutableStateOf("") }
    var notes by rememberSaveable { mutableStateOf("") }
    var isTask by rememberSaveable { mutableStateOf(true) }
    // 0L stands for no due date, so a stored time of exactly 0 would read as unset; load maps a
    // null due date to 0L and save maps 0L back to null.
    var dueAt by rememberSaveable { mutableStateOf(0L) }
    // createdAt and updatedAt are only read for the timestamp line at the bottom; this screen
    // never sends them back to save.
    var createdAt by rememberSaveable { mutableStateOf(0L) }
    var updatedAt by rememberSaveable { mutableStateOf(0L) }
    // Because this flag is saved along with the fields, an effect that runs again after the
    // activity is recreated finds it true and does not overwrite edits the user has not saved yet.
    var initialized by rememberSaveable { mutableStateOf(false) }
    var showDatePicker by rememberSaveable { mutableStateOf(false) }
    var showDeleteConfirm by rememberSaveable { mutableStateOf(false) }

    // The effect is keyed on taskId, so it runs on the first composition and again only if the id
    // changes, and even then the initialized check still applies.
    LaunchedEffect(taskId) {
        if (!initialized) {
            if (!isNew) {
                // If load returns null, the fields keep their blank defaults and the screen
                // behaves as an empty editor for that id.
                viewModel.load(taskId)?.let {
                    title = it.title
                    notes = it.notes
                    isTask = it.isTask
                    // A null due date from storage becomes the 0L sentinel so that the chip and
                    // the picker can test it without null checks.
                    dueAt = it.dueAt ?: 0L
                    createdAt = it.createdAt
                    updatedAt = it.updatedAt
                }
            }
            // This is set for new items too, so the load is attempted at most once for each saved
            // screen state.
            initialized = true
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(
                            when {
                                // The order of the branches matters: new items are checked first,
                                // so isNew=false with isTask=false falls through to edit_memo, and
                                // isNew=true with isTask=false gives new_memo.
                                isNew && isTask -> Res.string.new_task
                                isNew -> Res.string.new_memo
                                isTask -> Res.string.edit_task
                                else -> Res.string.edit_memo
                            },
                        ),
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(Res.string.back))
                    }
                },
                actions = {
                    if (!isNew) {
                        // Delete only raises the flag for the dialog further below. Save is
                        // enabled only when the title has non-whitespace text, and it calls onBack
                        // right after viewModel.save returns, without waiting for any other
                        // result.
                        IconButton(onClick = { showDeleteConfirm = true }) {
                            Icon(Icons.Filled.Delete, contentDescription = stringResource(Res.string.delete))
                        }
                    }
                    Button(
                        onClick = {
                            viewModel.save(taskId, title.trim(), notes.trim(), isTask, dueAt.takeIf { it != 0L })
                            onBack()
                        },
                        modifier = Modifier.padding(end = 8.dp),
                        enabled = title.isNotBlank(),
                        colors = ButtonDefaults.buttonColors(containerColor = brandFabContainer, contentColor = brandFabContent),
                        contentPadding = PaddingValues(horizontal = 16.dp),
                    ) {
                        Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(18.dp))
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(stringResource(Res.string.save))
                    }
                },
            )
        },
    ) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            // Wallpaper in the light theme only, drawn behind the form.
            if (!isSystemInDarkTheme()) {
                // The image is cropped to fill the area and drawn at 70% opacity, and the form
                // Column is placed after it in the same Box, so it draws on top.
                Image(
                    painter = painterResource(Res.drawable.editor_background),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    alpha = 0.7f,
                )
            }
            // Everything from the segment row down to the timestamps is stacked in this padded
            // Column over the wallpaper.
            Column(modifier = Modifier.padding(16.dp).fillMaxSize()) {
            // Icon-only Task / Memo segment.
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                // itemShape(index, count) gives this button the start shape of a two-item row, and
                // the next one uses index 1 for the end shape.
                SegmentedButton(
                    selected = isTask,
                    onClick = { isTask = true },
                    shape = SegmentedButtonDefaults.itemShape(0, 2),
                ) {
                    Icon(
                        Icons.Filled.TaskAlt,
                        contentDescription = stringResource(Res.string.type_task),
                        modifier = Modifier.size(18.dp),
                    )
                }
                SegmentedButton(
                    selected = !isTask,
                    onClick = { isTask = false },
                    shape = SegmentedButtonDefaults.itemShape(1, 2),
                ) {
                    Icon(
                        Icons.Filled.EditNote,
                        contentDescription = stringResource(Res.string.type_memo),
                        modifier = Modifier.size(18.dp),
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // true → spoken segments go into the title field; false → the body.
            var voiceToTitle by rememberSaveable { mutableStateOf(false) }

            // Title is capped at 100 characters.
            OutlinedTextField(
                value = title,
                onValueChange = {
                    if (it.length <= 100) {
                        // A change that would make the title longer than 100 characters is dropped
                        // entirely rather than cut, so pasting 5 characters into a 98-character
                        // title leaves the 98 characters as they were. Focusing this field sends
                        // later voice input to the title.
                        title = it
                    }
                },
                modifier = Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) voiceToTitle = true },
                label = { Text(stringResource(Res.string.title_hint)) },
                singleLine = true,
            )

            Spacer(modifier = Modifier.height(4.dp))

            // Voice input — spoken words feed the focused field.
            val voice = rememberVoiceInput { segment ->
                if (voiceToTitle) {
                    // Voice input is cut to fit instead of being rejected: 95 characters plus a
                    // 10-character segment keeps the first 100. The segment is appended with no
                    // separator.
                    title = (title + segment).take(100)
                } else {
                    // A blank or whitespace-only body is replaced by the segment. Otherwise each
                    // segment goes on a new line, so "a" followed by "b" gives "a\nb".
                    notes = if (notes.isBlank()) segment else "$notes\n$segment"
                }
            }
            // Copy feedback indicator.
            val clipboard = LocalClipboardManager.current
            // This uses plain remember, so the copied flag is not kept when the activity is
            // recreated. The effect below restarts each time the flag changes and receives the
            // state holder itself.
            val showCopied = remember { mutableStateOf(false) }
            LaunchedEffect(showCopied.value) { copiedIndicatorEffect(showCopied) }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The row is arranged to the end, so this label appears to the left of the voice,
                // copy and share buttons while the flag is true.
                if (showCopied.value) {
                    Text(
                        text = stringResource(Res.string.copied),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.primary,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // The button is hidden where voice input is not supported. While listening, it
                // switches to the error color with a Stop icon, and tapping it calls the same
                // toggle.
                if (voice.isSupported) {
                    OutlinedButton(
                        onClick = voice.toggle,
                        contentPadding = PaddingValues(horizontal = 12.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = if (voice.isListening) {
                                MaterialTheme.colorScheme.error
                            } else {
                                MaterialTheme.colorScheme.primary
                            },
                        ),
                    ) {
                        Icon(
                            imageVector = if (voice.isListening) Icons.Filled.Stop else Icons.Filled.Mic,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            stringResource(
                                if (voice.isListening) Res.string.voice_listening else Res.string.voice_input,
                            ),
                        )
                    }
                }
                // Only the notes are copied, not the title, and the button is disabled while the
                // notes are blank.
                IconButton(
                    onClick = { clipboard.setText(AnnotatedString(notes)); showCopied.value = true },
                    enabled = notes.isNotBlank(),
                ) {
                    Icon(Icons.Filled.ContentCopy, contentDescription = stringResource(Res.string.copy_notes), modifier = Modifier.size(20.dp))
                }
                // Share button, only where the platform provides a share action.
                rememberShareText()?.let { share ->
                    IconButton(
                        onClick = { share(buildShareText(title, notes)) },
                        enabled = title.isNotBlank() || notes.isNotBlank(),
                    ) {
                        // The share action gets buildShareText(title, notes) and is enabled when
                        // either one has non-whitespace text; the button is left out where
                        // rememberShareText gives null.
                        Icon(Icons.Filled.Share, contentDescription = stringResource(Res.string.share_item), modifier = Modifier.size(20.dp))
                    }
                }
            }
            // Partial recognition text is shown only while listening and only when it has
            // non-whitespace content.
            if (voice.isListening && voice.partialText.isNotBlank()) {
                Text(
                    text = voice.partialText,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            // The unavailable message is shown whenever the voice state reports it, separately
            // from the listening checks above.
            if (voice.unavailable) {
                Text(
                    text = stringResource(Res.string.voice_unavailable),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.error,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }

            // The body has no length limit. Focusing it sets voiceToTitle to false, which is also
            // the starting value, so voice goes to the body until the title is focused.
            OutlinedTextField(
                value = notes,
                onValueChange = { notes = it },
                modifier = Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) voiceToTitle = false },
                label = { Text(stringResource(Res.string.notes_hint)) },
                minLines = 4,
            )

            // Switching to Memo only hides the chip; dueAt keeps its value, so switching back to
            // Task shows the same date again.
            if (isTask) {
                // Due-date chip: tap it to open the DatePicker. When a date is
                // set it shows the formatted date and an inline clear button.
                // Overdue turns red.
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The 0L check comes first, so an unset date is never passed to isOverdue.
                    val overdue = dueAt != 0L && isOverdue(dueAt)
                    val iconTint = if (overdue) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
                    AssistChip(
                        onClick = { showDatePicker = true },
                        label = {
                            val dueText = if (dueAt == 0L) {
                                stringResource(Res.string.due_set)
                            } else {
                                // This reads as the due_label text, a colon and the date produced
                                // by formatDueDate for the stored millis.
                                stringResource(Res.string.due_label) + ": " + formatDueDate(dueAt)
                            }
                            Text(
                                text = dueText,
                                color = if (overdue) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface,
                            )
                        },
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Filled.Event,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = iconTint,
                            )
                        },
                        border = AssistChipDefaults.assistChipBorder(
                            enabled = true,
                            borderColor = if (overdue) {
                                MaterialTheme.colorScheme.error
                            } else {
                                MaterialTheme.colorScheme.outlineVariant
                            },
                        ),
                    )
                    // The clear button exists only while a date is set, and it resets the date to
                    // the 0L sentinel.
                    if (dueAt != 0L) {
                        IconButton(onClick = { dueAt = 0L }) {
                            Icon(
                                Icons.Filled.Close,
                                contentDescription = stringResource(Res.string.due_clear),
                                modifier = Modifier.size(20.dp),
                            )
                        }
                    }
                }
            }
            // Memos have no due date — no placeholder.

            // Created / updated stamps (only meaningful for existing items).
            if (!isNew && updatedAt != 0L) {
                // The stamps are shown only when updatedAt is nonzero, which rules out new items
                // and items whose load returned null; createdAt is not checked and is formatted as
                // it stands.
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(Res.string.created_label) + ": " + formatDateTime(createdAt) +
                        "　" + stringResource(Res.string.updated_label) + ": " + formatDateTime(updatedAt),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.outline,
                )
            }
            }
        }
    }

    // The confirmation dialog closes itself, deletes by taskId and then leaves the screen, in that
    // order; dismissing it or pressing Cancel only clears the flag.
    if (showDeleteConfirm) {
        AlertDialog(
            onDismissRequest = { showDeleteConfirm = false },
            confirmButton = {
                TextButton(onClick = { showDeleteConfirm = false; viewModel.deleteById(taskId); onBack() }) {
                    Text(stringResource(Res.string.delete))
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteConfirm = false }) {
                    Text(stringResource(Res.string.cancel))
                }
            },
            title = { Text(stringResource(Res.string.delete_confirm_title)) },
            text = { Text(stringResource(Res.string.delete_confirm_message, title)) },
        )
    }

    if (showDatePicker) {
        // Because this state is created inside the if, it is discarded when the dialog closes, and
        // each time the dialog opens it starts from the current dueAt, or from no selection when
        // the date is 0L.
        val pickerState = rememberDatePickerState(
            initialSelectedDateMillis = dueAt.takeIf { it != 0L },
        )
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        pickerState.selectedDateMillis?.let { dueAt = it }
                        showDatePicker = false
                    },
                    enabled = pickerState.selectedDateMillis != null,
                ) {
                    // Set stays disabled until a day is picked, and its handler also skips a null
                    // selection. The millis stored are what the picker reports, which Material 3
                    // gives as the start of the chosen day in UTC.
                    Text(stringResource(Res.string.due_set))
                }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) {
                    Text(stringResource(Res.string.cancel))
                }
            },
        ) {
            // The picker only changes pickerState; nothing reaches dueAt until the confirm button
            // is pressed.
            DatePicker(state = pickerState)
        }
    }
}
