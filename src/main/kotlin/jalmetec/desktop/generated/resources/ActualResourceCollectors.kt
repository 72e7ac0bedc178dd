/*
 * Supplies the desktop actual values for the all-resources properties on Res, one read-only map
 * per resource kind, keyed by name. Each getter returns a private map made on first access. The
 * maps start empty and nothing here adds to them, so every lookup by name finds nothing.
 */
package jalmetec.desktop.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Typed as Map though built by mutableMapOf, so callers see it read-only; by lazy creates it once
 * on first read and every later read gets that same instance.
 */
private val drawableMap: Map<String, DrawableResource> by lazy { mutableMapOf() }

private val stringMap: Map<String, StringResource> by lazy { mutableMapOf() }

private val stringArrayMap: Map<String, StringArrayResource> by lazy { mutableMapOf() }

private val pluralStringMap: Map<String, PluralStringResource> by lazy { mutableMapOf() }

private val fontMap: Map<String, FontResource> by lazy { mutableMapOf() }

@ExperimentalResourceApi
internal actual val Res.allDrawableResources: Map<String, DrawableResource>
    get() = drawableMap

@ExperimentalResourceApi
internal actual val Res.allStringResources: Map<String, StringResource>
    get() = stringMap

@ExperimentalResourceApi
internal actual val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = stringArrayMap

@ExperimentalResourceApi
internal actual val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = pluralStringMap

@ExperimentalResourceApi
internal actual val Res.allFontResources: Map<String, FontResource>
    get() = fontMap
