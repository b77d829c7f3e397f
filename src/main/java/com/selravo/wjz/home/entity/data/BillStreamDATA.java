/*
 * Keeps a card's bills grouped by section in insertion order, and builds from them a flat list
 * where each section is followed by its own bills. setSectionMap is the only method that rebuilds
 * the flat list. The total bill count and the sheet id are separate plain values.
 */
package com.selravo.wjz.home.entity.data;

import com.selravo.wjz.budget.entity.IModelEntity;
import com.selravo.wjz.budget.entity.SectionEntity;
import com.selravo.wjz.budget.entity.UserBillEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillStreamDATA implements CardDATA {

    private long totalBillCount;
    private long user_sheet_id;//当前账本的id

    private List<IModelEntity> recent_bill_list = new ArrayList<>();

    private LinkedHashMap<SectionEntity, List<UserBillEntity>> section_map = new LinkedHashMap<>();

    public long getTotalBillCount() {
        return totalBillCount;
    }

    public void setTotalBillCount(long totalBillCount) {
        this.totalBillCount = totalBillCount;
    }

    /**
     * Stores the given map as is and rebuilds the flat list from it. For example, sections A with
     * bills a1, a2 and B with b1 give [A, a1, a2, B, b1]. A null map is replaced by a new empty
     * map.
     */
    public void setSectionMap(LinkedHashMap<SectionEntity, List<UserBillEntity>> map) {
        section_map = map;

        // Emptying the list first keeps rows from an earlier map out of the new result.
        if (recent_bill_list != null) {
            recent_bill_list.clear();
        } else {
            recent_bill_list = new ArrayList<>();
        }
        if (map == null || map.size() == 0) {
            if (section_map != null) {
                section_map.clear();
            } else {
                section_map = new LinkedHashMap<>();
            }
            return;
        }
        Set<Map.Entry<SectionEntity, List<UserBillEntity>>> set = map.entrySet();
        Iterator<Map.Entry<SectionEntity, List<UserBillEntity>>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<SectionEntity, List<UserBillEntity>> mapEntry = iterator.next();
            SectionEntity sectionEntity = mapEntry.getKey();
            List<UserBillEntity> list = mapEntry.getValue();
            // Flattening stops at the first section that is null or has no bills. Rows built so
            // far stay, and later sections are kept in section_map but not in the flat list.
            if (sectionEntity == null || list == null || list.size() == 0) {
                return;
            }
            recent_bill_list.add(sectionEntity);
            recent_bill_list.addAll(list);
        }
    }

    public List<IModelEntity> getRecent_bill_list() {
        return recent_bill_list;
    }

    public LinkedHashMap<SectionEntity, List<UserBillEntity>> getSection_map() {
        return section_map;
    }

    public void setUser_sheet_id(long user_sheet_id){
        this.user_sheet_id = user_sheet_id;
    }

    public long getUser_sheet_id(){
        return this.user_sheet_id;
    }
}
