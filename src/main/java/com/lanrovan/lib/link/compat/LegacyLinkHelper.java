/*
 * Routes a link and starts the Intent when the result carries one. Returns -1 on failure, 1 when
 * the Intent was started and 0 for any other result.
 */
package com.lanrovan.lib.link.compat;

import android.content.Context;

import com.lanrovan.lib.link.LinkResult;
import com.lanrovan.lib.link.LinkRouter;
import com.lanrovan.lib.link.result.IntentResult;

/**
 * 旧的路由方法
 */
@Deprecated
public class LegacyLinkHelper {

  /**
   * useHost takes the key from the text after // instead of the URI host.
   */
  public static int routeAndStart(Context context, String uri, Object arg, boolean useHost) {
    LinkResult linkResult = LinkRouter.route(context, uri, arg, useHost);
    if(!linkResult.success){
      return -1;
    }
    if ( linkResult.data instanceof IntentResult){
      context.startActivity(((IntentResult) linkResult.data).intent);
      return 1;
    }
    return 0;
  }

  public static int routeAndStart(Context context, String uri, Object arg) {
    return routeAndStart(context, uri, arg, false);
  }

}
