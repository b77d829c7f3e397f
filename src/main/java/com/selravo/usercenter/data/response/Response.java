package com.selravo.usercenter.data.response;

import java.io.Serializable;

/**
 * Base of the bodies the user center server sends.
 */
public class Response implements Serializable {
}
