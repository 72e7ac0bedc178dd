/*
 * Maps each received task list to one Boolean and forwards it to the wrapped collector.
 */
package jp.obvonix.jalmetec.ui

import jp.obvonix.jalmetec.data.Task
import kotlinx.coroutines.flow.FlowCollector

/** タスクが1件以上あり、その全てが完了済みかどうかを下流へ流す。 */
class AllTasksDoneCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<List<Task>> {
    override suspend fun emit(value: List<Task>) {
        collector.emit(
            value.filter {
                it.isTask
            }.let {
                // Memos are dropped first, so an empty or memo-only list emits false.
                it.isNotEmpty() && it.all { t -> t.isDone }
            }
        )
    }
}
