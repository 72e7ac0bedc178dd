/*
 * Keeps the items that pass both the type filter and a case-insensitive search of title and notes,
 * in their original order.
 */
package jp.obvonix.jalmetec.ui

import jp.obvonix.jalmetec.data.Task

/** 検索文字列＋タイプフィルターによるリスト絞り込み(画面非依存の純粋関数)。 */
internal fun filterTasks(items: List<Task>, searchQuery: String, typeFilter: ItemFilter): List<Task> =
    items.filter { task ->
        val matchesFilter = when (typeFilter) {
            ItemFilter.ALL -> true
            ItemFilter.TASK -> task.isTask
            ItemFilter.MEMO -> !task.isTask
        }
        // A blank query matches every item; otherwise "milk" matches a title "Buy Milk".
        val matchesSearch = searchQuery.isBlank() ||
            task.title.contains(searchQuery, ignoreCase = true) ||
            task.notes.contains(searchQuery, ignoreCase = true)
        matchesFilter && matchesSearch
    }
