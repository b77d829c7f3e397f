/*
 * Abstract SkylineCallback base, the type that WindConfig.init accepts; it defines no members.
 */
package com.lanrovan.android.wind.config

abstract class BaseSkylineCallback : SkylineCallback {

}
