package com.selravo.wjz.model.view;

/**
 * Header row of the borrowing lists (the advice card).
 */
public class AdviceItem {
}
