/*
 * Shows a picture-puzzle screen that places the images named in the intent into a puzzle layout,
 * lets the user rotate, flip and frame pieces, and saves the result as a JPEG. The static show
 * method packs the paths and layout numbers into intent extras, and init reads them back and
 * builds the layout before initView runs. initView sets up the view and postpones image loading
 * until the view has been laid out. The save button first asks for the storage permission, and
 * save then draws the view into a bitmap on a worker thread.
 */
package com.milalor.iwnfas.camera.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.milalor.iwnfas.camera.App
import com.milalor.iwnfas.camera.R
import com.milalor.iwnfas.camera.ad.AdActivity
import com.milalor.iwnfas.camera.util.ImageUtils
import com.squareup.picasso.Target
import com.xiaopo.flying.puzzle.DegreeSeekBar
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleUtils
import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout

import java.io.File
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.activity_splicing_template_next.*
import org.jetbrains.anko.startActivity

class SplicingTemplateNextActivity : AdActivity() {

    companion object {
        private val paramsPath = "imgs"
        private val paramsType = "paramsType"

        @JvmStatic
        fun show(context: Context?, imgs: ArrayList<String>, type: Int, pieceSize : Int, themeId : Int) {
            // The three layout keys are plain strings that init reads back with getIntExtra, where
            // each one defaults to 0, so the strings must match exactly in both places.
            context?.startActivity<SplicingTemplateNextActivity>(paramsPath to imgs,"mtype" to type,"piece_size" to pieceSize,"theme_id" to themeId)
        }
    }

    private lateinit var imgPaths: ArrayList<String>
    private val targets = ArrayList<Target>()
    private var deviceWidth = 0
    private lateinit var puzzleLayout: PuzzleLayout

    override fun init() {
        topBar.setTitle("模板拼图").setTextColor(Color.WHITE)
        topBar.addLeftBackImageButton().apply {
            setColorFilter(Color.WHITE)
            setOnClickListener { finish() }
        }
        topBar.updateBottomSeparatorColor(Color.TRANSPARENT)
        var imgs = intent.getStringArrayListExtra(paramsPath)
        // With fewer than two paths the screen closes before imgPaths is set, so nothing below
        // may run.
        if(imgs == null || imgs.size < 2){
            finish()
            return
        }
        imgPaths = imgs
        deviceWidth = resources.displayMetrics.widthPixels
        // The layout comes from the three numbers passed to show; it must exist before initView,
        // which hands it to the view and reads its area count.
        puzzleLayout = PuzzleUtils.getPuzzleLayout(intent.getIntExtra("mtype",0),
            intent.getIntExtra("piece_size",0),
            intent.getIntExtra("theme_id",0))
        initView()
        topBar.addRightImageButton(R.mipmap.save_icon, R.id.top_bar_right_image).setOnClickListener {
            getPermission()
        }
        showSecondPage_SmallBanner(bannerView)
    }

    private fun initView() {
        puzzle_view.puzzleLayout = puzzleLayout
        puzzle_view.isTouchEnable = true
        puzzle_view.isNeedDrawLine = false
        puzzle_view.isNeedDrawOuterLine = false
        puzzle_view.lineSize = 4
        puzzle_view.lineColor = Color.BLACK
        puzzle_view.selectedLineColor = Color.BLACK
        puzzle_view.handleBarColor = Color.BLACK
        puzzle_view.setAnimateDuration(300)
        puzzle_view.setOnPieceSelectedListener { _, _ -> }

        if (puzzleLayout is StraightPuzzleLayout) {
            puzzle_view.setPiecePadding(10f)
        }
        // Posting delays loadPhoto until after the view's layout pass, so the pieces are added to
        // a view that already has its size.
        puzzle_view.post {
            loadPhoto()
        }

        // The bar starts at the view's line size of 4 and is limited to 0–30; each scroll step
        // writes straight back to lineSize, so the bar and the border width stay equal.
        degree_seek_bar.setCurrentDegrees(puzzle_view.lineSize)
        degree_seek_bar.setDegreeRange(0, 30)
        degree_seek_bar.setScrollingListener(object : DegreeSeekBar.ScrollingListener {
            override fun onScrollStart() {}

            override fun onScrollEnd() {}

            override fun onScroll(currentDegrees: Int) {
                puzzle_view.lineSize = currentDegrees
            }
        })
    }

