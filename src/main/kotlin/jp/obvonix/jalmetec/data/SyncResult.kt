/*
 * Enumerates three outcomes: success, failure, and unauthorized.
 */
package jp.obvonix.jalmetec.data

enum class SyncResult { SUCCESS, FAILED, UNAUTHORIZED }
