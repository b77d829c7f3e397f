/*
 * Pairs a success flag with result data, replacing null data by the shared EmptyResultData so data
 * is never null.
 */
package com.lanrovan.lib.link;

import com.lanrovan.lib.link.result.EmptyResultData;
import com.lanrovan.lib.link.result.ResultData;

public class LinkResult
{
    public final boolean success;
    public final ResultData data;

    public LinkResult(boolean success, ResultData data) {
        this.success = success;
        this.data = (data != null ? data : EmptyResultData.getInstance());
    }
}
