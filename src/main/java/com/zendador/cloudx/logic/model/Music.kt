/*
 * A song with its artists, album and id; download batches take lists of these.
 */
package com.zendador.cloudx.logic.model

data class Music(
    val name: String,
    val artists: List<Artist>,
    val album: Album,
    val id: Long
)
