/*
 * Serializable location record naming a state, city and locality, each in English and local form.
 */
package com.valbeto.features.post.data.remote

import kotlinx.serialization.Serializable

/**
 * Every field lacks a default, so decoding needs all seven.
 */
@Serializable
data class ArticleLocationData(
    val id: Long,
    val stateEnglish: String,
    val stateLocal: String,
    val cityEnglish: String,
    val cityLocal: String,
    val localityLocal: String,
    val localityEnglish: String,
)
