/*
 * Holds one country's name, code, currency, payment methods, flag path and pay URL.
 */
package com.dralalin.modulemaripay.data.model

class MariCountrys {
    var countryName: String? = null
    var countryCode: String
    var currency: String
    var  currencyCode: Int = 0
    var payments: MutableList<MariPayMentModel>? = null
    var nationalFlagPath: String? = null
    var payUrl: String? = null

    /**
     * Sets countryCode and currency to empty strings so these non-null properties are initialized.
     */
    init {
        countryCode = ""
        currency = ""
    }

    /**
     * Prints countryCode under the label "country", not "countryCode".
     */
    override fun toString(): String {
        return "Countrys{" +
                "countryName='" + countryName + '\'' +
                ", country=" + countryCode +
                ", currency=" + currency +
                ", currencyCode=" + currencyCode +
                ", payments=" + payments +
                ", nationalFlagPath='" + nationalFlagPath + '\'' +
                ", payUrl='" + payUrl + '\'' +
                '}'
    }
}
