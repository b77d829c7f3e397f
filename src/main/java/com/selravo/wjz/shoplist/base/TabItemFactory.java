/*
 * Turns a fragment class into a tab item that builds the fragment by reflection on first request
 * and then keeps that one instance. The tag is the class's simple name, so items made from the
 * same class share a tag. One shared factory is reached through getInstance.
 */
package com.selravo.wjz.shoplist.base;

/**
 * Makes the tab items of the wish list host from fragment classes.
 */
public class TabItemFactory {

    private static final TabItemFactory instance = new TabItemFactory();

    public static TabItemFactory getInstance() {
        return instance;
    }

    public ITabFragmentItem createItem(final Class<? extends BaseTabFragment> fragmentClass) {
        return new ITabFragmentItem() {
            private BaseTabFragment fragment;

            @Override
            public BaseTabFragment getFragmentInstance() {
                if (fragment == null) {
                    try {
                        // Needs a public no-argument constructor; otherwise the failure surfaces
                        // as IllegalStateException.
                        fragment = fragmentClass.newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new IllegalStateException("cannot create " + fragmentClass.getName(), e);
                    }
                }
                return fragment;
            }

            @Override
            public String getTag() {
                return fragmentClass.getSimpleName();
            }

            @Override
            public String getTitle() {
                return getFragmentInstance().getTabTitle();
            }
        };
    }
}
