/*
 * Declares one lazily built StringResource per text key as an extension property on Res.string,
 * and registers them all by key through _collectCommonMainString0Resources. Every resource points
 * at a byte range inside the same file under the MD prefix, through exactly one ResourceItem whose
 * qualifier set is empty, so each key has a single variant here. A property builds its object only
 * on first read. The collector reads all fifty-nine properties, so one call to it constructs every
 * resource at once. The ranges sit end to end with a one-byte gap: add_task covers bytes 10 to 49,
 * and all_done_message begins at 51.
 */
package jp.obvonix.jalmetec.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix that every item path below starts with. As a const val, the three literals are
 * joined into one string at compile time. The trailing slash matters because each use appends
 * "values/..." directly, with no separator of its own.
 */
@OptIn(InternalResourceApi::class)
private const val MD: String = "composeResources/" +
    "jp.obvonix.jalmetec.generated.resources" +
    "/"

/**
 * The hash annotation is attached metadata and has no effect on the value. The value comes from
 * the lazy block, which runs once on first access and caches its StringResource for every later
 * read. The default lazy mode is synchronized, so racing first reads still yield one shared
 * instance.
 */
@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1538236001)
public val Res.string.add_task: StringResource by lazy {
      // Every entry keeps the same pattern: id is the key with a "string:" prefix. The last two
      // ResourceItem arguments are an offset and a size. Here that is offset 10 and size 40, so
      // this text spans bytes 10 through 49, and the next range opens at 51.
      StringResource(id = "string:add_task", key = "add_task", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 10, 40),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1658048712)
public val Res.string.all_done_message: StringResource by lazy {
      // Starts at 51, one byte past add_task's end of 50. With size 56 it covers 51 to 106, and
      // all_done_title starts at 108, which shows the single-byte gap kept between neighbours.
      StringResource(id = "string:all_done_message", key = "all_done_message", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 51, 56),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-830846212)
public val Res.string.all_done_title: StringResource by lazy {
      StringResource(id = "string:all_done_title", key = "all_done_title", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 108, 58),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-821936500)
public val Res.string.app_name: StringResource by lazy {
      // Spans 167 to 202. cancel starts at 204, the same one-byte step as everywhere else, so any
      // entry's start can be checked as the previous start plus size plus one.
      StringResource(id = "string:app_name", key = "app_name", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 167, 36),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1015881398)
public val Res.string.back: StringResource by lazy {
      // back sorts fifth by key, yet its offset of 2780 is the highest in the file:
      // voice_unavailable ends at 2626 + 153 = 2779, and back follows it. Offsets track the file's
      // layout, not the order of these declarations.
      StringResource(id = "string:back", key = "back", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2780, 20),
  ))
}

/**
 * cancel and date_cancel carry the same hash annotation value. They still point at different
 * ranges (204 for 34 bytes versus 433 for 39), and each key resolves only to its own range.
 */
@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1266508322)
public val Res.string.cancel: StringResource by lazy {
      StringResource(id = "string:cancel", key = "cancel", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 204, 34),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-2005786639)
