/*
 * An artist's name and numeric id; each Music holds a list of these.
 */
package com.zendador.cloudx.logic.model

data class Artist(
    val name: String,
    val id: Long
)
