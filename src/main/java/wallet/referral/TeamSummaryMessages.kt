/*
 * Messages a summary row sends, naming which kind was tapped.
 */
package wallet.referral

import app.feed.adapter.AdapterMessage

/** A tap on a daily or a monthly referral summary row. */
enum class TeamSummaryMessages : AdapterMessage {
    Daily,
    Monthly,
}
