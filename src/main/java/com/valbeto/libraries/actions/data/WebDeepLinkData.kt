package com.valbeto.libraries.actions.data

/** Marks the link data of the in-app web pages (full screen and partial). */
interface WebDeepLinkData
