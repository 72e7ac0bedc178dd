@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package jp.obvonix.jalmetec.generated.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

/**
 * Holds the resource accessors as extension properties on the nested objects, which keeps names
 * like app_icon scoped under Res.drawable.
 */
public object Res {
  /** Reads the raw bytes of a file below this module's compose resources directory. */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/jp.obvonix.jalmetec.generated.resources/$path")

  /** Returns the platform URI of a file below this module's compose resources directory. */
  public fun getUri(path: String): String = getResourceUri("composeResources/jp.obvonix.jalmetec.generated.resources/$path")

  /**
   * Empty on purpose; it only serves as the receiver for the drawable extension properties.
   */
  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
