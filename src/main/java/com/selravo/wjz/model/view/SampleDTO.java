package com.selravo.wjz.model.view;

import com.selravo.wjz.model.api.UserBill;
import java.util.List;

/**
 * Example content of a sheet type shown before the user has bills: its sub-books (each with
 * three display values and its bills) and its bills.
 */
public class SampleDTO {
    private List<SampleUserSheetChild> listUserSheetChild;
    private List<UserBill> listBill;

    public List<SampleUserSheetChild> getListUserSheetChild() {
        return listUserSheetChild;
    }

    public List<UserBill> getListBill() {
        return listBill;
    }

    public static class SampleUserSheetChild {
        private VUserSheetChild userSheetChild;
        private String leftValue;
        private String middleValue;
        private String rightValue;
        private List<UserBill> listBill;

        public VUserSheetChild getUserSheetChild() {
            return userSheetChild;
        }

        public String getLeftValue() {
            return leftValue;
        }

        public String getMiddleValue() {
            return middleValue;
        }

        public String getRightValue() {
            return rightValue;
        }

        public List<UserBill> getListBill() {
            return listBill;
        }
    }
}
