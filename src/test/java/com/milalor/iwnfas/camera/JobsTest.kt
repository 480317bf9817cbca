/*
 * Robolectric tests that drive the app end to end: the privacy gate in StartActivity, the picture
 * puzzle from picking to saving, and the watermark editor's rows and previews. Small helpers start
 * activities, pop the next started intent, flush the main looper, click by id, fetch the latest
 * dialog and poll with until. puzzle builds test pictures and reaches the puzzle screen, while
 * pixel and quarters check what the puzzle view draws. Saves go to App's imgPath, so tests grant
 * the storage permission where a save must succeed.
 */
package com.milalor.iwnfas.camera

import android.app.*
import android.content.*
import android.graphics.*
import android.net.Uri
import android.os.Looper
import android.view.*
import android.widget.*
import com.milalor.iwnfas.camera.activity.*
import com.milalor.iwnfas.camera.activity.LauncherActivity
import com.milalor.iwnfas.camera.fragment.BlankFragment
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import java.io.File
import kotlinx.android.synthetic.main.activity_splicing_template_next.*
import kotlinx.android.synthetic.main.activity_watermark_editor.recycler_view

/**
 * NATIVE graphics make Bitmap and Canvas really draw, which every pixel check here relies on; the
 * qualifier sets an 800dp tall screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
class JobsTest {

    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Pops the next intent the activity started, or null if it started none; each call consumes
     * one.
     */
    private fun next(from: Activity) = shadowOf(from).nextStartedActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    private fun dialog() = ShadowDialog.getLatestDialog()

    /**
     * Polls up to 200 times, sleeping 25 ms and flushing the looper while done() is false, about 5
     * seconds at most. It returns quietly on timeout, leaving the caller's asserts to catch a
     * miss.
     */
    private fun until(done: () -> Boolean) = repeat(200) { if (!done()) { Thread.sleep(25); idle() } }

    @Test
    fun startAsksForPrivacyUntilAgreedThenOpensTheLauncher() {
        // Three rounds on a fresh StartActivity: refuse, agree, then a round with the agreement
        // already stored, where no dialog may appear.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, 0)) {
            ShadowDialog.reset()
            val start = start(StartActivity::class.java)
            if (button != 0) (dialog() as AlertDialog).getButton(button).performClick() else assertNull(dialog())
            idle()
            assertTrue(start.isFinishing)
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, next(start) == null)
        }
        // With the agreement stored, StartActivity's next intent opens the launcher, which must
        // hold exactly one BlankFragment whose view exists.
        val launcher = start(LauncherActivity::class.java, next(start(StartActivity::class.java)))
        assertNotNull((launcher.supportFragmentManager.fragments.single() as BlankFragment).view)
    }

    private val colors = listOf(Color.RED, Color.GREEN, Color.BLUE)

    // pictures of one colour with a black top-left quarter
    private fun puzzle(pictures: Int, pieceSize: Int = pictures): SplicingTemplateNextActivity {
        val uris = (0 until pictures).map {
            val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply { drawColor(colors[it]); clipRect(0, 0, 20, 20); drawColor(Color.BLACK) }
            Uri.fromFile(File.createTempFile("pic", ".png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 0, it) } })
        }
        val launcher = start(LauncherActivity::class.java)
        // With more pieces than pictures, for example 2 pictures into 4 pieces, the picker is
        // bypassed and show is called directly. Otherwise the puzzle button is clicked and the
        // picker's result is faked as a ClipData holding one uri per picture.
        if (pieceSize > pictures) SplicingTemplateNextActivity.show(launcher, ArrayList(uris.map { it.toString() }), 0, pieceSize, 0)
        else {
            click(launcher, R.id.btn_puzzle)
            val picked = Intent().apply { clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } } }
            shadowOf(launcher).receiveResult(shadowOf(launcher).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        }
        return start(SplicingTemplateNextActivity::class.java, next(launcher))
    }

    private fun pixel(view: View, x: Int, y: Int) =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.getPixel(x, y)

    /**
     * Samples a point 12 px inside the bottom-right corner of each quarter: top left, top right,
     * bottom left, then bottom right. For a 400×400 view that is (188,188), (388,188), (188,388)
     * and (388,388), away from each picture's black corner.
     */
    private fun quarters(view: View): List<Int> {
        val (w, h) = view.width to view.height
        until { pixel(view, w - 12, h - 12) != 0 }
        return listOf(w / 2 to h / 2, w to h / 2, w / 2 to h, w to h).map { pixel(view, it.first - 12, it.second - 12) }
    }

    private fun grant() = shadowOf(App.getContext()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)

    @Test
    fun puzzleOfThreePicturesIsEditedAndSaved() {
        grant()
        val activity = puzzle(3)
        val view = activity.puzzle_view
        val (w, h) = view.width to view.height
        assertEquals(colors.toSet(), quarters(view).toSet())
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        // Each step builds on the last: the rotation moves the black corner to the top right of
        // the selected area, the horizontal flip brings it back to the top left, and the vertical
        // flip moves it to the bottom left.
        for ((button, x, y) in listOf(Triple(R.id.btn_rotate, w / 2 - 12, 12), Triple(R.id.btn_flip_horizontal, 12, 12), Triple(R.id.btn_flip_vertical, 12, h / 2 - 12))) {
            click(activity, button)
            assertEquals(Color.BLACK, pixel(view, x, y))
        }
        val seekBar = activity.degree_seek_bar
        for ((visibility, line) in listOf(View.INVISIBLE to 0, View.VISIBLE to Color.BLACK)) {
            assertEquals(listOf(visibility, line), listOf(seekBar.visibility, pixel(view, w * 3 / 4, h / 2)))
            click(activity, R.id.btn_border)
        }
        // Pressing at the bar's right end must set the border width to 30.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, seekBar.width.toFloat(), 0f, 0))
        assertEquals(30, view.lineSize)
        click(activity, R.id.top_bar_right_image)
        until { activity.isFinishing }
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast())
        assertEquals(w, BitmapFactory.decodeFile(App.getContext().imgPath.listFiles()!!.single().path).width)
    }

    @Test
    fun puzzleRepeatsPicturesClosesOnOneAndSavesNothingWithoutStorage() {
        // Two pictures into four pieces: the pictures repeat, so the bottom pair of quarters
        // matches the top pair.
        val areas = quarters(puzzle(2, 4).puzzle_view)
        assertEquals(colors.take(2).toSet(), areas.toSet())
        assertEquals(areas.take(2), areas.drop(2))
        assertTrue(puzzle(1).isFinishing)
        val activity = puzzle(2)
        // Without the storage permission, saving only asks for it, so the screen stays open and
        // nothing is written.
        click(activity, R.id.top_bar_right_image)
        assertNotNull(shadowOf(activity).lastRequestedPermission)
        assertFalse(activity.isFinishing)
        assertEquals(0, App.getContext().imgPath.listFiles()!!.size)
        grant()
        // Replacing the folder with a plain file makes writing there fail, so the second save must
        // report failure.
        App.getContext().imgPath.apply { delete(); createNewFile() }
        click(activity, R.id.top_bar_right_image)
        until { ShadowToast.shownToastCount() > 0 }
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast())
        click(activity, com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back)
        assertTrue(activity.isFinishing)
    }

    private fun row(activity: Activity, position: Int) =
        activity.recycler_view.findViewHolderForAdapterPosition(position)!!.itemView

    private fun open(activity: Activity, position: Int): Dialog {
        row(activity, position).performClick()
        idle()
        return dialog()
    }

    private fun enter(dialog: Dialog, text: String) = dialog.apply {
        findViewById<EditText>(android.R.id.edit).setText(text)
        (this as AlertDialog).getButton(-1).performClick()
    }

    private fun texts(parent: View, vararg ids: Int) = ids.map { parent.findViewById<TextView>(it).text.toString() }

    @Test
    fun watermarkRowsFillTheRowAndThePreview() {
        val launcher = start(LauncherActivity::class.java)
        for ((type, preview) in listOf(4 to R.id.tv_content5, 5 to R.id.tv_content6, 7 to R.id.tv_company8)) {
            click(launcher, launcher.resources.getIdentifier("btn_watermark$type", "id", launcher.packageName))
            val activity = start(WatermarkEditorActivity::class.java, next(launcher))
            (open(activity, 0) as TimePickerDialog).apply { updateTime(8, 5) }.getButton(-1).performClick()
            (open(activity, 1) as DatePickerDialog).apply { updateDate(2026, 0, 2) }.getButton(-1).performClick()
            // Empty input must keep the dialog open and show a QMUI tip over it; real text then
            // closes it.
            val input = enter(open(activity, 2), "")
            assertTrue(input.isShowing && dialog() is QMUITipDialog)
            assertFalse(enter(input, "ABC").isShowing)
            val last = if (type == 7) 4 else 3
            enter(open(activity, last), "上海")
            idle()
            // For type 4, last is 3, so only the first four expected values apply: 08:05,
            // 2026-01-02, ABC, 上海.
            assertEquals(listOf("08:05", "2026-01-02", "ABC", "上海", "上海").take(last + 1), (0..last).flatMap { texts(row(activity, it), android.R.id.text2) })
            assertEquals(listOf("08:05", "2026-01-02", if (type == 7) "公司名称：ABC" else "ABC", "上海"),
                texts(activity.window.decorView, R.id.tv_time, R.id.tv_date, preview, R.id.tv_addr))
        }
    }
}
