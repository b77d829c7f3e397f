/*
 * Drives an Hhq section with a header and two fixed item slots. applyModel copies the header and,
 * when the response holds exactly two items, flattens them into the numbered slot fields.
 * onData1Click and onData2Click rebuild an HhqItemVM from a slot's current values and hand it to
 * the inherited windowListener.
 */
package com.selravo.buyadvice.data.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.selravo.buyadvice.data.response.HhqResponse;
import com.selravo.wjz.R;

public class HhqVM extends BaseWindowClickItemVM<HhqResponse> {

    public ObservableField<String> tile = new ObservableField<>();
    public ObservableField<String> subTitle = new ObservableField<>();
    /**
     * applyModel sets this to false, so this section's header arrow stays hidden.
     */
    public ObservableBoolean arrow_visible = new ObservableBoolean();
    public ObservableBoolean sub_title_visible = new ObservableBoolean();

    public ObservableField<String> typeName1 = new ObservableField<>();
    public ObservableField<String> title1 = new ObservableField<>();
    public ObservableField<String> tagInfo1 = new ObservableField<>();
    /**
     * Boxed Boolean that stays null until a two-item response arrives. After that it is true only
     * when the first item's tag text is non-empty.
     */
    public ObservableField<Boolean> tagInfo1Visible = new ObservableField<>();
    public ObservableField<String> pictUrl1 = new ObservableField<>();
    public ObservableField<String> linkUrl1 = new ObservableField<>();

    public ObservableField<String> typeName2 = new ObservableField<>();
    public ObservableField<String> title2 = new ObservableField<>();
    public ObservableField<String> tagInfo2 = new ObservableField<>();
    public ObservableField<Boolean> tagInfo2Visible = new ObservableField<>();
    public ObservableField<String> pictUrl2 = new ObservableField<>();
    public ObservableField<String> linkUrl2= new ObservableField<>();

    @Override
    public void applyModel(HhqResponse hhhqResponse) {
        if(hhhqResponse!=null){
            tile.set(hhhqResponse.getTitle());
            subTitle.set(hhhqResponse.getSubTitle());
            arrow_visible.set(false);
            // TextUtils.isEmpty is true for both null and "", so a missing subtitle hides its
            // view.
            sub_title_visible.set(!TextUtils.isEmpty(hhhqResponse.getSubTitle()));
            // Slots are filled only for exactly two items. With one item or three, both slots keep
            // whatever they held before, e.g. values from an earlier response.
            if(hhhqResponse.getItems()!=null && hhhqResponse.getItems().size() == 2){
                typeName1.set(hhhqResponse.getItems().get(0).getTypeName());
                title1.set(hhhqResponse.getItems().get(0).getTitle());
                tagInfo1.set(hhhqResponse.getItems().get(0).getTagInfo());
                tagInfo1Visible.set(!TextUtils.isEmpty(hhhqResponse.getItems().get(0).getTagInfo()));
                pictUrl1.set(hhhqResponse.getItems().get(0).getPictUrl());
                linkUrl1.set(hhhqResponse.getItems().get(0).getLinkUrl());

                typeName2.set(hhhqResponse.getItems().get(1).getTypeName());
                title2.set(hhhqResponse.getItems().get(1).getTitle());
                tagInfo2.set(hhhqResponse.getItems().get(1).getTagInfo());
                tagInfo2Visible.set(!TextUtils.isEmpty(hhhqResponse.getItems().get(1).getTagInfo()));
                pictUrl2.set(hhhqResponse.getItems().get(1).getPictUrl());
                linkUrl2.set(hhhqResponse.getItems().get(1).getLinkUrl());
            }
        }
    }

    /**
     * Reads the slot's current observable values, so a click before any two-item response passes
     * nulls.
     */
    public void onData1Click(){
        handleClick(title1.get(),typeName1.get(),tagInfo1.get(),pictUrl1.get(),linkUrl1.get());
    }

    public void onData2Click(){
        handleClick(title2.get(),typeName2.get(),tagInfo2.get(),pictUrl2.get(),linkUrl2.get());
    }

    /**
     * Does nothing when no listener is attached. The copy leaves itemUrl unset; the slot's link
     * goes into linkUrl instead.
     */
    private void handleClick(String title,String type,String tag,String pictUrl,String targetUrl){
        if(null!=windowListener){
            HhqItemVM itemVM = new HhqItemVM();
            itemVM.title.set(title);
            itemVM.typeName.set(type);
            itemVM.tagInfo.set(tag);
            itemVM.pictUrl.set(pictUrl);
            itemVM.linkUrl.set(targetUrl);
            windowListener.onChildClick(itemVM);
        }
    }

    @Override
    public int id() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.buyadvice_item_hhq;
    }

    @Override
    public void initView(View view, ItemVM vm) {

    }

    @Override
    public int sortOrder() {
        return VMOrder.HHQ;
    }
}
