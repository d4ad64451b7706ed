package com.dralalin.modulemaripay.data.model

/**
 *
 * @param countryName 国家名称
 * @param nationalFlagPath 国家图标url
 * @param payUrl 收银台url
 * @param currency 币种
 * @param payments 支付方式
 */
class MariSubCountrys {
    /**
     * These defaults are used unless the input overrides them: country ID, currency IDR, and
     * numeric code 360.
     */
    var countryName: String? = null

    /**
     * getCountryCode
     *
     * @return 国家编码
     */
    /**
     * setCountryCode
     *
     * @param countryCode 国家编码
     */
    var countryCode = "ID"

    /**
     * getCurrency
     *
     * @return 国家币种
     */
    /**
     * setCurrency
     *
     * @param currency 国家币种
     */
    var currency = "IDR"

    /**
     * getCurrencyCode
     *
     * @return 币种代码
     */
    /**
     * setCurrencyCode
     *
     * @param currencyCode 币种代码
     */
    var currencyCode = 360

    /**
     * getPayments
     *
     * @return 获取子支付方式
     */
    /**
     * setPayments
     *
     * @param payments 子支付方式
     */
    var payments: List<MariSubPayMentModel>? = null

    /**
     * 国家图标url
     */
    var nationalFlagPath: String? = null
        /**
         * 国家图标url
         */
        set

    /**
     * 支付
     */
    var payUrl: String? = null
    /**
     * Prints countryCode under the label "country", so don't search logs for "countryCode".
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
