/*
 * JSON body whose only key, password, carries authKey.
 */
package jp.obvonix.jalmetec.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteAccountRequest(@SerialName("password") val authKey: String)
