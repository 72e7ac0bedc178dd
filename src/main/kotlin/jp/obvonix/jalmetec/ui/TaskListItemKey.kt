/*
 * Maps an index to key(items[index]); an out-of-range index throws.
 */
package jp.obvonix.jalmetec.ui

internal class TaskListItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
