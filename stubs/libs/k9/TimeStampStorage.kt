package k9

// Stand-in for com.motorro.appupdatewrapper (not served here): where the app keeps the time the
// update was last offered.
interface TimeStampStorage {
    fun getValue(): Long

    fun setValue(value: Long)
}
