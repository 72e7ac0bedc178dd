/*
 * Implements the time helpers on the JVM: current epoch milliseconds, local date-time text, and
 * due-date text and overdue checks that read the due timestamp as a UTC calendar date.
 */
package jp.obvonix.jalmetec.data

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * JVM向けの日時操作実装。expectをJVM標準APIで具象化する。
 *
 * 期限日はUTC基準の日付として扱う。表示はUTCで行い、期限切れ判定は
 * 期限のUTC日付とローカルの今日の日付を比較する。
 */
actual fun epochMillis(): Long = System.currentTimeMillis()

actual fun formatDateTime(epochMillis: Long): String {
    val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
    return sdf.format(Date(epochMillis))
}

actual fun formatDueDate(dueAtUtcMillis: Long): String {
    val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(Date(dueAtUtcMillis))
}

actual fun isOverdue(dueAtUtcMillis: Long): Boolean {
    // 期限はUTCの日付、今日はローカルタイムゾーンの日付で比較する
    val due = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        timeInMillis = dueAtUtcMillis
    }
    val today = Calendar.getInstance()
    // Packs a date into one comparable integer, and MONTH is zero-based, so month index 2 with day
    // 5 gives year*10000 + 305.
    fun Calendar.ymd() = get(Calendar.YEAR) * 10000 + (get(Calendar.MONTH) + 1) * 100 + get(Calendar.DAY_OF_MONTH)
    // The check is strictly greater, so a task due today is not yet overdue.
    return today.ymd() > due.ymd()
}
