/*
 * A named list of songs with numeric id and cover URL; PlayListActivity holds one.
 */
package com.zendador.cloudx.logic.model

data class PlayList(
    val name: String,
    val id: Long,
    val coverImgUrl: String,
    val musics: List<Music>
)
