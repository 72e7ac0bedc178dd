/*
 * Declares expect extension properties on Res, one map per resource kind, from name to drawable,
 * string, string array, plural string or font resource. Each target supplies the actual maps, and
 * the @InternalResourceApi mark requires callers to opt in.
 */
package jp.obvonix.jalmetec.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@InternalResourceApi
internal expect val Res.allDrawableResources: Map<String, DrawableResource>

@InternalResourceApi
internal expect val Res.allStringResources: Map<String, StringResource>

@InternalResourceApi
internal expect val Res.allStringArrayResources: Map<String, StringArrayResource>

@InternalResourceApi
internal expect val Res.allPluralStringResources: Map<String, PluralStringResource>

@InternalResourceApi
internal expect val Res.allFontResources: Map<String, FontResource>
