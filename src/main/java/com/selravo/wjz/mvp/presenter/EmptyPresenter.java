/*
 * Declares an empty class with no fields or methods.
 */
package com.selravo.wjz.mvp.presenter;

public class EmptyPresenter {
}
