package jp.obvonix.jalmetec.ui

/**
 * A stateless object, so one shared instance serves every list and every recomposition.
 */
internal object TaskListItemsDefaultContentType : (Any?) -> Any? {
    /**
     * Returns null for every item, the content type lazy list items have by default.
     */
    override fun invoke(item: Any?): Any? = null
}
