package com.selravo.wjz.model.view;

/**
 * Header row of the investment and borrowing lists when they are empty.
 */
public class SuggestionEmpterModel {
}
