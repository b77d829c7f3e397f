package com.selravo.wjz.home.util.api;

import com.selravo.wjz.home.entity.data.DemoJsonObjList;

/**
 * Reads the bundled sample spending of a sheet template.
 */
public interface INewDemoParser {

    DemoJsonObjList readDemoDataFromLocal(long seedtag);
}
