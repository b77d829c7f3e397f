package com.selravo.buyadvice.data.entity;

import java.io.Serializable;

/**
 * Model of the buy advice page itself; its content lives in the row models.
 */
public class BuyAdviceData implements Serializable {
}