    private fun loadPhoto() {
        val bitmaps = ArrayList<Bitmap>()
        // Only as many images load as there are areas; with 5 paths and a 4-area layout, 4 loads
        // start.
        var areaCount = if (imgPaths.size > puzzleLayout.areaCount) puzzleLayout.areaCount else imgPaths.size
        for (i in 0 until areaCount) {
            val t = object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    bitmaps.add(resource)
                    // Bitmaps are appended in the order their loads finish, which can differ from
                    // path order, and the view gets pieces only once all areaCount loads have
                    // delivered.
                    if (bitmaps.size == areaCount) {
                        if (imgPaths.size < puzzleLayout.areaCount) {
                            val layoutAreaCount = puzzleLayout.areaCount
                            // When there are fewer images than areas, the images repeat to fill
                            // them: with 3 bitmaps and 4 areas, areas take bitmaps 0, 1, 2, 0.
                            for (i in 0 until layoutAreaCount) {
                                puzzle_view.addPiece(bitmaps[i % areaCount])
                            }
                        } else {
                            puzzle_view.addPieces(bitmaps)
                        }
                    }
                }
            }
            Glide.with(mActivity).asBitmap().load(imgPaths.get(i)).into(t)
        }
    }


    fun onItemBtnClick(v: View) {
        when (v) {
            btn_rotate -> {
                puzzle_view.rotate(90f)
            }
            btn_flip_horizontal -> {
                puzzle_view.flipHorizontally()
            }
            btn_flip_vertical -> {
                puzzle_view.flipVertically()
            }
            btn_border -> {
                puzzle_view.isNeedDrawLine = !puzzle_view.isNeedDrawLine
                // The width bar is visible only while border lines are drawn, since it has no
                // effect otherwise.
                degree_seek_bar.visibility = if (puzzle_view.isNeedDrawLine) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * 获取外置SD卡存储目录权限
     */
    private fun getPermission() {
        XXPermissions.with(mActivity)
            // 申请单个权限
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    all: Boolean
                ) {
                    // Saving goes ahead only when every requested permission is granted; a partial
                    // grant only shows the toast.
                    if(all) save() else Toast.makeText(this@SplicingTemplateNextActivity,"无法访问本地存储！",Toast.LENGTH_SHORT).show()
                }
            })
    }

    // 保存图片
    private fun save() {
        // The view's handling state is cleared and redrawn before the snapshot, so the saved image
        // reflects the view in that state.
        puzzle_view.clearHandling()
        puzzle_view.invalidate()
        showLoading("")
        Thread {
            var bitmap: Bitmap? = null
            var fos : FileOutputStream? = null
            try {
                // The bitmap takes the view's current on-screen size, so the saved image has the
                // same pixel size as the displayed puzzle.
                bitmap = Bitmap.createBitmap(puzzle_view.width,puzzle_view.height,Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap!!)
                puzzle_view.draw(canvas)
                //存储新合成的图片
                App.getContext().apply {
                    File(imgPath, ImageUtils.getJpgName()).apply {
                        fos = FileOutputStream(this)
                        // The JPEG is written at quality 100. The album is told about the file's
                        // absolute path, and then the loading indicator, toast and finish run back
                        // on the UI thread.
                        bitmap!!.compress(Bitmap.CompressFormat.JPEG,100,fos)
                        ImageUtils.refreshSystemAlbum(this@SplicingTemplateNextActivity, absolutePath)
                        runOnUiThread {
                            hideLoading()
                            Toast.makeText(this@SplicingTemplateNextActivity,"保存成功~",Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this,"保存失败！",Toast.LENGTH_SHORT).show()
                }
            } finally {
                // The bitmap and the file are let go only once the worker is done with them.
                bitmap?.recycle()
                try {
                    fos?.close()
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }
        }.start()
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_splicing_template_next
    }
}
