/*
 * JSON body with the keys old_password, new_password and new_wrapped_key, filled from the three
 * properties.
 */
package jp.obvonix.jalmetec.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordRequest(
    @SerialName("old_password") val oldAuthKey: String,
    @SerialName("new_password") val newAuthKey: String,
    @SerialName("new_wrapped_key") val newWrappedDek: String,
)
