/*
 * Static entry point that maps a subject type to its singleton: 2 goes to DataObservable and 3 to
 * ObservableDispatcher.
 */
package com.selravo.wjz.observable;

public class ObserverRegistry {
    /**
     * 注册观察者
     *
     * @param observer
     *            观察者
     * @param type
     *            被观察者的类型
     */
    public static void registerObserver(CustomObserver observer, int type) {
        switch (type) {
            case 2:
                DataObservable.getInstance().addObserver(observer);
                break;
            case 3:
                ObservableDispatcher.getInstance().addObserver(observer);
                break;
            // Any other type is ignored silently, so the observer is neither added nor reported as
            // rejected.
            default:
                break;
        }
    }

    /**
     * 反注册观察者
     *
     * @param observer
     *            观察者
     * @param type
     *            被观察者的类型
     */
    public static void unregisterObserver(CustomObserver observer, int type) {
        switch (type) {
            case 2:
                DataObservable.getInstance().removeObserver(observer);
                break;
            case 3:
                ObservableDispatcher.getInstance().removeObserver(observer);
                break;
            // Unregistering with an unknown type likewise does nothing.
            default:
                break;
        }
    }
}
