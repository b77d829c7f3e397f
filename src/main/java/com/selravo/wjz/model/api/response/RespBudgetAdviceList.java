/*
 * Wraps a budget-advice response: the inherited RespBase plus a data object that holds a list of
 * advice items. Each item carries content, a navigation url, a time range, an image url, an id and
 * a user sheet id. Its assignment method turns the item into a BudgetAdviceDb record, marks it
 * unread and derives the record's primary key from the sheet id and advice id.
 */
package com.selravo.wjz.model.api.response;

import android.text.TextUtils;

import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.model.api.HpBaseModel;
import com.selravo.wjz.utils.DigestUtil;

import java.util.List;

public class RespBudgetAdviceList extends RespBase {

    private RespBudgetAdviceModel data;


    public RespBudgetAdviceModel getData() {
        return data;
    }

    public void setData(RespBudgetAdviceModel data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing RespBudgetAdviceList; the
     * list may be null if the response had none.
     */
    public class RespBudgetAdviceModel{
        List<RespBudgetAdvice> budgetAdvices;

        public List<RespBudgetAdvice> getBudgetAdvices() {
            return budgetAdvices;
        }

        public void setBudgetAdvices(List<RespBudgetAdvice> budgetAdvices) {
            this.budgetAdvices = budgetAdvices;
        }
    }

    /**
     * Typed as HpBaseModel<BudgetAdviceDb, RespBudgetAdvice>, so assignment produces a database
     * record from a response item.
     */
    public static class RespBudgetAdvice extends HpBaseModel<BudgetAdviceDb,RespBudgetAdvice> {
        private String advice_content;

        private String nav_url;

        private String begin_time;

        private String end_time;

        private String img_url;

        private String updated_time;

        private long id;

        private String user_sheet_id;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getAdvice_content() {
            return advice_content;
        }

        public void setAdvice_content(String advice_content) {
            this.advice_content = advice_content;
        }

        public String getNav_url() {
            return nav_url;
        }

        public void setNav_url(String nav_url) {
            this.nav_url = nav_url;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getUpdated_time() {
            return updated_time;
        }

        public void setUpdated_time(String updated_time) {
            this.updated_time = updated_time;
        }

        public String getUser_sheet_id() {
            return user_sheet_id;
        }

        public void setUser_sheet_id(String user_sheet_id) {
            this.user_sheet_id = user_sheet_id;
        }

        /**
         * Reads this item's own getters and ignores the data argument. It returns a new record on
         * each call and does not store it.
         */
        @Override
        public BudgetAdviceDb assignment(RespBudgetAdvice data){
            BudgetAdviceDb db=new BudgetAdviceDb();
            db.setUser_sheet_id(getUser_sheet_id());
            db.setBegin_time(getBegin_time());
            db.setEnd_time(getEnd_time());
            db.setAdvice_content(getAdvice_content());
            db.setNav_url(getNav_url());
            // The server id goes into advice_id, while the record's own id is derived below.
            db.setAdvice_id(getId());
            // Every record converted here starts as unread (0), whatever read state a stored
            // record with the same id had.
            db.setIsread(0);
            // Stores a 120x120 sized image url built by ImageUrlBuilder instead of the raw
            // img_url.
            db.setImg_url(ImageUrlBuilder.buildImageUrlSized(getImg_url(), 120, 120));
            // The key comes from md5 of the sheet id concatenated with the advice id, using the
            // characters at index 8 up to 24. DigestUtil.parseDigits turns that substring into a
            // number, and its long value is kept. The same sheet/advice pair therefore always
            // gives the same key. With no sheet id, the id is set to 0.
            if (!TextUtils.isEmpty(getUser_sheet_id()))
                db.setId(DigestUtil.parseDigits(DigestUtil.md5(getUser_sheet_id() + getId())
                        .substring(8, 24)).longValue());
            else
                db.setId(0L);

            return db;
        }
    }
}
