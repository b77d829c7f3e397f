/*
 * Relays shop-list detail results to one attached item VM and two optional listeners, one for
 * loaded data and one for saved data. A loaded ShopListItem is written into the VM before the get
 * listener hears of it, while recommendation data and save results go only to their listeners.
 * getData and applyData read and write the VM's model directly, returning null or doing nothing
 * while no VM is attached.
 */
package com.selravo.wjz.shoplist.presenter2;

import android.content.Context;

import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.shoplist.contract.ShopListDetailContract;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.data.response.ShopListRecommendData;

public class ShopListDetailViewImpl implements ShopListDetailContract.ShopListDetailView {

    private BaseItemVM<ShopListItem> vm;
    private ShopListDetailContract.OnGetShopListDetailDataListener listener;
    private ShopListDetailContract.OnSaveShopListDetailDataListener saveListener;

    /**
     * The context is not kept; collaborators arrive later through the attach methods.
     */
    public ShopListDetailViewImpl(Context context) {

    }

    @Override
    public void dataGetFinish(ShopListItem shopListItem) {
        if(vm!=null){
            vm.setModel(shopListItem);
        }
        if(listener !=null){
            listener.dataGetFinish(shopListItem);
        }
    }

    @Override
    public void dataGetFinish(ShopListRecommendData data) {
        if(listener !=null){
            listener.dataGetFinish(data);
        }
    }

    @Override
    public void dataSaveFinish(ShopListItem shopListItem) {
        if(saveListener!=null){
            saveListener.dataSaveFinish(shopListItem);
        }
    }


    @Override
    public void attachVM(BaseItemVM<ShopListItem> vm) {
        this.vm=vm;
    }

    @Override
    public void detachVM(BaseItemVM<ShopListItem> vm) {
        // Clears only when given the instance currently held, so a late detach of an older VM
        // cannot drop a newer one; the listener detach methods follow the same rule.
        if(vm!=null && vm==this.vm){
            this.vm=null;
        }
    }

    @Override
    public void attachOnGetShopListDetailDataListener(ShopListDetailContract.OnGetShopListDetailDataListener listener) {
        this.listener=listener;
    }

    @Override
    public void detachOnGetShopListDetailDataListener(ShopListDetailContract.OnGetShopListDetailDataListener listener) {
        if(listener!=null && this.listener==listener){
            this.listener=null;
        }
    }

    @Override
    public void attachOnSaveShopListDetailDataListener(ShopListDetailContract.OnSaveShopListDetailDataListener listener) {
        this.saveListener=listener;
    }

    @Override
    public void detachOnSaveShopListDetailDataListener(ShopListDetailContract.OnSaveShopListDetailDataListener listener) {
        if(listener!=null && this.saveListener==listener){
            this.saveListener=null;
        }
    }

    @Override
    public ShopListItem getData() {
        return vm!=null ? vm.getModel():null;
    }

    /**
     * Unlike dataGetFinish, this updates the VM without notifying the get listener.
     */
    @Override
    public void applyData(ShopListItem data) {
        if(vm!=null){
            vm.setModel(data);
        }
    }


}
