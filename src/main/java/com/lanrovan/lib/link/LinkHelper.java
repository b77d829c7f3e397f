/*
 * Wraps LinkRouter.route using the default processor and host-based keys, then either unwraps an
 * Observable or starts an Intent from the result.
 */
package com.lanrovan.lib.link;

import android.content.Context;

import com.lanrovan.lib.link.result.IntentResult;
import com.lanrovan.lib.link.result.ObservableResult;

/**
 * 一个直接使用的Helper类
 */
public class LinkHelper {

  /**
   * 传入uri,返回ObservableResult
   * @param url 不可用action
   */
  public static ObservableResult routeObservable(Context context, String url, Object arg){
    LinkResult linkResult = com.lanrovan.lib.link.LinkRouter.route(context, url, arg);
    if(!linkResult.success){
      return null;
    }
    // A successful route whose processor returned no data carries EmptyResultData, so it also ends
    // here and returns null.
    if ( linkResult.data instanceof ObservableResult){
      return (ObservableResult) linkResult.data;
    }
    return null;
  }

  /**
   * 传入uri,结果为Intent时自行开启
   * @return -1:路由失败 ,1:路由成功,intent已被自动开启, 0:路由成功,结果不是Intent
   */
  public static int routeAndStart(Context context, String url, Object arg){
    LinkResult linkResult = com.lanrovan.lib.link.LinkRouter.route(context, url, arg);
    if(!linkResult.success){
      return -1;
    }
    if ( linkResult.data instanceof IntentResult){
      // Only IntentResult data is started. Any other successful result returns 0 with no side
      // effect.
      context.startActivity(((IntentResult) linkResult.data).intent);
      return 1;
    }
    return  0;
  }

}
