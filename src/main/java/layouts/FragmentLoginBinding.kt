package layouts

/** The referral history screen's name for the referral list screen's binding. */
typealias FragmentLoginBinding = common.FragmentLoginBinding
