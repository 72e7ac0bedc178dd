package jp.obvonix.jalmetec.ui

internal object TaskListItemsDefaultKey : (Any?) -> Any? {
    /**
     * Returns null for every item, meaning no explicit key is supplied.
     */
    override fun invoke(item: Any?): Any? = null
}
