package com.valbeto.libraries.core.login

/** Who is signed in, as stored at login: the reporter's id and name, their channel and Janber id. */
data class ReporterInfo(
    val reporterId: String,
    val reporterName: String,
    val channelId: String,
    val reporterJanberId: String?,
)
