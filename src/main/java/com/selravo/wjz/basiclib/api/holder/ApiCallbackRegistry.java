package com.selravo.wjz.basiclib.api.holder;

import com.selravo.wjz.basiclib.api.dataface.PresenterControllerDataListener;

/**
 * Gives modules the current sheet's theme colour and id through the app's controller.
 */
public class ApiCallbackRegistry {
    private static final String DEFAULT_COLOR = "#ff5a5b";
    private static ApiCallbackRegistry instance;
    private PresenterControllerDataListener dataListener;

    public static synchronized ApiCallbackRegistry getInstance() {
        if (instance == null) {
            instance = new ApiCallbackRegistry();
        }
        return instance;
    }

    public void setDataListener(PresenterControllerDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /** Theme colour of the current sheet, "#rrggbb". */
    public String getPrimaryColor() {
        return dataListener == null ? DEFAULT_COLOR : dataListener.getThemeColor();
    }

    /** Id of the current sheet, the key of sheet-scoped requests. */
    public long getRequestTag() {
        return dataListener == null ? 0 : dataListener.getSheetId();
    }
}
