/*
 * These are two stateless message objects, each existing once, so a receiver tells them apart by
 * identity.
 */
package app.createpost.ui

import app.feed.adapter.AdapterMessage

// What a media row's buttons report to MediaUploadAdapter: its close button (remove the item) and
// its retry button.
object RemoveAction : AdapterMessage

object ToggleAction : AdapterMessage
