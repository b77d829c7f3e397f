package com.selravo.wjz.componentservice;

/**
 * 账本数据的变化，与UI无关。多个属于不同项目的组件都需要响应此行为，可以使用此接口
 */
public interface SheetChangeComponentListener {
    /**
     * 自身数据类型变化需要刷新数据，则在次回调中实现
     */
    void onSheetChange(int flag);
}
