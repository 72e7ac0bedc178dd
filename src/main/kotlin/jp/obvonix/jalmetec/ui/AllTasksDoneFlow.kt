/*
 * Turns an upstream flow of task lists into a flow of all-done Booleans, one per list.
 */
package jp.obvonix.jalmetec.ui

import jp.obvonix.jalmetec.data.Task
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllTasksDoneFlow(
    private val upstream: Flow<List<Task>>,
) : Flow<Boolean> {
    /**
     * Each collect starts a new collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            AllTasksDoneCollector(collector),
        )
    }
}
