/*
 * Shows the title and description from the screen's link data and a button that writes to the
 * support address. The binding lives from onCreateView to onDestroyView, and the link data is read
 * lazily from the arguments.
 */
package com.valbeto.features.login.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.createpost.ui.FragmentClickListener
import app.screen.BaseFragment
import app.ui.navigation.FragmentBackPressedCallback
import com.valbeto.features.login.R
import com.valbeto.features.login.databinding.FragmentInvalidLoginBinding
import com.valbeto.libraries.actions.data.features.InvalidLoginDeeplinkData
import K3.DeeplinkArgsLazy

/**
 * Shown for a number that may not log in (unknown or inactive reporter): the server's title and
 * message and a way to write to support. Back leaves the app.
 */
class InvalidLoginFragment : BaseFragment() {
    /**
     * First read in onViewCreated, so arguments must be set by then, or requireArguments throws.
     */
    private val deeplinkData: InvalidLoginDeeplinkData by DeeplinkArgsLazy(InvalidLoginDeeplinkData::class) { requireArguments() }

    var binding: FragmentInvalidLoginBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInvalidLoginBinding.inflate(inflater, container)
        // Registered with the view's lifecycle owner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackPressedCallback(this, 7))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.tvInvalidTitle.text = deeplinkData.title
        binding!!.tvInvalidDescription.text = deeplinkData.description
        // FragmentClickListener's mail action: opens a mail app, or says there is none.
        binding!!.btnContactUs.setOnClickListener(
            FragmentClickListener(4, this, "mailto:" + getString(R.string.invalid_login_contact_mail)),
        )
    }

    override fun onDestroyView() {
        // Dropping the binding before super lets the old views be released; any binding!! after
        // this throws.
        binding = null
        super.onDestroyView()
    }
}
