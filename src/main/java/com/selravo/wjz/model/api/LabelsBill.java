package com.selravo.wjz.model.api;

import java.util.List;

/**
 * Answer data of /label/list: the label groups offered for a bill.
 */
public class LabelsBill {

    public static class Data {
        private List<BillLabelGroup> label_group;

        public List<BillLabelGroup> getLabel_group() {
            return label_group;
        }
    }
}
