/*
 * Settings that DownloadViewModel.download hands to MusicDownloader, unchanged, for every song of
 * a batch.
 */
package com.zendador.cloudx.logic.model

data class MusicDownloadRules(
    val saveLrc: Boolean,
    val saveTranslateLrc: Boolean,
    val saveRomaLrc: Boolean,
    val saveYrc: Boolean,
    val fileName: String,
    val artistsDelimiter: String,
    val lrcEncoding: String
)
