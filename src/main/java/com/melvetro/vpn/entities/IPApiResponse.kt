package com.melvetro.vpn.entities

import com.melvetro.vpn.R

/**
 * ip-api's JSON answer; only the fields that are shown are read.
 */
class IPApiResponse(
    var query: String? = null,
    var country: String? = null,
    var regionName: String? = null,
    var city: String? = null,
    var timezone: String? = null,
    var isp: String? = null,
) {
    /**
     * Row title string id to value, in display order, for the fields the answer holds.
     */
    fun infos(): LinkedHashMap<Int, String> {
        val rows = LinkedHashMap<Int, String>()
        country?.let { rows[R.string.ip_country] = it }
        regionName?.let { rows[R.string.ip_region] = it }
        city?.let { rows[R.string.ip_city] = it }
        timezone?.let { rows[R.string.ip_timezone] = it }
        isp?.let { rows[R.string.ip_isp] = it }
        return rows
    }
}
