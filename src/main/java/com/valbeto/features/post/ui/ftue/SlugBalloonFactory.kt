/*
 * Supplies only the string resource for its balloon; all other behaviour is inherited from
 * InfoBalloonFactory.
 */
package com.valbeto.features.post.ui.ftue

import com.valbeto.features.post.R

/**
 * The info balloon beside the create-post slug field. Built by the fragment's lazy balloon
 * delegate, which needs the no-argument constructor.
 */
class SlugBalloonFactory : InfoBalloonFactory() {
    override val infoText: Int
        get() = R.string.slug_info
}
