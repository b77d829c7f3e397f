package com.selravo.wjz.budget.entity.param;

/**
 * Budget query narrowed to one category; passed as the "catelog_query_params" extra.
 */
public class CatelogQueryParams extends BudgetQueryParams {
    public long catelog_id;
    public String catelog_name;
}
