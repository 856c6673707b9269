/*
 * One location record: state, city and locality, each in English and local forms, with every field
 * required.
 */
package com.valbeto.libraries.location.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class LocationDto(
    val id : Long,
    val stateEnglish : String,
    val stateLocal : String,
    val cityEnglish : String,
    val cityLocal : String,
    val localityLocal : String,
    val localityEnglish : String
)
