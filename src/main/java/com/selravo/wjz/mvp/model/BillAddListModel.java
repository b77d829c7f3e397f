/*
 * Turns a text-to-bill response passed in a Bundle into editable bills for the current user, then
 * orders them newest first on a worker thread and inserts a subtotal row before each day. The end
 * of dataSort is signalled by posting EventPayload(64) on the default EventBus. Location
 * candidates are kept apart in mPois, and setPoiToDataList copies the first one onto the rows.
 */
package com.selravo.wjz.mvp.model;

import android.os.Bundle;

import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.api.HpPoi;
import com.selravo.wjz.model.api.HpText2BillData;
import com.selravo.wjz.api.model.RespText2Bill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BillAddListModel extends ViewModel {

    /**
     * Display order; after dataSort with ids, subtotal rows sit between the bills. getDataList
     * hands out this same list, which the dataSort thread mutates.
     */
    private List<VUserBill> mDataList = new ArrayList<>();

    private List<HpPoi> mPois = new ArrayList<>();

    /**
     * Bit set built by OR-ing the STATE_ constants, so both can be on at once (value 3).
     */
    private int mStatePoi;

    public final int STATE_LOCATION_POI = 1;
    public final int STATE_NEARLY_USED_POI = 2;

    public BillAddListModel(Bundle args) {
        if (args != null) {
            // A missing response leaves the list empty; a missing child id reads as 0.
            RespText2Bill respText2Bill = (RespText2Bill) args.get("RespText2Bill");
            long sheetChildId = args.getLong("User_sheet_child_id");

            if (respText2Bill != null) {
                //设置数据
                for (HpText2BillData vo : respText2Bill.getDatas()) {
                    VUserBill vuserBill = new VUserBill().assignment(vo);
                    vuserBill.user_sheet_child_id.set(sheetChildId);
                    vuserBill.uid.set(UserInfoUtil.getInstance().getUid());

                    BillHelper.convertBillCurrency(vuserBill);

                    mDataList.add(vuserBill);
                }
            }

            if (respText2Bill != null) {
                // Sorting and subtotals run on a background thread, so mDataList is not final when
                // the constructor returns; listeners wait for the EventPayload event.
                dataSort(true, respText2Bill.getMulti_id());
            }
        }
    }

    /**
     * With isSetId false only the sort runs. Otherwise each bill gets a temporary id of minus the
     * current time plus its index, the multi_id and its income flag, and subtotals are inserted.
     * Example: A and B on day 1, C on day 2 become S1, A, B, S2, C.
     */
    public void dataSort(final boolean isSetId, final String multi_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DateSortComparator comparator = new BillAddListModel.DateSortComparator();
                Collections.sort(mDataList, comparator);

                if (!isSetId) {
                    EventBus.getDefault().post(new EventPayload(64));
                    return;
                }

                long tempId = -System.currentTimeMillis();

                long tempTime = 0;
                int subtotalIndex = 0;      //小计项的地址
                double ammount = 0;
                double income = 0;
                for (int i = 0; i < mDataList.size(); i++) {
                    VUserBill vUserBill = mDataList.get(i);
                    vUserBill.id.set(tempId + i);
                    vUserBill.multi_id.set(multi_id);
                    boolean isIncome = BillHelper.isIncomeCatalog(getSheetId(),vUserBill.catelog1.get());
                    vUserBill.isIncome.set(isIncome);

                    long temp = vUserBill.day_time.get();
                    // Day change: the finished day's subtotal row gets expense in cash and income
                    // in ammount.
                    if (tempTime != temp) {   //插入小计, 并更新小计的数据
                        if (i != 0) {
                            VUserBill subtotalVUserBill = mDataList.get(subtotalIndex);
                            subtotalVUserBill.setCash(ammount);
                            subtotalVUserBill.ammount.set(income);
                        }
                        if (tempTime != temp) {
                            VUserBill userBill = new VUserBill();
                            userBill.cash_timestamp.set(temp);
                            userBill.day_time.set(temp);
                            userBill.setSubtotal(true);
                            mDataList.add(i, userBill);
                            subtotalIndex = i;
                            // The new row took index i, so i moves on to the current bill; the
                            // loop bound reads the grown size.
                            i++;
                            ammount = 0;
                            income = 0;
                        }
                        tempTime = temp;
                    }

                    if (isIncome) {
                        income += vUserBill.getCash();
                    } else {
                        ammount += vUserBill.getCash();
                    }

                    // Closes the final day's subtotal, as no later day change will.
                    if (i == mDataList.size() - 1 && i != 0) { //设置最后的一个subtotal
                        VUserBill subtotalVUserBill = mDataList.get(subtotalIndex);
                        subtotalVUserBill.setCash(ammount);
                        subtotalVUserBill.ammount.set(income);
                    }
                }

                EventBus.getDefault().post(new EventPayload(64));
            }
        }).start();
    }

    public List<VUserBill> getDataList() {
        return mDataList;
    }

    public VUserBill getItem(int index) {
        return mDataList.get(index);
    }

    public List<HpPoi> getPois(){
        return this.mPois;
    }

    public void setNearlyUsedPois(List<HpPoi> pois) {
        // The flag is set even for an empty list, which keeps the earlier POIs.
        mStatePoi |= STATE_NEARLY_USED_POI;
        if (pois.size() > 0) {
            mPois.clear();
            mPois.addAll(pois);
        }
    }

    public void setPoiToDataList(){
        if (mPois.size() > 0) {
            HpPoi poi = mPois.get(0);
            // Covers every row, subtotal rows included once dataSort has added them.
            for (VUserBill bill : mDataList) {
                bill.poi.set(poi.getPoi());
                bill.address.set(poi.getAddress());
                bill.lat.set(poi.getLat());
                bill.lng.set(poi.getLng());
            }
        }
    }

    public int getStatePoi() {
        return mStatePoi;
    }

    private class DateSortComparator implements Comparator<VUserBill> {

        @Override
        public int compare(VUserBill lhs, VUserBill rhs) {
            // Arguments reversed for newest first; the stable sort keeps equal timestamps in their
            // original order.
            return Long.compare(rhs.cash_timestamp.get(), lhs.cash_timestamp.get());
        }

    }
}
