/*
 * Fetches agreement data through ApiInterfaceMethods and parses each JSON reply with Gson into
 * either the version number or the privacy URL.
 */
package com.selravo.wjz.agreement

import com.google.gson.Gson
import com.selravo.wjz.api.imp.ApiInterfaceMethods
import io.reactivex.Single

class AgreementService {

    fun getVersion(): Single<Int> =
            ApiInterfaceMethods.getAgreementVersion().map {
                Gson().fromJson(it, AgreementVersionResponse::class.java).data.version
            }

    fun getPrivacyUrl(): Single<String?> =
            ApiInterfaceMethods.getAgreementUrls().map {
                val response = Gson().fromJson(it, AgreementsResponse::class.java)

                // Yields null when no agreement has type "1". AgreementManager.show treats that as
                // a service error.
                response.data.agreements.firstOrNull {
                    it.agreementType == "1"
                }?.agreementUrl
            }
}
