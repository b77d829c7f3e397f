package com.selravo.wjz.shoplist.base;

/**
 * A tab of the wish list host: its fragment, made when first asked for, and the tag it is added under.
 */
public interface ITabFragmentItem {
    BaseTabFragment getFragmentInstance();

    String getTag();

    /** The tab's title, as its fragment gives it. */
    String getTitle();
}
