/*
 * Loads the frequently used currencies on a background thread and wraps each as a view item,
 * flagging the one whose code matches the selected currency. The result replaces the held list on
 * the main thread before the caller's callback fires, so getItem and getVCountryExchanges see the
 * new data only from that callback on. setgetSelectedCurrency must be called before initDataFinish
 * for the flag to be set.
 */
package com.selravo.wjz.mvp.model;

import android.os.AsyncTask;

import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.CountryExchangeService;
import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.model.view.CurrencySelectedModel;
import com.selravo.wjz.model.view.VCountryExchange;

import java.util.ArrayList;
import java.util.List;

public class ChooseCurrencyModel extends ViewModel {
    private List<CurrencySelectedModel> mCurrencys=new ArrayList<>();
    private List<VCountryExchange> mVCountryExchanges=new ArrayList<>();
    private String mSelectedCurrency;

    @Override
    public void initDataFinish(final TaskFinish taskFinish, int firstRes) {
        new AsyncTask<Void,Void,List<VCountryExchange>>(){
            @Override
            protected List<VCountryExchange> doInBackground(Void... voids) {
                List<CountryExchangeDb> ceds= CountryExchangeService.getInstance().getFrequentCurrencies();
                List<VCountryExchange> list =new ArrayList<>();
                for(CountryExchangeDb item : ceds){
                    VCountryExchange vitem = new VCountryExchange().assignment(item);
                    // The comparison starts from the item's currency, so a null selection simply
                    // matches nothing.
                    if(vitem.getCurrency().equals(mSelectedCurrency)){
                        vitem.isSelected.set(true);
                    }
                    list.add(vitem);
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<VCountryExchange> countryExchangeDbs) {
                // The list is cleared and refilled rather than reassigned, so references already
                // handed out by getVCountryExchanges show the new items.
                mVCountryExchanges.clear();
                mVCountryExchanges.addAll(countryExchangeDbs);
                taskFinish.finish(countryExchangeDbs);
            }
        }.execute();

    }

    public void setCurrencys(List<CurrencySelectedModel> currencys) {
        mCurrencys = currencys;
    }

    public List<CurrencySelectedModel> getCurrencys() {
        return mCurrencys;
    }

    /**
     * Throws IndexOutOfBoundsException before the load has completed, or for a position past the
     * end of the list.
     */
    public VCountryExchange getItem(int position){
        return mVCountryExchanges.get(position);
    }

    public List<VCountryExchange> getVCountryExchanges() {
        return mVCountryExchanges;
    }

    public String getSelectedCurrency() {
        return mSelectedCurrency;
    }

    public void setgetSelectedCurrency(String selectedCurrency) {
        mSelectedCurrency = selectedCurrency;
    }
}
