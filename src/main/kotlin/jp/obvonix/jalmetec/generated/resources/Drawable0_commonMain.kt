/*
 * Declares each drawable image as a lazily built DrawableResource extension on Res.drawable, plus
 * a collector that registers all of them by short name into a map the caller supplies. Each
 * resource holds one ResourceItem whose path is the shared MD prefix plus drawable/<name>.png, so
 * a single image file backs it everywhere. The first read of a property builds its object and
 * caches it. The collector reads every property, so calling it builds all eighteen at once. The
 * file-level opt-in lets these declarations use the internal resource API without marking each
 * one.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package jp.obvonix.jalmetec.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Equals the prefix that Res.readBytes and Res.getUri prepend, so app_icon resolves to
 * composeResources/jp.obvonix.jalmetec.generated.resources/drawable/app_icon.png, the same file
 * that Res.readBytes("drawable/app_icon.png") reads.
 */
private const val MD: String = "composeResources/jp.obvonix.jalmetec.generated.resources/"

@delegate:ResourceContentHash(236446554)
internal val Res.drawable.app_icon: DrawableResource by lazy {
    // The id keeps the drawable: type prefix, unlike the map key the collector uses, and the empty
    // qualifier set makes this single item the one candidate whatever locale, theme or density is
    // current.
    DrawableResource(
        id = "drawable:app_icon",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/app_icon.png",
                -1,
                -1
            ),
        )
    )
}

/**
 * Every entry below repeats the app_icon pattern with only the name and hash changed, so adding an
 * image means one more block whose id, path and collector key all stay in step.
 */
@delegate:ResourceContentHash(-656979155)
internal val Res.drawable.editor_background: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:editor_background",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/editor_background.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(-1404966378)
internal val Res.drawable.ic_filter_all: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:ic_filter_all",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/ic_filter_all.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(2037533454)
internal val Res.drawable.ic_filter_memos: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:ic_filter_memos",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/ic_filter_memos.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(2106386002)
internal val Res.drawable.ic_filter_tasks: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:ic_filter_tasks",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/ic_filter_tasks.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(184677595)
internal val Res.drawable.ic_launcher_background: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:ic_launcher_background",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/ic_launcher_background.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(-343006006)
internal val Res.drawable.ic_launcher_foreground: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:ic_launcher_foreground",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/ic_launcher_foreground.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(-800560832)
internal val Res.drawable.ic_launcher_monochrome: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:ic_launcher_monochrome",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/ic_launcher_monochrome.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(-1146949501)
internal val Res.drawable.ic_memo_filled: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:ic_memo_filled",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/ic_memo_filled.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(-615114272)
internal val Res.drawable.illustration_all_done: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:illustration_all_done",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/illustration_all_done.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(984745115)
internal val Res.drawable.illustration_empty: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:illustration_empty",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/illustration_empty.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(-851582698)
internal val Res.drawable.illustration_no_results: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:illustration_no_results",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/illustration_no_results.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(264837270)
internal val Res.drawable.onboarding_1: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:onboarding_1",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/onboarding_1.png",
                -1,
                -1
            ),
        )
    )
}

/**
 * The _wide images are separate resources with their own ids and empty qualifiers, not qualifier
 * variants of onboarding_1, so the resource resolver never chooses between them; picking the wide
 * one is left to whoever reads the property.
 */
@delegate:ResourceContentHash(209849366)
internal val Res.drawable.onboarding_1_wide: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:onboarding_1_wide",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/onboarding_1_wide.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(1856986206)
internal val Res.drawable.onboarding_2: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:onboarding_2",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/onboarding_2.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(-274556332)
internal val Res.drawable.onboarding_2_wide: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:onboarding_2_wide",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/onboarding_2_wide.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(1938562174)
internal val Res.drawable.onboarding_3: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:onboarding_3",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/onboarding_3.png",
                -1,
                -1
            ),
        )
    )
}

@delegate:ResourceContentHash(182320727)
internal val Res.drawable.onboarding_3_wide: DrawableResource by lazy {
    DrawableResource(
        id = "drawable:onboarding_3_wide",
        items = setOf(
            ResourceItem(
                qualifiers = setOf(),
                path = "${MD}drawable/onboarding_3_wide.png",
                -1,
                -1
            ),
        )
    )
}

/**
 * Fills the given map from name to resource without clearing it first; map.put replaces any
 * earlier entry with the same key, so calling this twice still leaves the same eighteen entries.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Keys are the property names without the drawable: prefix that each id carries, and reading
  // Res.drawable.app_icon here triggers its lazy initializer, so after this function returns every
  // resource in the file has been built.
  map.put("app_icon", Res.drawable.app_icon)
  map.put("editor_background", Res.drawable.editor_background)
  map.put("ic_filter_all", Res.drawable.ic_filter_all)
  map.put("ic_filter_memos", Res.drawable.ic_filter_memos)
  map.put("ic_filter_tasks", Res.drawable.ic_filter_tasks)
  map.put("ic_launcher_background", Res.drawable.ic_launcher_background)
  map.put("ic_launcher_foreground", Res.drawable.ic_launcher_foreground)
  map.put("ic_launcher_monochrome", Res.drawable.ic_launcher_monochrome)
  map.put("ic_memo_filled", Res.drawable.ic_memo_filled)
  map.put("illustration_all_done", Res.drawable.illustration_all_done)
  map.put("illustration_empty", Res.drawable.illustration_empty)
  map.put("illustration_no_results", Res.drawable.illustration_no_results)
  // Each base onboarding image is inserted before its wide one, and with the LinkedHashMap that
  // mutableMapOf returns, iteration follows this insertion order.
  map.put("onboarding_1", Res.drawable.onboarding_1)
  map.put("onboarding_1_wide", Res.drawable.onboarding_1_wide)
  map.put("onboarding_2", Res.drawable.onboarding_2)
  map.put("onboarding_2_wide", Res.drawable.onboarding_2_wide)
  map.put("onboarding_3", Res.drawable.onboarding_3)
  // This is the last put, so an image added to the file but not listed here is still reachable
  // through its property but missing from lookups by name.
  map.put("onboarding_3_wide", Res.drawable.onboarding_3_wide)
}
