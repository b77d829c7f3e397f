package com.selravo.wjz.home.util.api;

import com.selravo.wjz.home.entity.BaseCardEntity;
import com.selravo.wjz.home.entity.data.CardJsonObj;

import java.util.List;

/**
 * Reads and writes the home card list and its per-user state kept on the device.
 */
public interface ICardParser {

    List<BaseCardEntity> readCardListFromLocal(long sheet_id, long uid);

    void writeCardList2Local(long sheet_id, long uid, List<CardJsonObj> cards);

    List<Long> readCardDeleteListFromLocal(long uid);

    void setCardStatusDelete(long uid, long card_id);

    boolean readSheetBillRecordStatusFromLocal(long user_sheet_id, long uid);

    void setSheetBillRecordStatus(long user_sheet_id, long uid, boolean new_record_status);
}
