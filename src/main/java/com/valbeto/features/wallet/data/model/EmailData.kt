/*
 * Holds an email address and a message body as one value.
 */
package com.valbeto.features.wallet.data.model

data class EmailData(
  val email: String,
  val body: String,
)
