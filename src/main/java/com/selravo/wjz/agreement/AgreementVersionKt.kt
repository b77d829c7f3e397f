/*
 * Preference keys that AgreementVersion uses for the saved version, the newer version and consent.
 */
@file:JvmName("AgreementVersionKt")

package com.selravo.wjz.agreement

internal const val AGREEMENT_VERSION_KEY = "wjz-privacy-agreement-version-key"
internal const val AGREEMENT_NEW_VERSION_KEY = "wjz-privacy-agreement-new-version-key"
internal const val KEY_AGREED = "wjz-privacy-agreement-agreed"
