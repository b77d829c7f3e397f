/*
 * Two ways a tab host can hold its pages: a view pager or a fragment host.
 */
package com.selravo.wjz.shoplist.base;

public enum TabHostType {

    VIEW_PAGER,
    FRAGEMT_HOST
}
