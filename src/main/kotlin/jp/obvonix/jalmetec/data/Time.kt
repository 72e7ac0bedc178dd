/*
 * Clock and due-date formatting functions that each target must implement.
 */
package jp.obvonix.jalmetec.data

expect fun epochMillis(): Long
expect fun formatDateTime(epochMillis: Long): String
expect fun formatDueDate(dueAtUtcMillis: Long): String
expect fun isOverdue(dueAtUtcMillis: Long): Boolean
