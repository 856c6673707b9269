package app.databinding

/** The payout history adapter's name for the payout row's binding. */
typealias FragmentLoginBinding = databinding.FragmentLoginBinding
