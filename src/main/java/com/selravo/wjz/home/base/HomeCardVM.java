package com.selravo.wjz.home.base;

import com.selravo.wjz.budget.vm.BaseItemVM;

/**
 * Base for home card view models. It adds nothing to BaseItemVM and only narrows the type.
 */
public abstract class HomeCardVM<DATA> extends BaseItemVM<DATA>{
}
