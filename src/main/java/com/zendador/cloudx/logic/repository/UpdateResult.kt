/*
 * UpdateService builds Success from the server's version, releaseNote and url JSON fields.
 */
package com.zendador.cloudx.logic.repository

/**
 * State of an update check.
 */
sealed class UpdateResult {
    object Checking : UpdateResult()

    data class Success(val version: String, val releaseNote: String, val url: String) : UpdateResult()

    data class Error(val message: String) : UpdateResult()
}
