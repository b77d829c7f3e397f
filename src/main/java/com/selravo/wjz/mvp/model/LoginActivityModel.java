/*
 * Collects a login's auth details and location fields into the registration request that
 * AppUtil.buildRegRequest starts.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.db.service.CountryExchangeService;
import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.model.api.AuthModel;
import com.selravo.wjz.model.api.request.ReqReg;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.StringUtil;

public class LoginActivityModel extends ViewModel {
    private String mAuthWay;
    private AuthModel mAuthModel;
    private double mLng, mLat;
    private String mCity, mCountryCode;

    /**
     * Also stores the auth model and way, so their getters return the ones from the last request
     * built. Longitude, latitude, city and country code are whatever this model holds at the time
     * of the call.
     */
    public ReqReg getReqReg(AuthModel authModel, String authWay) {
        mAuthModel = authModel;
        mAuthWay = authWay;
        ReqReg req = AppUtil.buildRegRequest();
        req.setUnionid(authModel.getUnionId());
        req.setOpenid(authModel.getOpenId());
        req.setNick(authModel.getName());
        req.setHeadfile(authModel.getAvator());
        req.setSex(authModel.getSex());
        req.setLng(mLng);
        req.setLat(mLat);
        req.setLocation(mCity);
        req.setCountry_code(mCountryCode);
        req.setOauth(authWay);
        return req;
    }


    public String getAuthWay() {
        return mAuthWay;
    }

    public AuthModel getAuthModel() {
        return mAuthModel;
    }

    /**
     * Looks up a country record by name and copies its country code; when no record is found,
     * mCountryCode keeps its earlier value.
     */
    public void setLocationInfo() {
        String country = StringUtil.isEmpty("") ? "中国":"";
        CountryExchangeDb countryExchangeDb = CountryExchangeService.getInstance().findByName(country);
        if(countryExchangeDb != null){
            mCountryCode = countryExchangeDb.getCountry_code();
        }
    }
}
