/*
 * An album's name, numeric id and picture URL, as each Music carries.
 */
package com.zendador.cloudx.logic.model

data class Album(
    val name: String,
    val id: Long,
    val picUrl: String
)
