/*
 * Callbacks that drop cached records by sheet template id or by uid.
 */
package com.selravo.wjz.op.base;

/**
 * <p/>
 * 数据缓存
 * <p/>
 */
public interface IMemoryHolder {

    void onClearRecordBySheetTemplateId(long sheetTemplateId);

    void onClearRecordByUid(long uid);

}
