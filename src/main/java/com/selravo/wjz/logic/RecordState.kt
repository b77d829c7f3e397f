/*
 * Immutable pair of a record type, which defaults to 2, and optional text.
 */
package com.selravo.wjz.logic

data class RecordState(
    val recordType: Int = 2,
    val text: String? = null
)
