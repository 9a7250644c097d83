/*
 * Mutable record for one server: address, country, group tags and free or premium tier, with
 * optional port, usr, pw and config.
 */
package com.melvetro.vpn.entities

class Server(
    var id: String,
    var name: String,
    var ip: String,
    var port: Int? = null,
    var usr: String? = null,
    var pw: String? = null,
    var country: String,
    var country_code: String,
    var groups: ArrayList<GroupType>,
    var type: ServerType,
    var config: String? = null,


    )
