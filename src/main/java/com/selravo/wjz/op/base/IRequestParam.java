package com.selravo.wjz.op.base;

/**
 * Who the operation resources were requested for: the user and the sheet template.
 */
public interface IRequestParam {

    long getUId();

    long getSheetTemplateId();
}
