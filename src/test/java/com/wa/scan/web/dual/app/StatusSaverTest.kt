/*
 * Exercises the status saver end to end: the permission gate, the three tab lists, saving,
 * deleting, sharing and the preview pager, plus the view model and flows beneath them. setUp
 * builds a real cache folder of statuses and registers it with FolderDocumentsProvider, so the app
 * reads it through document Uris. It also gives every video a faked 60 s length and empties the
 * Room database off the main thread. Helpers switch the view pager to a tab and find its fragment
 * by the f<position> tag, then poll with waitFor until the coroutine loads fill the adapter. Saved
 * copies are checked both as files in the app's external Downloads/Statuses folder and as rows of
 * the directory table.
 */
package com.wa.scan.web.dual.app

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.db.DatabaseHolder
import app.model.DirectoryEntity
import app.repository.RemoveTreeStatusesFlow
import app.utils.PreferenceUtils
import paths.StatusPaths
import com.wa.scan.web.dual.app.FolderDocumentsProvider.Companion.AUTHORITY
import com.wa.scan.web.dual.app.FolderDocumentsProvider.Companion.TREE_ID
import com.wa.scan.web.dual.app.TestSupport.app
import com.wa.scan.web.dual.app.TestSupport.nextStarted
import com.wa.scan.web.dual.app.TestSupport.start
import com.wa.scan.web.dual.app.TestSupport.waitFor
import com.wa.scan.web.dual.app.adapter.StatusAdapter
import com.wa.scan.web.dual.app.model.DirectoryModel
import com.wa.scan.web.dual.app.view.activity.PermissionActivity
import com.wa.scan.web.dual.app.view.activity.PreviewActivity
import com.wa.scan.web.dual.app.view.activity.StatusSaverActivity
import com.wa.scan.web.dual.app.view.activity.StatusSaverGuideActivity
import com.wa.scan.web.dual.app.view.fragment.ImageFragment
import com.wa.scan.web.dual.app.view.fragment.PreviewFragment
import com.wa.scan.web.dual.app.view.fragment.SavedFragment
import com.wa.scan.web.dual.app.viewmodel.StatusViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.TimeZone
import kotlin.concurrent.thread

/**
 * The status saver. The messenger's status folder is served by [FolderDocumentsProvider] (the
 * host's documents provider) from a real folder holding two images, two videos and a .nomedia file.
 */
