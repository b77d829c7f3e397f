/*
 * A lazily created single factory whose createBundle always returns a new BaseBundle. URL problems
 * therefore appear in the bundle's parse status.
 */
package com.lanrovan.android.neutron.router;

public class BundleFactory {

    private static BundleFactory instance;

    public static BundleFactory getInstance() {
        if (instance == null) {
            instance = new BundleFactory();
        }
        return instance;
    }

    private BundleFactory() {
    }

    public IBundle createBundle(String url, String node_id) {
        return new BaseBundle(url, node_id);
    }

}
