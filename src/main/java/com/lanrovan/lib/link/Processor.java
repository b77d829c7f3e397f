/*
 * Handler run by LinkRouter with the caller's context, the original link string and its extra
 * argument.
 */
package com.lanrovan.lib.link;

import android.content.Context;

import com.lanrovan.lib.link.result.ResultData;

public interface Processor
{
    ResultData process(Context context, String data, Object object);
}
