/*
 * Shows a list of currencies for the user to pick one. The constructor reads the "currency" and
 * "show_prompt" extras from the launching intent and gives the currency to the model as the
 * current selection. onCreate attaches a binding adapter over the model's list, then asks the
 * model to load data and refreshes the adapter when loading finishes. Each row is bound with
 * formatted text and a highlight colour for the selected entry. Tapping a row posts an
 * EventPayload only when that item is not already selected, and then closes the screen either way.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.ChooseCurrencyActivity;
import com.selravo.wjz.adapter.BindingHolder;
import com.selravo.wjz.adapter.BindingRecycleAdapter;
import com.selravo.wjz.adapter.BindingRecycleCallBack;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.databinding.CountryExchangeBinding;
import com.selravo.wjz.model.view.VCountryExchange;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.ChooseCurrencyModel;
import com.selravo.wjz.mvp.view.ChooseCurrencyView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class ChooseCurrencyPresenter extends BasePresenter<ChooseCurrencyView, ChooseCurrencyModel> implements BindingRecycleCallBack{

    private Context context;
    private BindingRecycleAdapter<VCountryExchange> adapter;
    private boolean showPrompt;

    public ChooseCurrencyPresenter(ChooseCurrencyView view) {
        super(view);
        setViewModel(new ChooseCurrencyModel());
        // The view must be a ChooseCurrencyActivity or this cast throws; the stored context is
        // later used for inflating rows and reading strings and colours.
        context = (ChooseCurrencyActivity) view;
        Bundle bundle = ((Activity)view).getIntent().getExtras();
        // With no extras, the model gets no selected currency and showPrompt stays false.
        if(bundle != null){
            String countryExchange = bundle.getString("currency");
            showPrompt = bundle.getBoolean("show_prompt");
            getViewModel().setgetSelectedCurrency(countryExchange);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initRecyclerView();
        // initRecyclerView has to run first, because the finish callback calls
        // notifyDataSetChanged on the adapter it creates.
        getViewModel().initDataFinish(new TaskFinish(){

            @Override
            public void finish(Object msg) {
                adapter.notifyDataSetChanged();
            }
        },0);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) getView().getView(R.id.rlv_datalist);
        // The adapter gets no new list later; the load callback only calls notifyDataSetChanged,
        // so the rows shown are whatever the model's list holds at that moment.
        adapter = new BindingRecycleAdapter<VCountryExchange>(getViewModel().getVCountryExchanges(),this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        VCountryExchange vCountryExchange = getViewModel().getItem(position);
        // 设置货币符号单位
        String currency = vCountryExchange.getCurrency();
        // Adds the " — " separator only when isNotEmpty is true, so "USD" with the name "US
        // Dollar" becomes "USD — US Dollar"; otherwise the currency value is joined to the name
        // with no separator.
        currency = StringUtil.isNotEmpty(currency) ? currency + " — " : currency;
        String currencyContent = String.format(context.getString(R.string.currency_show),currency + vCountryExchange.getCurrency_name(),vCountryExchange.getCurrency_symbol());
        vCountryExchange.currency_content.set(currencyContent);
        // executePendingBindings applies the item to the layout right away, so the direct text and
        // colour changes below are made after the binding has run, not overwritten by it.
        holder.getBinding().setVariable(7, vCountryExchange);
        holder.getBinding().executePendingBindings();
        TextView textView = (TextView) holder.findView(R.id.tv_name);
        textView.setText(String.format(context.getString(R.string.currency_show),currency + vCountryExchange.getCurrency_name(),vCountryExchange.getCurrency_symbol()));
        boolean isSelected = vCountryExchange.isSelected.get();
        if(isSelected){
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_41a1db));
            // When show_prompt is false, the selected row's tv_click_set text is cleared.
            if(!showPrompt){
                ((TextView)holder.findView(R.id.tv_click_set)).setText("");
            }
        }else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        }
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_currency_item, parent ,false);
        CountryExchangeBinding countryExchangeBinding = (CountryExchangeBinding) android.databinding.DataBindingUtil.bind(view);
        // Each holder gets the model's list and the itemClickListener declared below.
        BindingHolder holder = new BindingHolder<>(view, countryExchangeBinding,getViewModel().getVCountryExchanges(),itemClickListener);
        return holder;
    }

    @Override
    public int getViewType(int position) {
        // The list has a single row layout, so every position reports view type 0.
        return 0;
    }

    private com.selravo.wjz.adapter.base.OnItemClickListener itemClickListener = new com.selravo.wjz.adapter.base.OnItemClickListener<VCountryExchange>(){

        @Override
        public boolean onItemLongClick(ViewGroup parent, View v, VCountryExchange item, int position) {
            return false;
        }

        @Override
        public void onItemClick(ViewGroup parent, View v, VCountryExchange item, int position) {
            // Picking the currency that is already selected posts nothing; the screen closes in
            // both cases.
            if(!item.isSelected.get()){
                EventBus.getDefault().post(new EventPayload(65,item));
            }
            getView().finishActivity();
        }
    };
}
