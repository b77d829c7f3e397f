/*
 * Abstract base implementing WindCallBack; it adds no members, so subclasses implement all three
 * callbacks.
 */
package com.lanrovan.android.wind

abstract class BaseWindCallBack() : WindCallBack {

}
