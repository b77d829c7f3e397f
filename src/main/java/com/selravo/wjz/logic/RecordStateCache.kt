/*
 * Process-wide singleton holding at most one RecordState until replaced or cleared.
 */
package com.selravo.wjz.logic

object RecordStateCache {

    private var state: RecordState? = null

    /**
     * Returns null before any setState call and after clearState.
     */
    fun getState(): RecordState? = state
    fun setState(recordState: RecordState) {
        state = recordState
    }

    fun clearState() {
        state = null
    }

}
