/*
 * The result of saving a budget: the user, sheet, sheet child and budget_time it applies to, plus
 * the sheet's total budget and a status code. applyRequest fills in the identifying fields from
 * the request that produced this result and leaves the total and the status as they are.
 */
package com.selravo.wjz.budget.entity.response;

import com.selravo.wjz.budget.entity.request.BudgetSaveRequest;

import java.io.Serializable;

public class BudgetSaveResponse implements Serializable {
    public long uid;
    public long user_sheet_id;
    public long user_sheet_child_id;
    public String budget_time;
    public double sheet_total_budget;
    private int status;
    public BudgetSaveResponse(){

    }
    /**
     * Sets every field at once, including status, which otherwise has no public field and can only
     * be set here or by setStatus.
     */
    public BudgetSaveResponse(long uid,long user_sheet_id,long user_sheet_child_id,String budget_time,double sheet_total_budget,int status){
        this.uid = uid;
        this.user_sheet_id = user_sheet_id;
        this.user_sheet_child_id = user_sheet_child_id;
        this.budget_time = budget_time;
        this.sheet_total_budget = sheet_total_budget;
        this.status = status;
    }
    /**
     * Returns this so it can be chained. A null request returns this unchanged; otherwise only the
     * four identifying fields are replaced.
     */
    public BudgetSaveResponse applyRequest(BudgetSaveRequest budgetSaveRequest){
        if(budgetSaveRequest==null)
            return this;
        this.uid = budgetSaveRequest.uid;
        this.user_sheet_id = budgetSaveRequest.user_sheet_id;
        this.user_sheet_child_id = budgetSaveRequest.user_sheet_child_id;
        this.budget_time = budgetSaveRequest.budget_time;
        return this;
    }

    public double getSheet_total_budget() {
        return sheet_total_budget;
    }

    public void setSheet_total_budget(double sheet_total_budget) {
        this.sheet_total_budget = sheet_total_budget;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
