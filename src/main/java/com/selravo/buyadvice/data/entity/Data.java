package com.selravo.buyadvice.data.entity;

import java.io.Serializable;

/**
 * Model of the debug request view.
 */
public class Data implements Serializable {
}
