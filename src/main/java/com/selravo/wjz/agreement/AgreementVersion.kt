/*
 * Keeps agreement state in shared preferences: a saved version, a newer version set by the caller,
 * and an agreed flag. Comparing the two versions tells whether consent must be asked again.
 */
package com.selravo.wjz.agreement

import android.content.Context
import com.lanrovan.wjz.pref.base.SharedPrefsManager

class AgreementVersion(context: Context) {
    private val sharedPrefsManager: SharedPrefsManager by lazy { SharedPrefsManager(context) }

    val isUpdateAvailable: Boolean
        get() = newVersion > savedVersion

    fun saveCurrentVersion() {
        saveVersion(newVersion)
    }

    val savedVersion: Int
        get() = sharedPrefsManager.getValue(AGREEMENT_VERSION_KEY, -1) as Int

    fun setNewVersion(newVersion: Int) {
        sharedPrefsManager.setValue(AGREEMENT_NEW_VERSION_KEY, newVersion)
    }

    fun isAgreed(): Boolean {
        return sharedPrefsManager.getValue(KEY_AGREED, 0) == 1
    }

    fun setAgreed() {
        sharedPrefsManager.setValue(KEY_AGREED, 1)
    }

    private fun saveVersion(newVersion: Int) {
        sharedPrefsManager.setValue(AGREEMENT_VERSION_KEY, newVersion)
    }

    private val newVersion: Int
        get() = sharedPrefsManager.getValue(AGREEMENT_NEW_VERSION_KEY, 0) as Int
}
