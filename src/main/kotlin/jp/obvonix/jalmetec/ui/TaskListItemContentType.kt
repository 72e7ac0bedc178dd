package jp.obvonix.jalmetec.ui

/**
 * Maps an item index to the content type of the item at that index.
 */
internal class TaskListItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must be valid for items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
