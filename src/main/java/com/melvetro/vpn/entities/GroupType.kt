/*
 * Category tags: a Server lists any number of them in groups, while a ServerGroup holds exactly
 * one.
 */
package com.melvetro.vpn.entities

enum class GroupType {
    optimal,
    streaming,
    gaming,
    fastest
}
