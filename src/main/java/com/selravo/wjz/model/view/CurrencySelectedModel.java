package com.selravo.wjz.model.view;

import java.io.Serializable;

/**
 * A currency the user picked in the currency chooser.
 */
public class CurrencySelectedModel implements Serializable {
}
