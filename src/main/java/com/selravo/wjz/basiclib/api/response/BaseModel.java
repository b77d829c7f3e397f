package com.selravo.wjz.basiclib.api.response;

import java.io.Serializable;

/**
 * Base of the basic module's data objects.
 */
public class BaseModel implements Serializable {
}
