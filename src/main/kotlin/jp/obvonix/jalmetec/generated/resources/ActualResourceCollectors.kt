/*
 * Supplies the actual name-to-resource tables for each Res category, each built once by lazy on
 * first read and then shared. The drawable and string tables are filled by handing a fresh mutable
 * map to a collector, while the string-array, plural and font tables are returned empty.
 */
package jp.obvonix.jalmetec.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@InternalResourceApi
internal actual val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    val map = mutableMapOf<String, DrawableResource>()
    // This runs inside lazy, so the collector fills the map only on the first read of
    // allDrawableResources, and later reads get that same map.
    _collectCommonMainDrawable0Resources(map)
    map
}

@InternalResourceApi
internal actual val Res.allStringResources: Map<String, StringResource> by lazy {
    val map = mutableMapOf<String, StringResource>()
    _collectCommonMainString0Resources(map)
    map
}

@InternalResourceApi
internal actual val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    val map = mutableMapOf<String, StringArrayResource>()
    map
}

@InternalResourceApi
internal actual val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    val map = mutableMapOf<String, PluralStringResource>()
    map
}

@InternalResourceApi
internal actual val Res.allFontResources: Map<String, FontResource> by lazy {
    val map = mutableMapOf<String, FontResource>()
    map
}
