/*
 * A named list of servers under one GroupType, with an image name.
 */
package com.melvetro.vpn.entities

import android.content.Context

class ServerGroup(var name: String, var image: String, var groupType: GroupType, var servers: ArrayList<Server>) {

    /**
     * Resolves image as a drawable name in this package; getIdentifier yields 0 when nothing
     * matches.
     */
    fun imageResId(context: Context): Int {
        return context.resources.getIdentifier(image, "drawable", context.packageName)
    }
}
