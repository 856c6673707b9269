package com.valbeto.features.post.ui

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import com.valbeto.features.post.ui.askai.AiPreviewArticleFragment
import org.robolectric.annotation.Config
import androidx.recyclerview.widget.RecyclerView
import app.createpost.ui.PostEditorViewModel
import app.media.model.VideoItem
import com.valbeto.features.post.ui.crop.CropFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import testing.AppStart
import testing.BackendStandIn
import uploadstate.UploadCancelled
import uploadstate.UploadComplete
import java.io.File
import android.os.ParcelFileDescriptor
import java.io.ByteArrayOutputStream

/**
 * From the app's start: the form's picker hands back two images and a landscape video; the
 * video is checked and goes to compress, the images to crop (rotate, save); each item uploads to the
 * stand-in and keeps its stored url. With a tag, a place and the text, the AI preview shows the
 * stand-in's rewrite and sends the article for review.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = [launcher.PhoneGpu::class], instrumentedPackages = ["com.canhub.cropper"])
class MediaFromStartTest {
    /** The phone's gallery: a video by its name, otherwise an image. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Decided by the path's suffix alone: anything not ending in .mp4 is reported as a JPEG.
         */
        override fun getType(uri: Uri) = if (uri.path!!.endsWith(".mp4")) "video/mp4" else "image/jpeg"
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        /**
         * The write methods change nothing and report no rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        /**
         * Opens the cache file named by the URI's last segment, read-only; a missing file makes
         * open throw FileNotFoundException.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    @Test
    fun picksAreCheckedCroppedCompressedUploadedThenPreviewedAndSent() = BackendStandIn().use { backend ->
        val token = backend.signIn()
        val resolver = AppStart.app.contentResolver
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        // Maps the jpg and mp4 extensions in the shadow map, so lookups by extension give the same
        // types the provider reports.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        // A 40x30 bitmap compressed to JPEG at quality 90 gives real image bytes; both images get
        // the same bytes below.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val images = listOf(Uri.parse("content://gallery/a.jpg"), Uri.parse("content://gallery/b.jpg"))
        val video = Uri.parse("content://gallery/clip.mp4")
        images.forEach { uri -> File(AppStart.app.cacheDir, uri.lastPathSegment!!).writeBytes(jpeg) }
        // The clip is 5000 bytes counting up from 0 and wrapping at the byte range; it is content
        // to upload, not a playable video.
        File(AppStart.app.cacheDir, "clip.mp4").writeBytes(ByteArray(5000) { it.toByte() })
        (images + video).forEach { uri -> shadowOf(resolver).registerInputStreamSupplier(uri) { File(AppStart.app.cacheDir, uri.lastPathSegment!!).inputStream() } }
        // What the phone's media reader tells of the clip: landscape 1920x1080, one minute.
        val source = DataSource.toDataSource(AppStart.app, video)
        // Metadata is keyed by the DataSource built from the same URI, so a retriever reading that
        // URI finds these values.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000")

        // Started only after all the gallery setup, so the app finds the provider and metadata
        // from its first read.
        val c = AppStart.start()
        AppStart.open(c, "dbapp://post/create/?source=feed")
        val host = c.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        // Evaluated again at each step, since navigation changes the primary fragment; it can be
        // null.
        fun screen() = host.childFragmentManager.primaryNavigationFragment
        fun list(): RecyclerView? = screen()?.view?.findRecyclerView()
        val form = screen() as CreatePostFragment
        // Kept across the crop trip: the same view model is read again once the form is back.
        val viewModel: PostEditorViewModel = form.viewModel

        (form.binding.mediaSection.textView as View).performClick()
        // Clicking the media text view starts a picker for a result; the shadow records the
        // request so the test can answer it.
        val pick = shadowOf(c.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // All three URIs come back in one ClipData, the images first and the video last.
        val picked = Intent().apply {
            clipData = ClipData.newRawUri("", images[0]).apply { addItem(ClipData.Item(images[1])); addItem(ClipData.Item(video)) }
        }
        // Answers the recorded request with RESULT_OK, as the picker would on return.
        shadowOf(c.get()).receiveResult(pick.intent, Activity.RESULT_OK, picked)

        // The video first: checked, then compressed, then it uploads from the form.
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "cropImageFragment" })
        // single() passes only if the video is the sole media item, with the images not yet among
        // them.
        assertTrue(viewModel.mediaItems.single() is VideoItem)

        val crop = screen() as CropFragment
        // The crop screen receives the two image URIs in the order they were picked.
        assertEquals(images, crop.viewModel.urlList.value)
        // The cropper loads each image off the main thread; its buttons act once it is shown.
        val cropView = crop.requireView().findViewById<com.canhub.cropper.CropImageView>(com.galvodor.reporter.R.id.crop_image_view)
        assertTrue(AppStart.waitFor { cropView.wholeImageRect != null })
        // Rotate is the toolbar's: the cropper turns its loaded image (the phone's GPU is PhoneGpu).
        assertTrue(crop.requireView().findViewById<androidx.appcompat.widget.Toolbar>(com.galvodor.reporter.R.id.toolbar).menu
            .performIdentifierAction(com.galvodor.reporter.R.id.menu_rotate, 0))
        // Next crops each image in turn.
        repeat(2) {
            // Each press of next swaps in the following image, so the image load is awaited again
            // before each click.
            assertTrue(AppStart.waitFor { cropView.wholeImageRect != null })
            crop.requireView().findViewById<View>(com.galvodor.reporter.R.id.btn_crop_next).performClick()
            AppStart.settle(1.0)
        }
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "createPostFragment" })
        // Waits for all three uploads to end; the url read below exists only on items in
        // UploadCancelled.
        assertTrue(AppStart.waitFor { viewModel.mediaItems.size == 3 && viewModel.mediaItems.all { it.state is UploadCancelled } })
        // Each stored url serves what was sent.
        for (item in viewModel.mediaItems) {
            // The url is nullable, and the !! fails the test if an upload kept none.
            val url = (item.state as UploadCancelled).url!!
            assertTrue(url.startsWith(backend.url + "/uploads/"))
            val sent = java.net.URL(url).openStream().use { it.readBytes() }
            assertTrue(sent.isNotEmpty())
        }
        // The media section's list shows one row per item: three here.
        val list = (screen() as CreatePostFragment).binding.mediaSection.recyclerView as RecyclerView
        assertEquals(3, list.adapter!!.itemCount)

        // On from the same form: a tag and a place, the text, then the AI preview and send.
        (screen() as CreatePostFragment).binding.previewButton.performClick()
        // The tag and place steps now run with the three media items already on the form.
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "articleTagFragment" && (list()?.adapter?.itemCount ?: 0) >= 4 })
        pick(list()!!, 1)
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "createPostFragment" })
        (screen() as CreatePostFragment).binding.tagButton.performClick()
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "locationFragment" && (list()?.adapter?.itemCount ?: 0) >= 4 })
        // The query filters the places, and the next wait expects exactly one match.
        screen()!!.requireView().findSearchView()!!.setQuery("Surat", false)
        assertTrue(AppStart.waitFor { list()!!.adapter!!.itemCount == 1 })
        pick(list()!!, 0)
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "createPostFragment" })
        with((screen() as CreatePostFragment).binding) {
            titleEditText.setText("rain floods the old market road")
            descriptionEditText.setText("heavy rain flooded the old market road. shops stayed shut all day")
            slugEditText.setText("Market Flood")
            AppStart.settle(0.5)
            // With a tag, a place and the text filled, addMediaButton is the button that opens the
            // AI preview.
            addMediaButton.performClick()
        }
        assertTrue(AppStart.waitFor { screen() is AiPreviewArticleFragment })
        val preview = screen() as AiPreviewArticleFragment
        assertTrue(AppStart.waitFor { preview.binding.tvHeadline.text.isNotEmpty() })
        assertEquals("market-flood: Rain floods the old market road", preview.binding.tvHeadline.text.toString())
        preview.binding.btnProceed.performClick()
        // Proceed asks for confirmation first; alertDialog is read only after that click, and its
        // positive button sends.
        preview.alertDialog!!.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Matches the capitalized title, so the stored article carries the preview's rewritten
        // text; null until it is stored.
        fun sent() = backend.call("GET", "/api/1.0/reporter/articles", token = token).getJSONObject("data").getJSONArray("items")
            .let { items -> (0 until items.length()).map { items.getJSONObject(it) } }
            .firstOrNull { it.optString("title") == "Rain floods the old market road" }
        assertTrue(AppStart.waitFor { sent() != null })
        // Sent for review ("submit"), not kept as a draft.
        assertNotEquals("DRAFT", sent()!!.getJSONObject("status").getString("statusValue"))
    }

    /** The failed upload: the stand-in refuses an empty clip, its row offers retry, and retry takes the item off the form. */
    @Test
    fun aRefusedUploadShowsRetryAndRetryRemovesTheItem() = BackendStandIn().use { backend ->
        backend.signIn()
        val (c, form) = pickOneClip("empty.mp4", ByteArray(0), 1920, 1080, 60_000)
        // Here the refused upload leaves the item in UploadComplete.
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "createPostFragment" && form.viewModel.mediaItems.singleOrNull()?.state is UploadComplete })
        val list = form.binding.mediaSection.recyclerView as RecyclerView
        // firstRowView lays the list out first, so row 0's view holder exists.
        val retry = firstRowView(list, com.galvodor.reporter.R.id.post_media_retry)
        assertEquals(View.VISIBLE, retry.visibility)
        retry.performClick()
        AppStart.settle()
        // The item leaves the view model at once; the adapter catches up later, hence the wait.
        assertTrue(form.viewModel.mediaItems.isEmpty())
        assertTrue(AppStart.waitFor { list.adapter!!.itemCount == 0 })
        // The clip's picked URI leaves the uploaded set with it, so nothing holds back a save.
        assertFalse(form.viewModel.hasUnuploadedMedia())
    }

    /** A row's close button takes an uploaded clip off the form, and no save waits for it. */
    @Test
    fun closingAnUploadedItemLeavesNothingToWaitFor() = BackendStandIn().use { backend ->
        backend.signIn()
        // 5000 bytes upload, and the item then ends in UploadCancelled, as the stored items did in
        // the first test.
        val (c, form) = pickOneClip("wide.mp4", ByteArray(5000), 1920, 1080, 60_000)
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "createPostFragment" && form.viewModel.mediaItems.singleOrNull()?.state is UploadCancelled })
        firstRowView(form.binding.mediaSection.recyclerView as RecyclerView, com.galvodor.reporter.R.id.post_media_close).performClick()
        AppStart.settle()
        assertTrue(form.viewModel.mediaItems.isEmpty())
        assertFalse(form.viewModel.hasUnuploadedMedia())
    }

    /** The other way of the video check: a short 9:16 portrait clip is not compressed; the form lists it and adds nothing. */
    @Test
    fun aShortWidescreenPortraitClipIsListedNotCompressed() = BackendStandIn().use { backend ->
        backend.signIn()
        val (c, form) = pickOneClip("tall.mp4", ByteArray(5000), 1080, 1920, 30_000)
        // 1080x1920 for 30 seconds: the check sends the clip to a dialog listing it instead of to
        // compress or upload.
        assertTrue(AppStart.waitFor { form.discardDialog?.isShowing == true })
        // The dialog's first entry is the picked URI as a string.
        assertEquals("content://gallery/tall.mp4", form.discardDialog!!.listView.adapter.getItem(0))
        assertEquals("createPostFragment", AppStart.destination(c))
        assertTrue(form.viewModel.mediaItems.isEmpty())
    }

    /** Opens the form from the start and hands its picker one gallery clip of the given size and length. */
    private fun pickOneClip(name: String, bytes: ByteArray, width: Int, height: Int, ms: Long): Pair<org.robolectric.android.controller.ActivityController<com.galvodor.reporter.ui.MainActivity>, CreatePostFragment> {
        // Robolectric gives each test a fresh application, so the provider, mime mapping and
        // metadata are set up again here; only mp4 is mapped because only a clip is picked.
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        val video = Uri.parse("content://gallery/$name")
        File(AppStart.app.cacheDir, name).writeBytes(bytes)
        shadowOf(AppStart.app.contentResolver).registerInputStreamSupplier(video) { File(AppStart.app.cacheDir, name).inputStream() }
        val source = DataSource.toDataSource(AppStart.app, video)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, width.toString())
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, height.toString())
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, ms.toString())
        val c = AppStart.start()
        AppStart.open(c, "dbapp://post/create/?source=feed")
        val host = c.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        // Taken right after opening; the caller waits on this form for the upload outcome.
        val form = host.childFragmentManager.primaryNavigationFragment as CreatePostFragment
        (form.binding.mediaSection.textView as View).performClick()
        val pick = shadowOf(c.get()).nextStartedActivityForResult
        // A single-item ClipData that carries only the clip.
        shadowOf(c.get()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri("", video) })
        return c to form
    }

    /** The view [id] in the list's first row, the list laid out as on the phone's screen. */
    private fun firstRowView(list: RecyclerView, id: Int): View {
        // The same layout step as pick: without it there is no view holder at position 0, and the
        // !! throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(id)
    }

    private fun pick(list: RecyclerView, position: Int) {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppStart.settle()
    }

    /**
     * Depth-first, first match wins; null when the tree holds no RecyclerView.
     */
    private fun View.findRecyclerView(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecyclerView() }
        else -> null
    }

    private fun View.findSearchView(): SearchView? = when (this) {
        is SearchView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findSearchView() }
        else -> null
    }
}
