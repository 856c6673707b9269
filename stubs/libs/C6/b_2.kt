package C6

// Stand-in for com.motorro.appupdatewrapper (not served here): its update error, under the name the
// app's shrunk build gave it. [code] is Play's install error code (0 when the flow itself failed).
class b_2(val code: Int) : RuntimeException("app update failed, code $code")
