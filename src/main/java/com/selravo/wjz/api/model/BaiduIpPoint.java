package com.selravo.wjz.api.model;

import java.io.Serializable;

/**
 * The coordinates of an IP location answer; nothing reads them.
 */
public class BaiduIpPoint implements Serializable {
}
