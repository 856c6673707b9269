package com.valbeto.features.post.ui.crop

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.galvodor.reporter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart

/**
 * The crop screen, opened from the app with the picked images, hands its answer to the screen
 * below it: a cancel (the toolbar's or back's, which pass no list) comes back under its key with no list.
 */
@RunWith(RobolectricTestRunner::class)
class CropResultTest {

    @Test
    fun cancelReturnsTheKeyWithNoListToTheScreenBelow() {
        val controller = AppStart.start()
        val host = controller.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val below = host.navController.currentBackStackEntry!!
        val picked = arrayOf(Uri.parse("content://media/external/images/1"), Uri.parse("content://media/external/images/2"))
        host.navController.navigate(R.id.cropImageFragment, bundleOf("imageUris" to picked))
        AppStart.settle()
        assertEquals("cropImageFragment", AppStart.destination(controller))
        val crop = host.childFragmentManager.primaryNavigationFragment as CropFragment
        assertEquals(picked.toList(), crop.viewModel.urlList.value)

        crop.setResultAndNavigateUp("image_crop_cancel", null)
        AppStart.settle()

        assertEquals(below.destination.label, AppStart.destination(controller))
        val result = below.savedStateHandle.get<Bundle>("navigation_result")!!
        assertEquals("image_crop_cancel", result.getString("navigation_result_key"))
        assertNull(result.get("navigation_result_data"))
    }
}
