package com.selravo.wjz.maintab.model;

/**
 * item data model
 */

public class TabItemData {
}
