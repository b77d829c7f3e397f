/*
 * Route URL that Base.toCheckGesture opens through Routers to show the lock screen.
 */
package com.selravo.wjz.basicres.route;

public class RouteConstants {
    public static String lockScreenUrl = "nt://app-wjz/lockScreen?intent_need_show_lock_tips=true";
}
