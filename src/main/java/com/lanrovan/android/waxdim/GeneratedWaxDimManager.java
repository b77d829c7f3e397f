/*
 * Builds, once per instance, a list holding one new object from each of 32 generated classes: two
 * from CustomCenter packages and thirty from share packages under com.soltabex and com.tencent. No
 * logic runs besides construction. The constructor fills the public list field and this class
 * never removes entries, so a reader gets a list whose positions follow the add order. The list is
 * a raw ArrayList, so readers get plain Objects and must cast or test each element themselves.
 */
package com.lanrovan.android.waxdim;

import android.support.annotation.Keep;

import com.customcenter.CustomCenter_ComCustomcenter_GeneratedWaxDim;
import com.tencent.connect.SdkShare_ComTencentConnect_GeneratedWaxDim;
import com.tencent.connect.a.SdkShare_ComTencentConnectA_GeneratedWaxDim;
import com.tencent.connect.api.SdkShare_ComTencentConnectApi_GeneratedWaxDim;
import com.tencent.connect.auth.SdkShare_ComTencentConnectAuth_GeneratedWaxDim;
import com.tencent.connect.avatar.SdkShare_ComTencentConnectAvatar_GeneratedWaxDim;
import com.tencent.connect.common.SdkShare_ComTencentConnectCommon_GeneratedWaxDim;
import com.tencent.connect.emotion.SdkShare_ComTencentConnectEmotion_GeneratedWaxDim;
import com.tencent.connect.share.SdkShare_ComTencentConnectShare_GeneratedWaxDim;
import com.tencent.open.SdkShare_ComTencentOpen_GeneratedWaxDim;
import com.tencent.open.a.SdkShare_ComTencentOpenA_GeneratedWaxDim;
import com.tencent.open.apireq.SdkShare_ComTencentOpenApireq_GeneratedWaxDim;
import com.tencent.open.b.SdkShare_ComTencentOpenB_GeneratedWaxDim;
import com.tencent.open.c.SdkShare_ComTencentOpenC_GeneratedWaxDim;
import com.tencent.open.im.SdkShare_ComTencentOpenIm_GeneratedWaxDim;
import com.tencent.open.log.SdkShare_ComTencentOpenLog_GeneratedWaxDim;
import com.tencent.open.miniapp.SdkShare_ComTencentOpenMiniapp_GeneratedWaxDim;
import com.tencent.open.utils.SdkShare_ComTencentOpenUtils_GeneratedWaxDim;
import com.tencent.open.web.security.SdkShare_ComTencentOpenWebSecurity_GeneratedWaxDim;
import com.tencent.stat.SdkShare_ComTencentStat_GeneratedWaxDim;
import com.tencent.stat.a.SdkShare_ComTencentStatA_GeneratedWaxDim;
import com.tencent.stat.common.SdkShare_ComTencentStatCommon_GeneratedWaxDim;
import com.tencent.tauth.SdkShare_ComTencentTauth_GeneratedWaxDim;
import com.lanrovan.android.customcentersdk.CustomCenter_ComLanrovanAndroidCustomcentersdk_GeneratedWaxDim;
import com.soltabex.share.SdkShare_ComLanrovan365Share_GeneratedWaxDim;
import com.soltabex.share.activity.SdkShare_ComLanrovan365ShareActivity_GeneratedWaxDim;
import com.soltabex.share.auth.SdkShare_ComLanrovan365ShareAuth_GeneratedWaxDim;
import com.soltabex.share.model.SdkShare_ComLanrovan365ShareModel_GeneratedWaxDim;
import com.soltabex.share.pay.SdkShare_ComLanrovan365SharePay_GeneratedWaxDim;
import com.soltabex.share.pay.data.SdkShare_ComLanrovan365SharePayData_GeneratedWaxDim;
import com.soltabex.share.ui.SdkShare_ComLanrovan365ShareUi_GeneratedWaxDim;
import com.soltabex.share.util.SdkShare_ComLanrovan365ShareUtil_GeneratedWaxDim;

import java.util.ArrayList;

@Keep
public class GeneratedWaxDimManager {
    /**
     * Public and non-final, so any holder can read or replace it. Each manager owns a separate
     * list with separate element instances.
     */
    public ArrayList generatedWaxDimList = new ArrayList<>();

    /**
     * Creating a manager instantiates all 32 classes at once. If any of their constructors throws,
     * this constructor throws too and no manager is produced.
     */
    public GeneratedWaxDimManager() {
        // Order is the CustomCenter classes, then the com.soltabex.share ones, then the
        // com.tencent ones. Within each group it is not alphabetical, so code reading the list
        // should not assume sorted order.
        generatedWaxDimList.add(new CustomCenter_ComLanrovanAndroidCustomcentersdk_GeneratedWaxDim());
        // Index 1 is the second CustomCenter entry, from the com.customcenter package. Code that
        // reads by position depends on this slot staying put.
        generatedWaxDimList.add(new CustomCenter_ComCustomcenter_GeneratedWaxDim());
        // Indexes 2 to 9 hold the eight com.soltabex.share entries, ending with the Ui one.
        generatedWaxDimList.add(new SdkShare_ComLanrovan365ShareActivity_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComLanrovan365ShareAuth_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComLanrovan365SharePay_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComLanrovan365ShareUtil_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComLanrovan365ShareModel_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComLanrovan365Share_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComLanrovan365SharePayData_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComLanrovan365ShareUi_GeneratedWaxDim());
        // Indexes 10 to 31 hold the 22 com.tencent entries, starting with the stat packages.
        generatedWaxDimList.add(new SdkShare_ComTencentStat_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentStatCommon_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentStatA_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentConnectApi_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentConnectCommon_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentOpenIm_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentConnect_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentOpenMiniapp_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentOpenC_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentOpenB_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentConnectAvatar_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentConnectAuth_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentOpenApireq_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentOpenA_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentOpenUtils_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentOpenWebSecurity_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentOpenLog_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentConnectEmotion_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentConnectShare_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentOpen_GeneratedWaxDim());
        generatedWaxDimList.add(new SdkShare_ComTencentTauth_GeneratedWaxDim());
        // This is index 31, the last entry, so the list's size after construction is 32.
        generatedWaxDimList.add(new SdkShare_ComTencentConnectA_GeneratedWaxDim());

    }
}
