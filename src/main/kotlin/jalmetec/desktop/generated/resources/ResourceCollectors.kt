/*
 * Declares one map per kind of Compose resource on Res, from name to drawable, string, string
 * array, plural string or font resource. These are expect extension properties, so each target
 * must supply the actual maps.
 */
package jalmetec.desktop.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@ExperimentalResourceApi
internal expect val Res.allDrawableResources: Map<String, DrawableResource>

@ExperimentalResourceApi
internal expect val Res.allStringResources: Map<String, StringResource>

@ExperimentalResourceApi
internal expect val Res.allStringArrayResources: Map<String, StringArrayResource>

@ExperimentalResourceApi
internal expect val Res.allPluralStringResources: Map<String, PluralStringResource>

@ExperimentalResourceApi
internal expect val Res.allFontResources: Map<String, FontResource>