public val Res.string.change_password: StringResource by lazy {
      StringResource(id = "string:change_password", key = "change_password", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 239, 51),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(490341515)
public val Res.string.clear: StringResource by lazy {
      StringResource(id = "string:clear", key = "clear", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 291, 25),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1351062941)
public val Res.string.copied: StringResource by lazy {
      StringResource(id = "string:copied", key = "copied", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 317, 42),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1969338649)
public val Res.string.copy_notes: StringResource by lazy {
      StringResource(id = "string:copy_notes", key = "copy_notes", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 360, 42),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1864954678)
public val Res.string.created_label: StringResource by lazy {
      // Spans 403 to 431, so date_cancel at 433 follows the usual gap. The label texts
      // created_label and updated_label both have size 29, at different offsets.
      StringResource(id = "string:created_label", key = "created_label", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 403, 29),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1266508322)
public val Res.string.date_cancel: StringResource by lazy {
      StringResource(id = "string:date_cancel", key = "date_cancel", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 433, 39),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(2552198)
public val Res.string.date_ok: StringResource by lazy {
      StringResource(id = "string:date_ok", key = "date_ok", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 473, 19),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1545343548)
public val Res.string.delete: StringResource by lazy {
      // delete lies at 712, directly after deleted (672 + 39 = 711, then the gap byte).
      // delete_account, by contrast, sits at 493, right after date_ok (473 + 19 = 492). The two
      // keys that start with delete are therefore far apart in the file.
      StringResource(id = "string:delete", key = "delete", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 712, 22),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-397179728)
public val Res.string.delete_account: StringResource by lazy {
      StringResource(id = "string:delete_account", key = "delete_account", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 493, 50),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(588440498)
public val Res.string.delete_confirm_message: StringResource by lazy {
      // At 78 bytes, from 544 to 621, this is one of the longer message ranges.
      // delete_confirm_title follows at 623.
      StringResource(id = "string:delete_confirm_message", key = "delete_confirm_message", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 544, 78),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1344623248)
public val Res.string.delete_confirm_title: StringResource by lazy {
      StringResource(id = "string:delete_confirm_title", key = "delete_confirm_title", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 623, 48),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(54025577)
public val Res.string.deleted: StringResource by lazy {
      StringResource(id = "string:deleted", key = "deleted", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 672, 39),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1475642164)
public val Res.string.due_clear: StringResource by lazy {
      StringResource(id = "string:due_clear", key = "due_clear", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 735, 37),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(2055856784)
public val Res.string.due_label: StringResource by lazy {
      StringResource(id = "string:due_label", key = "due_label", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 773, 25),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1324030901)
public val Res.string.due_overdue: StringResource by lazy {
      StringResource(id = "string:due_overdue", key = "due_overdue", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 799, 35),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1599369199)
public val Res.string.due_set: StringResource by lazy {
      StringResource(id = "string:due_set", key = "due_set", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 835, 35),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-557414147)
public val Res.string.edit_memo: StringResource by lazy {
      StringResource(id = "string:edit_memo", key = "edit_memo", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 871, 37),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1266604579)
public val Res.string.edit_task: StringResource by lazy {
      StringResource(id = "string:edit_task", key = "edit_task", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 909, 41),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1118197985)
public val Res.string.empty_message: StringResource by lazy {
      // Covers 101 bytes, from 951 to 1051. empty_title starts at 1053, and with size 55 it ends
      // at 1107, just before filter_all at 1109.
      StringResource(id = "string:empty_message", key = "empty_message", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 951, 101),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1277798747)
public val Res.string.empty_title: StringResource by lazy {
      StringResource(id = "string:empty_title", key = "empty_title", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1053, 55),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(61068359)
public val Res.string.filter_all: StringResource by lazy {
      StringResource(id = "string:filter_all", key = "filter_all", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1109, 30),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1696726131)
public val Res.string.filter_memo: StringResource by lazy {
      // Has the same hash value (1696726131) as type_memo, and filter_task likewise shares
      // -199338343 with type_task. Each pair still reads from separate ranges, 1140/27 versus
      // 2401/25 for the memo pair.
      StringResource(id = "string:filter_memo", key = "filter_memo", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1140, 27),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-199338343)
public val Res.string.filter_task: StringResource by lazy {
      StringResource(id = "string:filter_task", key = "filter_task", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1168, 31),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1253956117)
public val Res.string.logout: StringResource by lazy {
      StringResource(id = "string:logout", key = "logout", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1200, 34),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1170055324)
public val Res.string.menu: StringResource by lazy {
      StringResource(id = "string:menu", key = "menu", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1235, 28),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-745240)
public val Res.string.new_memo: StringResource by lazy {
      StringResource(id = "string:new_memo", key = "new_memo", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1264, 32),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-479217522)
public val Res.string.new_task: StringResource by lazy {
      StringResource(id = "string:new_task", key = "new_task", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1297, 36),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-529432488)
public val Res.string.no_result_message: StringResource by lazy {
      // Spans 97 bytes, 1334 to 1430. no_result_title at 1432 is 63 bytes long, so it ends at
      // 1494, and notes_hint starts at 1496.
      StringResource(id = "string:no_result_message", key = "no_result_message", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1334, 97),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1010530056)
public val Res.string.no_result_title: StringResource by lazy {
      StringResource(id = "string:no_result_title", key = "no_result_title", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1432, 63),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(589294902)
public val Res.string.notes_hint: StringResource by lazy {
      StringResource(id = "string:notes_hint", key = "notes_hint", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1496, 38),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-895095538)
public val Res.string.ob1_body: StringResource by lazy {
      // 140 bytes from 1535, ending at 1674. ob1_title takes 1676 to 1724, then ob2_body starts at
      // 1726. Each body-and-title pair follows this pattern through ob3_title.
      StringResource(id = "string:ob1_body", key = "ob1_body", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1535, 140),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1060307521)
public val Res.string.ob1_title: StringResource by lazy {
      StringResource(id = "string:ob1_title", key = "ob1_title", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1676, 49),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1409789141)
public val Res.string.ob2_body: StringResource by lazy {
      // Runs 1726 to 1857. ob2_title follows at 1859 with 53 bytes, ending at 1911, and ob3_body
      // starts at 1913.
      StringResource(id = "string:ob2_body", key = "ob2_body", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1726, 132),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(171409128)
public val Res.string.ob2_title: StringResource by lazy {
      StringResource(id = "string:ob2_title", key = "ob2_title", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1859, 53),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(565367175)
public val Res.string.ob3_body: StringResource by lazy {
      StringResource(id = "string:ob3_body", key = "ob3_body", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 1913, 124),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-472784637)
public val Res.string.ob3_title: StringResource by lazy {
      StringResource(id = "string:ob3_title", key = "ob3_title", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2038, 57),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1349857096)
public val Res.string.onboarding_next: StringResource by lazy {
      // The three onboarding texts occupy back-to-back ranges: 2096 to 2126, 2128 to 2166, and
      // 2168 to 2207. pin then begins at 2209.
      StringResource(id = "string:onboarding_next", key = "onboarding_next", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2096, 31),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1853614575)
public val Res.string.onboarding_skip: StringResource by lazy {
      StringResource(id = "string:onboarding_skip", key = "onboarding_skip", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2128, 39),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(503614137)
public val Res.string.onboarding_start: StringResource by lazy {
      StringResource(id = "string:onboarding_start", key = "onboarding_start", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2168, 40),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-541025077)
public val Res.string.pin: StringResource by lazy {
      // pin and unpin are unrelated entries with their own ranges, 2209/27 and 2486/29. Reading
      // one property never builds the other.
      StringResource(id = "string:pin", key = "pin", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2209, 27),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-2064450365)
public val Res.string.save: StringResource by lazy {
      StringResource(id = "string:save", key = "save", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2237, 20),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1034024024)
public val Res.string.search_hint: StringResource by lazy {
      // Covers 2258 to 2316. share_item at 2318 is only 26 bytes and ends at 2343, so sync starts
      // at 2345.
      StringResource(id = "string:search_hint", key = "search_hint", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2258, 59),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-2133634735)
public val Res.string.share_item: StringResource by lazy {
      StringResource(id = "string:share_item", key = "share_item", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2318, 26),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1858425449)
public val Res.string.sync: StringResource by lazy {
      StringResource(id = "string:sync", key = "sync", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2345, 20),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1001357919)
public val Res.string.title_hint: StringResource by lazy {
      StringResource(id = "string:title_hint", key = "title_hint", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2366, 34),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1696726131)
public val Res.string.type_memo: StringResource by lazy {
      // Same hash value as filter_memo; see the note there. Its range, 2401 to 2425, is separate,
      // and type_task follows at 2427.
      StringResource(id = "string:type_memo", key = "type_memo", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2401, 25),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-199338343)
public val Res.string.type_task: StringResource by lazy {
      StringResource(id = "string:type_task", key = "type_task", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2427, 29),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-892853161)
public val Res.string.undo: StringResource by lazy {
      StringResource(id = "string:undo", key = "undo", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2457, 28),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-332288595)
public val Res.string.unpin: StringResource by lazy {
      // Spans 2486 to 2514. updated_label at 2516 and then the voice entries continue the chain up
      // to 2779.
      StringResource(id = "string:unpin", key = "unpin", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2486, 29),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(1891461063)
public val Res.string.updated_label: StringResource by lazy {
      StringResource(id = "string:updated_label", key = "updated_label", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2516, 29),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1750304523)
public val Res.string.voice_input: StringResource by lazy {
      StringResource(id = "string:voice_input", key = "voice_input", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2546, 35),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1975109481)
public val Res.string.voice_listening: StringResource by lazy {
      StringResource(id = "string:voice_listening", key = "voice_listening", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2582, 43),
  ))
}

@OptIn(InternalResourceApi::class)
@ResourceContentHash(-1677211442)
public val Res.string.voice_unavailable: StringResource by lazy {
      // The largest size in this set: 153 bytes from 2626, ending at 2778. Only back's range comes
      // after it in the file.
      StringResource(id = "string:voice_unavailable", key = "voice_unavailable", items = setOf(
    ResourceItem(setOf(), MD + "values/strings.commonMain.cvr", 2626, 153),
  ))
}

@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each literal must equal the matching property's key argument. If one differed, a lookup by
  // that name would miss the text or find it under a different key than its id suggests.
  map.put("add_task", Res.string.add_task)
  map.put("all_done_message", Res.string.all_done_message)
  map.put("all_done_title", Res.string.all_done_title)
  map.put("app_name", Res.string.app_name)
  // back is registered in key order here, even though its bytes come last in the file. The order
  // of these puts has no bearing on offsets.
  map.put("back", Res.string.back)
  map.put("cancel", Res.string.cancel)
  map.put("change_password", Res.string.change_password)
  map.put("clear", Res.string.clear)
  map.put("copied", Res.string.copied)
  map.put("copy_notes", Res.string.copy_notes)
  map.put("created_label", Res.string.created_label)
  // date_cancel and cancel go in as separate entries despite sharing a hash value. Map entries
  // depend only on the key string.
  map.put("date_cancel", Res.string.date_cancel)
  map.put("date_ok", Res.string.date_ok)
  // delete and delete_account are separate keys whose ranges are far apart in the file. Each is
  // registered only under its own name.
  map.put("delete", Res.string.delete)
  map.put("delete_account", Res.string.delete_account)
  map.put("delete_confirm_message", Res.string.delete_confirm_message)
  map.put("delete_confirm_title", Res.string.delete_confirm_title)
  map.put("deleted", Res.string.deleted)
  map.put("due_clear", Res.string.due_clear)
  map.put("due_label", Res.string.due_label)
  map.put("due_overdue", Res.string.due_overdue)
  map.put("due_set", Res.string.due_set)
  map.put("edit_memo", Res.string.edit_memo)
  map.put("edit_task", Res.string.edit_task)
  map.put("empty_message", Res.string.empty_message)
  map.put("empty_title", Res.string.empty_title)
  map.put("filter_all", Res.string.filter_all)
  map.put("filter_memo", Res.string.filter_memo)
  map.put("filter_task", Res.string.filter_task)
  map.put("logout", Res.string.logout)
  map.put("menu", Res.string.menu)
  map.put("new_memo", Res.string.new_memo)
  map.put("new_task", Res.string.new_task)
  map.put("no_result_message", Res.string.no_result_message)
  map.put("no_result_title", Res.string.no_result_title)
  map.put("notes_hint", Res.string.notes_hint)
  // The six onboarding page texts are registered as independent keys. Nothing here groups them by
  // page number.
  map.put("ob1_body", Res.string.ob1_body)
  map.put("ob1_title", Res.string.ob1_title)
  map.put("ob2_body", Res.string.ob2_body)
  map.put("ob2_title", Res.string.ob2_title)
  map.put("ob3_body", Res.string.ob3_body)
  map.put("ob3_title", Res.string.ob3_title)
  map.put("onboarding_next", Res.string.onboarding_next)
  map.put("onboarding_skip", Res.string.onboarding_skip)
  map.put("onboarding_start", Res.string.onboarding_start)
  map.put("pin", Res.string.pin)
  map.put("save", Res.string.save)
  map.put("search_hint", Res.string.search_hint)
  map.put("share_item", Res.string.share_item)
  // Registering sync forces its lazy block just like every other entry. None of these reads
  // depends on another, so their order is free.
  map.put("sync", Res.string.sync)
  map.put("title_hint", Res.string.title_hint)
  map.put("type_memo", Res.string.type_memo)
  map.put("type_task", Res.string.type_task)
  map.put("undo", Res.string.undo)
  map.put("unpin", Res.string.unpin)
  map.put("updated_label", Res.string.updated_label)
  map.put("voice_input", Res.string.voice_input)
  map.put("voice_listening", Res.string.voice_listening)
  // The last of fifty-nine puts, one for each property above. A property declared without a
  // matching line here can still be read as a Res.string member but would be missing from the
  // collected map.
  map.put("voice_unavailable", Res.string.voice_unavailable)
}
