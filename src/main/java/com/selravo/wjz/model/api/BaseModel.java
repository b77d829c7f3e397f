package com.selravo.wjz.model.api;

import java.io.Serializable;

/**
 * Base of the app's data objects; they travel in intents and bundles.
 */
public class BaseModel implements Serializable {
}
