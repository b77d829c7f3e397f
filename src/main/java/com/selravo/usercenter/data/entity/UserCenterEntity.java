package com.selravo.usercenter.data.entity;

import java.io.Serializable;

/**
 * Model of the user center page itself; its content lives in the row models.
 */
public class UserCenterEntity implements Serializable {
}
