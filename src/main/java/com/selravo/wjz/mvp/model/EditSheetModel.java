/*
 * Holds editable copies of a sheet's settings for a sheet-edit screen. The constructor copies the
 * name, currency, month start, theme and background colour into fields, and looks up the theme
 * name and currency display name. After the screen edits those fields, getNewUserSheet clones the
 * sheet and writes to the clone only the values that differ. isChange runs the same comparisons
 * without building a copy.
 */
package com.selravo.wjz.mvp.model;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.selravo.wjz.db.service.CountryExchangeService;
import com.selravo.wjz.db.service.ThemeService;
import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.greendao.ThemeDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.StringUtil;

public class EditSheetModel extends ViewModel{
    private UserSheetDb mUserSheet;
    /**
     * The boxed ids stay null when the constructor gets no sheet; the getters then substitute 0
     * for the sheet id and 1 for the theme id.
     */
    private Long sheetId;
    private Long themeId;
    private String bg_color;
    public ObservableInt begin_of_month=new ObservableInt();
    public ObservableField<String> sheetName =new ObservableField<>();
    public ObservableField<String> date=new ObservableField<>();
    public ObservableField<String> currency = new ObservableField<>();//货币单位
    public ObservableField<String> currencyName =new ObservableField<>();
    public ObservableField<String> themeName=new ObservableField<>();
    public ObservableField<Boolean> needShowCategorySetting=new ObservableField<>();

    /**
     * A null item skips all copying and the theme lookup; setCurrencyName still runs against the
     * unset currency field.
     */
    public EditSheetModel(UserSheetDb item) {
        this.mUserSheet=item;
        if(mUserSheet != null){
            sheetId=mUserSheet.getId();
            themeId=mUserSheet.getTheme_id();
            bg_color = mUserSheet.getBg_color();
            sheetName.set(mUserSheet.getName());
            currency.set(mUserSheet.getCurrency());
            begin_of_month.set(mUserSheet.getBegin_of_month());
            // Category settings are hidden for the template that isLoanTemplate matches, and shown
            // only when AppUtil.isCurrentUserSheet holds.
            needShowCategorySetting.set(!isLoanTemplate()&&AppUtil.isCurrentUserSheet());
            ThemeDb themeDb= ThemeService.getInstance().findById(mUserSheet.getTheme_id());
            if(themeDb!= null){
                themeName.set(themeDb.getName());
            }
        }
        setCurrencyName();
    }

    /**
     * 设置基础货币名字和简称
     */
    public void setCurrencyName(){
        // Builds the display name as "name（symbol）" with full-width parentheses from the currency
        // table. An unknown code leaves the previous display name in place.
        if(StringUtil.isNotEmpty(currency.get())){
            CountryExchangeDb countryExchangeDb= CountryExchangeService.getInstance().findByCurrency(currency.get());
            if(countryExchangeDb != null){
                currencyName.set(countryExchangeDb.getCurrency_name()+"（"+countryExchangeDb.getCurrency_symbol()+"）");
            }
        }
    }

    @Override
    public long getSheetId() {
      return sheetId ==null?0: sheetId;
    }

    public Long getThemeId() {
        return  themeId ==null?1: themeId;
    }


    public void setThemeId(Long themeId) {
        this.themeId = themeId;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setSheetName(String sheetName) {
        this.sheetName.set(sheetName);
    }

    public ObservableField<String> getSheetName() {
        return sheetName;
    }



    public String getCurrency() {
        return currency.get();
    }

    

    public UserSheetDb getUserSheet() {
        return mUserSheet;
    }

    public void setDate(String date){
        this.date.set(date);;
    }

    public void setThemeName(String themeName){
        this.themeName.set(themeName);
    }

    public String getThemeNameValue(){
        return this.themeName != null?this.themeName.get():null;
    }

    /**
     * Sets the code and display name directly, without the table lookup that setCurrencyName
     * performs, so the caller supplies the formatted name.
     */
    public void setCurrency(String currency,String currencyName) {
        this.currency.set(currency);
        this.currencyName.set(currencyName);

    }

    /**
     * Each differing field is written to the clone and marks a change. For example, renaming alone
     * sets the new name on the clone and sets change to true, which moves a sync status of 9 to 1.
     * If nothing differs, the clone is returned with its status untouched.
     */
    public UserSheetDb getNewUserSheet(){
        UserSheetDb userSheetDb= mUserSheet.clone();
        boolean change = false;
        if(mUserSheet.getBegin_of_month() != begin_of_month.get()){
            userSheetDb.setBegin_of_month(begin_of_month.get());
            change = true;
        }
        if(!mUserSheet.getName().equals(sheetName.get())){
            userSheetDb.setName(sheetName.get());
            change = true;
        }
        // Compares themes with null taken into account. When the theme differs, the current
        // bg_color goes onto the copy with it, so the copy receives whatever colour setBg_color
        // last stored.
        if(themeId == null ? mUserSheet.getTheme_id() != null : !themeId.equals(mUserSheet.getTheme_id())){
            userSheetDb.setTheme_id(themeId);
            userSheetDb.setBg_color(bg_color);
            change = true;
        }
        if(!currency.get().equals(mUserSheet.getCurrency())){
            userSheetDb.setCurrency(currency.get());
            change = true;
        }
        //有修改时，同步状态9改为1
        if(change){
            if(userSheetDb.getSyncstatus() == 9){
                userSheetDb.setSyncstatus(1);
            }
        }
        return userSheetDb;
    }

    /**
     * Makes the same four comparisons as getNewUserSheet and returns true if any field differs,
     * without building a copy.
     */
    public boolean isChange(){
        boolean change = false;

        if(mUserSheet.getBegin_of_month() != begin_of_month.get()){
            change = true;
        }
        if(!mUserSheet.getName().equals(sheetName.get())){
            change = true;
        }
        if(themeId.longValue() != mUserSheet.getTheme_id().longValue()){
            change = true;
        }
        if(!currency.get().equals(mUserSheet.getCurrency())){
            change = true;
        }

        return change;
    }

    public  long getSheetTemplateId(){
        if(mUserSheet!= null && mUserSheet.getSheet_templete_id() != null) {
            return mUserSheet.getSheet_templete_id();
        }else{
            // -1 when there is no sheet or no template id, so isLoanTemplate is then false.
            return -1;
        }
    }
    public boolean isLoanTemplate(){
        return getSheetTemplateId() == 6L;
    }


}
