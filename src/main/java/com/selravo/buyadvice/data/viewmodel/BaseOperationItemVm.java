/*
 * Base for operation child items; it adds nothing to BaseChildItemVM's click forwarding.
 */
package com.selravo.buyadvice.data.viewmodel;

public abstract class BaseOperationItemVm<Model> extends BaseChildItemVM<Model>{
}
