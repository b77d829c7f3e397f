package com.lanrovan.lib.extension.loader;

/**
 * 包装的数据加载器
 */
public interface ILoader {
    /**
     * 清理工作
     */
    void clean();
}
