package jp.obvonix.jalmetec.ui

/** The list's type filter: everything, tasks only or memos only. */
enum class ItemFilter { ALL, TASK, MEMO }
