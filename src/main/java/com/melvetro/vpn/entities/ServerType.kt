/*
 * Tier a Server declares in its type field: free or premium.
 */
package com.melvetro.vpn.entities

enum class ServerType {
    free,
    premium
}
