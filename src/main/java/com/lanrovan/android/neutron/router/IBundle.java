package com.lanrovan.android.neutron.router;

import android.app.Activity;
import android.net.Uri;

/**
 * A routing request: the parsed URL, the node it starts from and where its result goes.
 */
public interface IBundle {

    enum ParseStatus {
        PARSE_OK,
        URL_ERROR
    }

    void setActivity(Activity activity);

    void setNodeID(String nodeId);

    String getNodeID();

    void setCallBack(INeutronCallBack callBack);

    void setViewCallBack(INeutronViewCallback callBack);

    ParseStatus getParseStatus();

    Activity getActivity();

    INeutronCallBack getCallBack();

    INeutronViewCallback getViewCallback();

    Uri getURL();

    /**
     * scheme://host/path, without the query.
     */
    String getSource();

    /**
     * The encoded query, or null.
     */
    String getQS();
}
