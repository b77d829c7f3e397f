/*
 * Collects the event-name strings used for analytics as values on a companion object, so callers
 * read them as AnalyticsEvents.name without an instance. The public values are the ones other
 * classes can use; the private ones are visible only inside this class.
 */
package com.selravo.wjz.cons

class AnalyticsEvents {
    companion object {

        /**
         * Each value is a plain String. A name joins a screen or area to an action with an
         * underscore, as in Single_Category.
         */
        val singleCategoryEvent = "Single_Category"

        val singleMemberEvent = "Single_Member"

        val groupCategoryEvent = "Group_Category"

        val groupMemberEvent = "Group_Member"

        val guestQqEvent = "Guest_QQ"

        /**
         * Capitalisation differs between groups (WeChat here, Wechat on the login and register
         * pages), and the string itself is what is used, so copy it exactly.
         */
        val guestWeChatEvent = "Guest_WeChat"

        val guestLoginEvent = "Guest_Login"

        val registerMailEvent = "RegisterPage_Mail"

        val registerMobileEvent = "RegisterPage_Mobile"

        val appScanEvent = "App_Scan"

        val billRecordEvent = "Bill_Record"

        /**
         * 新手设计 -- begin
         */
        private val registerAndLoginPageNewUserEvent = "RegisterandLoginPage_NewUser"
        private val guestRegisterEvent = "Guest_Register"
        private val guestCloseEvent = "Guest_Close"
        private val pushOpenEvent = "Push_Open"
        private val pushArriveEvent = "Push_Arrive"
        /**
         * 新手设计 -- end
         */

        /**
         * 登录界面
         */
        private val loginPageBackEvent = "LoginPage_Back"
        /**
         * The login and register groups mirror each other with Back, QQ and Wechat on both, and
         * differ only in the page prefix and a few page-specific actions.
         */
        private val loginPageLoginEvent = "LoginPage_Login"
        private val loginPageForgetPasswordEvent = "LoginPage_ForgetPassword"
        private val loginPageNewUserEvent = "LoginPage_NewUser"
        private val loginPageQqEvent = "LoginPage_QQ"
        private val loginPageWechatEvent = "LoginPage_Wechat"

        /**
         * 注册界面
         */
        private val registerPageBackEvent = "RegisterPage_Back"
        private val registerPageRegisterEvent = "RegisterPage_Register"
        private val registerPageLookaroundEvent = "RegisterPage_Lookaround"
        private val registerPageQqEvent = "RegisterPage_QQ"
        private val registerPageWechatEvent = "RegisterPage_Wechat"


        /**
         * 登录和注册界面的相同的事件
         */
        private val registerAndLoginPageLoginEvent = "RegisterandLoginPage_Login"


    }
}
