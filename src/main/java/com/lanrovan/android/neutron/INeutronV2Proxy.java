package com.lanrovan.android.neutron;

/**
 * A proxy from the generated table of NeutronManages.
 */
public interface INeutronV2Proxy extends INeutronProxy {
}
