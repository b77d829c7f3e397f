/*
 * Backs one date section header. bindSection attaches this view model to the SectionEntity and
 * copies its date and cash texts, along with flags that mark a day with zero expense or zero
 * income. toggleExpanded flips the expanded flag, writes it back to the entity and tells the
 * listener, which in the bill list rebuilds the visible rows. bindSection never reads the entity's
 * expanded state, so each new view model starts expanded whatever the entity holds.
 */
package com.selravo.wjz.budget.vm;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.SpannableStringBuilder;

import com.selravo.wjz.budget.entity.SectionEntity;

public class SectionItemVM extends BaseItemVM{
    public ObservableBoolean noExpense = new ObservableBoolean(false);
    public ObservableBoolean noIncome = new ObservableBoolean(false);
    public ObservableBoolean expanded = new ObservableBoolean(true);

    public ObservableField <SpannableStringBuilder> dateDesc = new ObservableField<SpannableStringBuilder>();
    public ObservableField <SpannableStringBuilder> totalCashDesc = new ObservableField<SpannableStringBuilder>();
    public ObservableField <SpannableStringBuilder> expenseDesc = new ObservableField<SpannableStringBuilder>();
    public ObservableField <SpannableStringBuilder> incomeDesc = new ObservableField<SpannableStringBuilder>();
    public ObservableField <SpannableStringBuilder> simpleDateDesc = new ObservableField<SpannableStringBuilder>();

    private ISectionItemVMAttach attachListener;
    private SectionEntity sectionEntity;

    @Override
    public Object getModel() {
        return getSectionEntity();
    }

    @Override
    public void setModel(Object object) {
        bindSection((SectionEntity) object);
    }

    public interface ISectionItemVMAttach{
        void onExpandChanged(SectionEntity entity, boolean expanded);
    }

    public SectionItemVM(){
    }

    public SectionItemVM(ISectionItemVMAttach listener){
        this.attachListener = listener;
    }

    /**
     * A null entity is stored and returns early, so the texts and flags keep their earlier values.
     */
    public void bindSection(SectionEntity entity){
        if(entity != null){
            entity.attachViewModel(this);
        }

        this.sectionEntity = entity;
        if(sectionEntity == null){
            return;
        }else{
            dateDesc.set(entity.get_date_content_desc());
            totalCashDesc.set(entity.get_total_day_cash_desc());
            expenseDesc.set(entity.get_total_day_expense_desc());
            incomeDesc.set(entity.get_total_day_income_desc());
            simpleDateDesc.set(entity.get_simple_date_desc());
            // These are exact comparisons with zero, so any nonzero total, however small, shows
            // the line.
            noExpense.set(entity.getTotal_day_expense()==0);
            noIncome.set(entity.getTotal_day_income()==0);
            return;
        }
    }

    public SectionEntity getSectionEntity(){
        return sectionEntity;
    }

    /**
     * The listener is called even before any section is bound, and then it receives a null entity.
     */
    public void toggleExpanded(){
        expanded.set(!expanded.get());
        if(sectionEntity != null) {
            sectionEntity.setExpanded(expanded.get());
        }

        if(attachListener != null){
            attachListener.onExpandChanged(sectionEntity,expanded.get());
        }
    }
}
