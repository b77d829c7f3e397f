package com.selravo.wjz.home.base;

import com.selravo.wjz.budget.vm.BaseItemVM2;

/**
 * Base for home card view models. It adds nothing to BaseItemVM2 and only narrows the type.
 */
public abstract class HomeCardVM<DATA> extends BaseItemVM2<DATA>{
}
