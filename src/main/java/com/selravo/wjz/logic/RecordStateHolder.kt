/*
 * Keeps one RecordState for the whole process: setState replaces it, clear drops it, and getState
 * returns null while it is empty.
 */
package com.selravo.wjz.logic

object RecordStateHolder {
    private var current: RecordState? = null

    fun setState(recordState: RecordState) {
        current = recordState
    }

    fun getState(): RecordState? {
        return current
    }

    fun clear() {
        current = null
    }
}
