/*
 * Opens the create form through its dbapp link as a signed-in reporter and checks that typing
 * updates the word counters and enables the draft button. The form is read from the nav host's
 * first child fragment. Each edit is followed by a short settle so the text watchers have run
 * before the views are read.
 */
package com.valbeto.features.post.ui

import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.FakeAndroidKeyStore

/** From the app's start: a signed-in reporter opens the form by its link and types; the counters and the draft button follow. */
@RunWith(RobolectricTestRunner::class)
class CreatePostFromStartTest {
    @Test
    fun typingFillsTheCountersAndEnablesTheDraft() {
        FakeAndroidKeyStore.install()
        AppStart.signIn()
        val controller = AppStart.start()
        AppStart.open(controller, "dbapp://post/create/?source=feed")
        assertEquals("createPostFragment", AppStart.destination(controller))
        val host = controller.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val screen = host.childFragmentManager.fragments.first() as CreatePostFragment
        val binding = screen.binding
        // Nothing typed: nothing to keep.
        assertFalse(binding.submitButton.isEnabled)

        binding.titleEditText.setText("Rain floods the old market")
        AppStart.settle(0.5)
        // The five words of the title give 5 before the slash.
        assertEquals("5 / 30", binding.countView.text.toString())
        assertTrue(binding.submitButton.isEnabled)

        // Two words joined by a double space: the badge below shows 3, not 2.
        binding.slugEditText.setText("rain  market")
        AppStart.settle(0.5)
        // Runs of spaces count as words, as the form's check counts them.
        assertEquals("3 / 10", binding.badgeView.text.toString())
    }
}
