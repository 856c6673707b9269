package app.sts.model

/**
 * A session tag: key and value.
 */
data class Tag(val key: String?, val value: String?)