@RunWith(RobolectricTestRunner::class)
class StatusSaverTest {
    /**
     * Refilled by setUp for each test. One test deletes its files to present an empty tree.
     */
    private lateinit var statuses: File
    /**
     * A getter, so the folder is resolved anew on each read. Saves are expected to copy files
     * here, and the saved tab lists its files.
     */
    private val saved get() = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Statuses")
    /**
     * Restored in tearDown after the preview test sets the Kolkata zone.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        TestSupport.freshPreferences()
        // mkdirs returns false without changing anything when the folder already exists from an
        // earlier test.
        statuses = File(app.cacheDir, ".Statuses").apply { mkdirs() }
        // Two images, two videos and a .nomedia marker. Each file holds the text "status <name>",
        // which the save checks read back to prove the copy matches the source.
        for (name in listOf("a.jpg", "b.jpg", "c.mp4", "d.mp4", ".nomedia")) File(statuses, name).writeText("status $name")
        FolderDocumentsProvider.register(statuses)
        // Every data source reports a 60,000 ms length. The preview shows this as 01:00, and the
        // seek check halves it.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(60000, 0) }
        // The database stays open across tests (DatabaseHolder is static): start each one empty.
        onDb { DatabaseHolder.db.value.clearAllTables() }
    }

    /**
     * Puts back the zone captured at construction.
     */
    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /** Room refuses the main thread. */
    private fun <T> onDb(block: () -> T): T {
        // join waits for the worker thread, so the value it stored is visible when it is read
        // after the join.
        var result: T? = null
        thread { result = block() }.join()
        // The cast is unchecked because T is erased at runtime. result holds whatever block
        // returned.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Counts directory rows with the given filename through the raw readable database, run off the
     * main thread by onDb. The save tests expect exactly 1 row, and the delete test expects 0.
     */
    private fun records(name: String): Int = onDb {
        DatabaseHolder.db.value.openHelper.readableDatabase
            .query("SELECT COUNT(*) FROM directory WHERE filename = ?", arrayOf(name)).use { it.moveToFirst(); it.getInt(0) }
    }

    private fun StatusSaverActivity.page(position: Int): RecyclerView {
        // Passing false switches tabs without smooth scrolling. Idling then lets the pager attach
        // the fragment so findFragmentByTag can find it.
        binding.viewPager.setCurrentItem(position, false)
        ShadowLooper.idleMainLooper()
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which is the
        // position by default. The !! fails if that page was never created.
        val fragment = supportFragmentManager.findFragmentByTag("f$position")!!
        return fragment.requireView().findViewById(R.id.recycler_view)
    }

    /** Waits until the page's loads have run. */
    private fun StatusSaverActivity.loaded(position: Int) {
        // Loads launched in the fragment's lifecycleScope are children of its job and detach once
        // they complete. An empty children sequence therefore means every load has run.
        val loads = supportFragmentManager.findFragmentByTag("f$position")!!.lifecycleScope.coroutineContext.job
        waitFor { loads.children.none() }
    }

    /**
     * Reads the adapter's live item list, so waiting on it sees updates as they land.
     */
    private fun RecyclerView.items() = (adapter as StatusAdapter).items

    private fun RecyclerView.row(name: String): RecyclerView.ViewHolder {
        // Idling first lays out pending adapter updates. indexOfFirst yields -1 for a missing
        // name, and the !! then fails on the null holder.
        ShadowLooper.idleMainLooper()
        return findViewHolderForAdapterPosition(items().indexOfFirst { it.filename == name })!!
    }

    /**
     * Starts the lists and waits for the two images on tab 0, so callers begin with tab 0 loaded.
     * The controller is returned so callers can recreate, pause and resume the activity.
     */
    private fun openLists(): ActivityController<StatusSaverActivity> {
        val lists = start(StatusSaverActivity::class.java)
        val images = lists.get().page(0)
        waitFor { images.items().size == 2 }
        return lists
    }

    @Test
    fun permissionGateAsksForBothAndThenOpensTheLists() {
        val controller = start(PermissionActivity::class.java)
        val gate = controller.get()
        // Tapping the content area starts nothing and only shows a toast, which is checked against
        // a resource id.
        gate.binding.contentContainer.performClick()
        assertEquals(app.getString(0x7f1200d6), ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())

        // The grant button opens the system screen for notification listener access.
        gate.binding.grantButton.performClick()
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted()!!.action)

        // With storage read permission held, the deny button opens the folder tree picker for a
        // result under request code 100.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        gate.binding.denyButton.performClick()
        ShadowLooper.idleMainLooper()
        val picker = shadowOf(gate).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        assertEquals(100, picker.requestCode)
        val tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, TREE_ID)
        // Returning the provider's tree Uri as the picked folder must store that Uri's string
        // under the preference key checked below.
        shadowOf(gate).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(tree))
        assertEquals(tree.toString(), PreferenceUtils.getString(app, "whatsAppUri"))
        // Pausing and resuming reruns the gate's resume checks. With the tree stored but no
        // listener enabled, the deny button hides and the grant button stays.
        controller.pause().resume()
        assertEquals(View.GONE, gate.binding.denyButton.visibility)
        assertEquals(View.VISIBLE, gate.binding.grantButton.visibility)

        // Listing NotificationTask in this secure setting is what makes the listener count as
        // enabled for the gate.
        Settings.Secure.putString(
            app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, NotificationTask::class.java).flattenToString()
        )
        // Both granted while away: back on the gate, it forwards.
        controller.pause().resume()
        // With both permissions now held, the gate hides the grant button, starts the lists and
        // finishes itself.
        assertEquals(View.GONE, gate.binding.grantButton.visibility)
        assertEquals(StatusSaverActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(gate.isFinishing)

        // Both held already: the gate forwards at once.
        val again = start(PermissionActivity::class.java).get()
        // A new gate checks its permissions on start and forwards without any click.
        assertEquals(StatusSaverActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun listsShowImagesVideosAndSavedAndTheGuideOpens() {
        // One file already sits in the saved folder, and one record exists for b.jpg. The saved
        // tab must list old.jpg from the folder, while b.jpg is flagged as downloaded from the
        // record alone.
        File(saved.apply { mkdirs() }, "old.jpg").writeText("saved before")
        onDb { DatabaseHolder.downloadDao.insert(DirectoryEntity(0, "content://x", "b.jpg", "image/jpeg", 1, 1)) }
        val screen = start(StatusSaverActivity::class.java).get()
        // The three tabs are all, video and saved, in that order.
        assertEquals(
            listOf(R.string.tab_all, R.string.tab_video, R.string.tab_saved).map { app.getString(it) },
            (0 until 3).map { screen.binding.tabLayout.getTabAt(it)!!.text.toString() }
        )
        val images = screen.page(0)
        waitFor { images.items().size == 2 }
        // The .nomedia marker and the videos stay off tab 0. Only b.jpg counts as downloaded,
        // because only b.jpg has a record.
        assertEquals(listOf("a.jpg" to false, "b.jpg" to true), images.items().map { it.filename to it.isDownload })
        assertTrue(images.items().all { it.mimeType == "image/jpeg" })
        // Every cursor the provider handed out must be closed once the load ends.
        assertTrue(FolderDocumentsProvider.cursors.all { it.isClosed })
        val imageFragment = screen.supportFragmentManager.findFragmentByTag("f0") as ImageFragment
        // The bottom bar stays hidden while the list has items. The delete test shows it becoming
        // visible when the list empties.
        assertEquals(View.GONE, imageFragment.binding.bottomBar.visibility)

        val videos = screen.page(1)
        waitFor { videos.items().size == 2 }
        assertEquals(listOf("c.mp4", "d.mp4"), videos.items().map { it.filename })
        assertTrue(videos.items().all { it.mimeType == "video/mp4" })
        // The play badge appears on video rows and stays hidden on image rows.
        assertEquals(View.VISIBLE, videos.row("c.mp4").itemView.findViewById<View>(R.id.image_status_play).visibility)
        assertEquals(View.GONE, screen.page(0).row("a.jpg").itemView.findViewById<View>(R.id.image_status_play).visibility)

        val savedList = screen.page(2)
        waitFor { savedList.items().size == 1 }
        assertEquals("old.jpg", savedList.items()[0].filename)
        // Items listed from the saved folder carry isFromSaved, unlike the status items on the
        // other tabs.
        assertTrue(savedList.items()[0].isFromSaved)

        // The refresh button opens the guide, and the guide closes from both its button and its
        // image.
        screen.binding.refreshButton.performClick()
        val guideIntent = nextStarted()!!
        assertEquals(StatusSaverGuideActivity::class.java.name, guideIntent.component!!.className)
        val guide = start(StatusSaverGuideActivity::class.java, guideIntent).get()
        guide.binding.gotItButton.performClick()
        assertTrue(guide.isFinishing)
        val guide2 = start(StatusSaverGuideActivity::class.java).get()
        guide2.binding.guideImage.performClick()
        assertTrue(guide2.isFinishing)
        // The settings button finishes the lists screen.
        screen.binding.settingsButton.performClick()
        assertTrue(screen.isFinishing)
    }

    /**
     * Builds the document Uri for a file inside the provider's tree as STATUSES_ID/name. The file
     * does not have to exist, which the missing-file checks rely on.
     */
    private fun documentOf(name: String): Uri = DocumentsContract.buildDocumentUriUsingTree(
        DocumentsContract.buildTreeDocumentUri(AUTHORITY, TREE_ID), "${FolderDocumentsProvider.STATUSES_ID}/$name"
    )

    /**
     * Opens the preview on the given list, with position as the page to show first.
     */
    private fun previewOf(list: List<DirectoryModel>, position: Int) = start(
        PreviewActivity::class.java,
        Intent(app, PreviewActivity::class.java)
            .putExtra("position", position)
            .putParcelableArrayListExtra("directoryModels", ArrayList(list))
    ).get()

    @Test
    fun saveCopiesRecordsMarksAndRefreshesTheSavedTab() {
        // Turned once, as a rotation does: refreshes reach the pages the pager restored.
        val lists = openLists().recreate()
        // After recreate, the pager's fragments are the restored ones, found again by their tags.
        val screen = lists.get()
        val savedList = screen.page(2)
        // Tab 2 is loaded before any save, so the later check must come from a refresh of this
        // page, not from its first load.
        screen.loaded(2)
        val images = screen.page(0)
        waitFor { images.items().size == 2 }
        // Tapping the row's download icon saves a.jpg.
        images.row("a.jpg").itemView.findViewById<View>(R.id.image_download).performClick()
        val a = images.items().first { it.filename == "a.jpg" }
        // The save updates the item object itself, so polling this same reference sees isDownload
        // change once the save ends.
        waitFor { a.isDownload }
        assertEquals("status a.jpg", File(saved, "a.jpg").readText())
        assertEquals(1, records("a.jpg"))
        val row = images.row("a.jpg")
        // A saved row's download button is disabled.
        assertFalse(row.itemView.findViewById<View>(R.id.image_download).isEnabled)
        // Its holder recycled for an unsaved item can save again.
        images.adapter!!.onBindViewHolder(row, images.items().indexOfFirst { it.filename == "b.jpg" })
        assertTrue(row.itemView.findViewById<View>(R.id.image_download).isEnabled)
        // Showing tab 2 again lets it take up the save. The wait proves the saved list refreshed
        // to include a.jpg.
        screen.page(2)
        waitFor { savedList.items().any { it.filename == "a.jpg" } }

        // The preview's save button saves the page shown, twice here, while the lists wait beneath.
        val videos = screen.page(1)
        waitFor { videos.items().size == 2 }
        // The lists are paused as if covered by the preview. The checks after resume show how they
        // handle the saves made meanwhile.
        lists.pause()
        for ((list, name) in listOf(images to "b.jpg", videos to "d.mp4")) {
            // Position 1 is b.jpg among the images and d.mp4 among the videos, matching the name
            // in each pair.
            val preview = previewOf(list.items(), 1)
            repeat(2) {
                // Each save ends with a toast, so counting toasts makes the loop wait for one save
                // before the next click. The second save of the same file must still leave one
                // copy and one record.
                val toasts = ShadowToast.shownToastCount()
                preview.binding.saveButton.performClick()
                waitFor { ShadowToast.shownToastCount() > toasts }
            }
            // The toast text is save_image for the video too.
            assertEquals(app.getString(R.string.save_image), ShadowToast.getTextOfLatestToast())
            assertEquals("status $name", File(saved, name).readText())
            assertEquals(1, records(name))
        }
        // Back in front on their tabs, the lists reload once per save and show each status once.
        lists.resume()
        // Each list must hold exactly its two names in order: a.jpg then b.jpg, and c.mp4 then
        // d.mp4.
        for ((position, list, names) in listOf(Triple(0, images, listOf("a.jpg", "b.jpg")), Triple(1, videos, listOf("c.mp4", "d.mp4")))) {
            screen.page(position)
            screen.loaded(position)
            assertEquals(names, list.items().map { it.filename })
        }
    }

    @Test
    fun deleteRemovesTheFileTheRecordAndTheItem() {
        // The saved tab starts with one file and its matching record.
        File(saved.apply { mkdirs() }, "a.jpg").writeText("saved")
        onDb { DatabaseHolder.downloadDao.insert(DirectoryEntity(0, "content://x", "a.jpg", "image/jpeg", 1, 1)) }
        val screen = start(StatusSaverActivity::class.java).get()
        val list = screen.page(2)
        waitFor { list.items().size == 1 }
        val fragment = screen.supportFragmentManager.findFragmentByTag("f2") as SavedFragment
        assertEquals(View.GONE, fragment.binding.bottomBar.visibility)
        // Deleting must remove the file, the database row and the list item together.
        list.row("a.jpg").itemView.findViewById<View>(R.id.image_delete).performClick()
        waitFor { list.items().isEmpty() }
        assertFalse(File(saved, "a.jpg").exists())
        assertEquals(0, records("a.jpg"))
        // Once the list is empty, the bottom bar becomes visible.
        assertEquals(View.VISIBLE, fragment.binding.bottomBar.visibility)
    }

    /**
     * Checks a chooser that wraps an ACTION_SEND with the item's mime type and its document Uri as
     * the stream. The read grant flag must be set so the receiving app can open that Uri.
     */
    private fun assertShares(chooser: Intent, model: DirectoryModel) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(model.mimeType, send.type)
        assertEquals(model.documentUri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun shareSendsTheItemThroughTheChooser() {
        val screen = openLists().get()
        val images = screen.page(0)
        images.row("a.jpg").itemView.findViewById<View>(R.id.image_share).performClick()
        // Tab 0's first item is a.jpg, and the preview's share at position 1 sends b.jpg.
        assertShares(nextStarted()!!, images.items()[0])
        val preview = previewOf(images.items(), 1)
        preview.binding.shareButton.performClick()
        assertShares(nextStarted()!!, images.items()[1])
    }

    @Test
    fun previewOpensAtTheTappedItemPlaysPagesAndRotates() {
        // A half-hour zone: the video's length is still shown as it is.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        val screen = openLists().get()
        val videos = screen.page(1)
        waitFor { videos.items().size == 2 }
        // Tapping the row's shadow image starts the preview.
        videos.row("d.mp4").itemView.findViewById<View>(R.id.shadow_image).performClick()
        val intent = nextStarted()!!
        assertEquals(PreviewActivity::class.java.name, intent.component!!.className)
        val preview = start(PreviewActivity::class.java, intent).get()
        // The tapped d.mp4 is at position 1, so the pager opens on page 1.
        assertEquals(1, preview.binding.pager.currentItem)
        assertEquals(app.getString(R.string.preview_video), preview.binding.titleText.text.toString())

        val page = preview.supportFragmentManager.findFragmentByTag("f1") as PreviewFragment
        val player = page.videoView!!
        // The video starts playing without a click. waitFor allows for the player getting ready
        // asynchronously.
        waitFor { player.isPlaying }
        // 60,000 ms is one minute, shown as 01:00 in minutes and seconds. Read as a clock time in
        // the +05:30 zone, the same value would give 31:00.
        assertEquals("01:00", page.requireView().findViewById<TextView>(R.id.title).text.toString())
        val play = page.requireView().findViewById<ImageView>(R.id.play)
        // A tap on play pauses the video and swaps the icon to play_circle. A second tap resumes
        // it and shows pause_circle.
        play.performClick()
        assertFalse(player.isPlaying)
        assertEquals(R.drawable.play_circle, shadowOf(play.drawable).createdFromResId)
        page.seekbar.onProgressChangedListener.c(50)
        ShadowLooper.idleMainLooper()
        // With the 60,000 ms length, half the duration is 30,000 ms.
        assertEquals(player.duration / 2, player.currentPosition)
        play.performClick()
        assertTrue(player.isPlaying)
        assertEquals(R.drawable.pause_circle, shadowOf(play.drawable).createdFromResId)

        // previous and next move the pager back to page 0 and on to page 1.
        page.requireView().findViewById<View>(R.id.previous).performClick()
        assertEquals(0, preview.binding.pager.currentItem)
        page.requireView().findViewById<View>(R.id.next).performClick()
        assertEquals(1, preview.binding.pager.currentItem)
        // Each refresh tap flips the requested orientation, first to landscape and then back to
        // portrait.
        page.requireView().findViewById<View>(R.id.refresh).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, preview.requestedOrientation)
        page.requireView().findViewById<View>(R.id.refresh).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, preview.requestedOrientation)
        preview.binding.backButton.performClick()
        assertTrue(preview.isFinishing)

        // An image shows in the photo view.
        val images = previewOf(screen.page(0).items(), 0)
        // An image page sets the title to preview_image instead of preview_video.
        assertEquals(app.getString(R.string.preview_image), images.binding.titleText.text.toString())
        val photo = images.supportFragmentManager.findFragmentByTag("f0") as PreviewFragment
        assertNotNull(photo.requireView().findViewById<ImageView>(R.id.photo_view))
        // An image page has a photo view and no video view.
        assertNull(photo.videoView)
    }

    @Test
    fun savingTwiceRecordsOnceAndMissingFilesChangeNothing() {
        // Built by hand rather than taken from a list: the Uri points at a.jpg in the tree, and
        // both trailing fields are 1.
        val model = DirectoryModel(documentOf("a.jpg"), "a.jpg", "image/jpeg", 1, 1)
        val viewModel = StatusViewModel()
        runBlocking {
            // Both saves report true, yet the count below stays at one record.
            assertTrue(viewModel.observeDirectory(model).first())
            assertTrue(viewModel.observeDirectory(model).first())
        }
        assertEquals(1, records("a.jpg"))
        // A status that cannot be read is not saved.
        val missing = DirectoryModel(documentOf("gone.jpg"), "gone.jpg", "image/jpeg", 1, 1)
        // gone.jpg's Uri matches no file, so the save flow emits false and records nothing.
        assertFalse(runBlocking { viewModel.observeDirectory(missing).first() })
        assertEquals(0, records("gone.jpg"))
        // Deleting a name that is not in the saved folder removes nothing.
        assertFalse(runBlocking { flow<Boolean> { RemoveTreeStatusesFlow(missing, this) }.first() })
        // The a.jpg copy made by the saves above survives the delete of gone.jpg.
        assertTrue(File(saved, "a.jpg").exists())
        // A tree with no files lists nothing, and the tab shows its empty bar.
        statuses.listFiles()!!.forEach { it.delete() }
        // With every status file deleted, tab 0 is opened and its fragment is looked up directly.
        val screen = start(StatusSaverActivity::class.java).get()
        screen.page(0)
        val images = screen.supportFragmentManager.findFragmentByTag("f0") as ImageFragment
        ShadowLooper.idleMainLooper()
        // The empty tree yields no items, and the bottom bar shows.
        assertEquals(0, images.binding.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, images.binding.bottomBar.visibility)
    }

    @Test
    fun statusFilesAreListedFromTheMessengersFolderBelowAndroid11() {
        // The path check below confirms that whatsAppStatusesPath resolves to this plain folder
        // under the test's SDK. The load therefore reads files directly rather than through the
        // tree.
        val folder = File(StatusPaths.androidXStatusPath).apply { mkdirs() }
        for (name in listOf("x.jpg", "y.mp4", ".nomedia")) File(folder, name).writeText(name)
        // Only y.mp4 has a record, so only it should come back marked as downloaded.
        onDb { DatabaseHolder.downloadDao.insert(DirectoryEntity(0, "content://x", "y.mp4", "video/mp4", 1, 1)) }
        assertEquals(folder.path, StatusPaths.whatsAppStatusesPath)
        // Sorting by name makes the check independent of the folder's listing order. .nomedia is
        // dropped, and each mime type follows the file's extension.
        val list = runBlocking { StatusViewModel().loadWhatsAppStatusesFlow().first() }.sortedBy { it.filename }
        assertEquals(
            listOf(Triple("x.jpg", "image/jpeg", false), Triple("y.mp4", "video/mp4", true)),
            list.map { Triple(it.filename, it.mimeType, it.isDownload) }
        )
    }
}
