package deeplinks

/** The referral screens' name for the lazily decoded deep link arguments. */
typealias DeeplinkArgsLazy<T> = K3.DeeplinkArgsLazy<T>
