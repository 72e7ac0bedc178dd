/*
 * Resolves resources under one fixed composeResources folder, either reading their bytes or
 * building a URI, while the nested objects serve as empty namespaces for the resource kinds.
 */
package jalmetec.desktop.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
internal object Res {
  @OptIn(InternalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray =
    readResourceBytes("composeResources/jalmetec.desktop.generated.resources/" + path)

  public fun getUri(path: String): String =
    getResourceUri("composeResources/jalmetec.desktop.generated.resources/" + path)

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
