/*
 * Result data carrying an RxJava Observable for LinkHelper.routeObservable.
 */
package com.lanrovan.lib.link.result;

import rx.Observable;

public class ObservableResult implements ResultData{
  public Observable<?> observable;
}
