/*
 * Lets the user stack two-layer overlay images on a photo passed in before launch, tint them,
 * separate the subject with DeeplabModel, and pass the composed picture to BGActivity. onCreate
 * builds the views and fills four static item lists with local entries. It then asks a Parse
 * query, followed by a Volley request, for more entries, and calls initModel. That starts a chain
 * of background tasks: initialise the model, compute original, mask and cropped bitmaps, then
 * start the activity for request code 292. The result comes back through static fields in
 * onActivityResult, which flashes the mask over the photo and shows the cut-out above the
 * original. Views, lists, adapters and bitmaps sit in the companion object because the nested
 * fragment, adapter and task classes have no outer instance and reach the screen only through it.
 */
package com.telrania.kiddos.spiral.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.android.volley.Request
import com.android.volley.VolleyLog
import com.android.volley.toolbox.JsonObjectRequest
import com.dailystudio.GlobalContextWrapper
import com.dailystudio.app.utils.BitmapUtils
import com.dailystudio.development.Logger
import com.telrania.kiddos.BGActivity
import com.telrania.kiddos.BuildConfig
import com.telrania.kiddos.R
import com.telrania.kiddos.cutdemo.view.FaruckAdjustMaskActivity
import com.telrania.kiddos.cutdemo.view.NoRecycleImageView
import com.telrania.kiddos.deeplab.SegmentBitmap
import com.telrania.kiddos.deeplab.ml.DeeplabModel
import com.telrania.kiddos.deeplab.ml.ImageUtils
import com.telrania.kiddos.deeplab.utils.FilePickUtils
import com.telrania.kiddos.spiral.model.SpiralPojo
import com.telrania.kiddos.utils.MyApplication
import com.telrania.kiddos.view.CircleImageView
import com.google.android.material.tabs.TabLayout
import com.parse.GetCallback
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseQuery
import com.rtugeek.android.colorseekbar.ColorSeekBar
import com.squareup.picasso.Picasso

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Arrays
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Per-instance state here is limited to a few views, the handler and mType; whatever the static
 * nested classes touch lives in the companion below.
 */
class SpiralActivity : AppCompatActivity() {

    var mBtnSpiral: LinearLayout? = null
    var mBtnSave: LinearLayout? = null
    private lateinit var cancel_action: ImageView
    var spiralLayout: LinearLayout? = null
    private lateinit var setimageLayout: RelativeLayout
    /**
     * Taken from mReceivedBitmap once in initView; its pixel size fixes the size of
     * setimageLayout, and the save handler reads its width and height.
     */
    private var mBitmapMain: Bitmap? = null
    var mColorSlider: ColorSeekBar? = null
    private var textactive: TextView? = null
    /**
     * Shows the animMerge output only during the fade sequence in animSetup; it ends INVISIBLE
     * after each run.
     */
    private lateinit var outputImgView: NoRecycleImageView

    var mColorWhite: CircleImageView? = null
    var mColorBlack: CircleImageView? = null

    private val REQUSET_CODE_FOR_EFFECT_ACTIVITY = 103

    /**
     * Shared, process-wide state. The fragments, adapters and AsyncTasks are static nested
     * classes, so this object is their only route to the views and data. Everything here outlives
     * a single activity instance.
     */
    companion object {
        private const val REQUEST_CODE_ERASE_CROP_ACTIVITY = 2
        /**
         * The load bar's visibility also works as a busy flag. The crop and save handlers do
         * nothing but toast while it is VISIBLE. initModel shows it, and
         * LoadSegmentsAsyncTask.onPostExecute hides it.
         */
        private var mLlloadBarItem: LinearLayout? = null
        private var mTvLoadbar: AppCompatTextView? = null
        /**
         * The crop button; LoadSegmentsAsyncTask.onPostExecute makes it clickable again when
         * segmentation finishes.
         */
        private lateinit var mCrop: FrameLayout
        /**
         * In onRequestPermissionsResult, a grant for this code reruns initModel and a denial
         * finishes the activity.
         */
        private const val REQUEST_WRITE_EXTERNAL_PERMISSION = 101

        /**
         * Assigned in onCreate and read by the placeholder fragments in onCreateView. It must be
         * set before the pager builds its pages, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mOverLayAdapter: OverLayAdapter

        lateinit var mBorderAdapter: BorderAdapter
        lateinit var mWingsAdapter: WingsAdapter
        lateinit var mStrokeAdapter: StrokeAdapter

        /**
         * Item lists for the four tabs. Each is filled with three local entries in onCreate, then
         * grows with entries from makeJsonObjectRequest. Index 0 is always the local entry that
         * the adapters treat as "clear the layers".
         */
        var mAlSpiral = ArrayList<SpiralPojo>()
        var mAlBorder = ArrayList<SpiralPojo>()
        var mAlWing = ArrayList<SpiralPojo>()
        var mAlStroke = ArrayList<SpiralPojo>()

        /**
         * An item's label gets colorAccent only when its position equals this value. At -1 every
         * label is drawn white.
         */
        internal var selectedPositionnn = -1

        const val TAG = "SpiralActivity"

        private const val DEBUG = true

        /**
         * Shows the full photo; the fragments and adapters set it visible whenever they create a
         * view or bind an item.
         */
        private lateinit var setImage: NoRecycleImageView
        /**
         * Receives the masked cut-out built in onActivityResult.
         */
        private lateinit var setimg: NoRecycleImageView

        /**
         * Four layer views. The overlay, border and wing adapters draw into setback and setfront,
         * and the stroke adapter into the two stroke views. A pick in either family clears the
         * other family, so only one pair shows content at a time.
         */
        var setfront: NoRecycleImageView? = null
        var setfrontstroke: NoRecycleImageView? = null
        var setback: NoRecycleImageView? = null
        var setbackstroke: NoRecycleImageView? = null

        /**
         * Container of the colour slider; page changes and item picks show or hide it.
         */
        var rlcolorSeekbar: RelativeLayout? = null

        /**
         * Returns null when the stream can't be opened, when openInputStream yields null (the use
         * block then never runs) or when decoding fails. use closes the stream in every case.
         */
        fun decodeUriToBitmap(mContext: Context, sendUri: Uri): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                try {
                    mContext.getContentResolver().openInputStream(sendUri)?.use { image_stream ->
                        bitmap = BitmapFactory.decodeStream(image_stream)
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return bitmap
        }

        /**
         * The photo to edit. initView reads it once, LoadSegmentsAsyncTask writes it to storage
         * for segmentation, and onDestroy recycles it.
         */
        private var mReceivedBitmap: Bitmap? = null

        /**
         * Must be called before this activity is started, because initView copies the value during
         * onCreate and never reads it again.
         */
        fun bitmapInformation(bitmap: Bitmap?) {
            mReceivedBitmap = bitmap
        }

        /**
         * Set from the segmentation result, replaced in onActivityResult with the bitmaps coming
         * back from request 292, and handed out again through static fields each time crop is
         * pressed.
         */
        var mOriginal: Bitmap? = null
        var mMask: Bitmap? = null
        var mCropped: Bitmap? = null

        /**
         * The last colour picked from the slider or the white/black buttons. Stroke picks reapply
         * it so a new stroke keeps the earlier tint.
         */
        private var mSelectedColor: Int = 0

    }

    /**
     * Names the current tab; the slider and the white/black buttons use it to choose which layer
     * views to tint. It starts as "Spiral" to match page 0.
     */
    private var mType: String = "Spiral"
    /**
     * True only when a default network exists and reports itself connected; activeNetworkInfo is
     * null when there is no active network.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
                this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView adds content, otherwise the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_spiral)
        // Any exception during setup is printed, and all remaining setup steps after it are
        // skipped.
        try {
            // initView runs first because initModel dereferences mLlloadBarItem, which only
            // initView assigns.
            initView()
            initModel()
            if (!isNetworkAvailable()) {
                Toast.makeText(this, "Please enable internet for more!", Toast.LENGTH_LONG).show()
            }

            // The first entry of each list uses none_thumb. The adapters treat index 0 as "clear
            // all layers" and never load its front or back image.
            var pojo = SpiralPojo()
            pojo.setmThumbNail(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.none_thumb).toString())
            pojo.setmFrontImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.front1_spiral).toString())
            pojo.setmBackImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.back1_spiral).toString())
            mAlSpiral.add(pojo)

            pojo = SpiralPojo()
            pojo.setmThumbNail(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.thumb1_spiral).toString())
            pojo.setmFrontImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.front1_spiral).toString())
            pojo.setmBackImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.back1_spiral).toString())
            mAlSpiral.add(pojo)

            pojo = SpiralPojo()
            pojo.setmThumbNail(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.thumb2_spiral).toString())
            pojo.setmFrontImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.front2_spiral).toString())
            pojo.setmBackImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.back2_spiral).toString())
            mAlSpiral.add(pojo)

            // The adapter has to exist before loadSpiral, because the remote response ends in
            // updateList on this adapter.
            mOverLayAdapter = OverLayAdapter(this, mAlSpiral)
            // The number is sent as refCode in the Parse query. The string picks both the JSON
            // array name (lowercased, here "spiral") and the list that receives the new entries.
            loadSpiral(1859, "Spiral")

            pojo = SpiralPojo()
            pojo.setmThumbNail(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.none_thumb).toString())
            pojo.setmFrontImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.front1_spiral).toString())
            pojo.setmBackImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.back1_spiral).toString())
            mAlBorder.add(pojo)

            pojo = SpiralPojo()
            pojo.setmThumbNail(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.thumb3_border).toString())
            pojo.setmFrontImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.front3_border).toString())
            pojo.setmBackImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.back3_border).toString())
            mAlBorder.add(pojo)

            pojo = SpiralPojo()
            pojo.setmThumbNail(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.thumb4_border).toString())
            pojo.setmFrontImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.front4_border).toString())
            pojo.setmBackImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.back4_border).toString())
            mAlBorder.add(pojo)
            mBorderAdapter = BorderAdapter(this, mAlBorder)
            loadSpiral(1862, "Border")

            // In the wing list only the front image is used: WingsAdapter loads it into setback
            // and never reads the back image.
            pojo = SpiralPojo()
            pojo.setmThumbNail(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.none_thumb).toString())
            pojo.setmFrontImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.front1_spiral).toString())
            pojo.setmBackImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.back1_spiral).toString())
            mAlWing.add(pojo)

            pojo = SpiralPojo()
            pojo.setmThumbNail(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.thumb7_wing).toString())
            pojo.setmFrontImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.wing1).toString())
            pojo.setmBackImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.back3_border).toString())
            mAlWing.add(pojo)

            pojo = SpiralPojo()
            pojo.setmThumbNail(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.thumb8_wing).toString())
            pojo.setmFrontImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.wing2).toString())
            pojo.setmBackImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.wing2).toString())
            mAlWing.add(pojo)
            mWingsAdapter = WingsAdapter(this, mAlWing)
            loadSpiral(1861, "Wing")

            pojo = SpiralPojo()
            pojo.setmThumbNail(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.none_thumb).toString())
            pojo.setmFrontImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.front5_stroke).toString())
            pojo.setmBackImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.back5_stroke).toString())
            mAlStroke.add(pojo)

            pojo = SpiralPojo()
            pojo.setmThumbNail(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.thumb5_stroke).toString())
            pojo.setmFrontImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.front5_stroke).toString())
            pojo.setmBackImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.back5_stroke).toString())
            mAlStroke.add(pojo)

            pojo = SpiralPojo()
            pojo.setmThumbNail(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.thumb6_stroke).toString())
            pojo.setmFrontImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.front6_stroke).toString())
            pojo.setmBackImage(Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.drawable.back6_stroke).toString())
            mAlStroke.add(pojo)

            mStrokeAdapter = StrokeAdapter(this, mAlStroke)
            loadSpiral(1860, "Stroke")

            // The crop button is ignored while segmentation is running. Otherwise it passes the
            // current original and mask through static fields and uses the same request code 292
            // as the first run, so the result lands in onActivityResult.
            mCrop.setOnClickListener {
                if (mLlloadBarItem!!.visibility == View.GONE) {
                    FaruckAdjustMaskActivity.mOriginal = mOriginal
                    FaruckAdjustMaskActivity.mMask = mMask
                    val intent = Intent(this@SpiralActivity, FaruckAdjustMaskActivity::class.java)
                    intent.putExtra("From","fromSpiral")
                    startActivityForResult(intent, 292)
                } else {
                    Toast.makeText(this@SpiralActivity, "Processing... Wait!", Toast.LENGTH_SHORT).show()
                }
            }
            cancel_action.setOnClickListener {
                onBackPressed()
            }
            // The colour is stored before any tint is tried. The tint goes on the drawables
            // currently shown, as chosen by mType: Wing only tints setback because WingsAdapter
            // draws into it alone. After a "none" pick those drawables are null, and the resulting
            // exception is caught.
            mColorSlider!!.setOnColorChangeListener { colorBarPosition, alphaBarPosition, color ->
                mSelectedColor = color
                try {
                    when (mType) {
                        "Spiral" -> {
                            setfront!!.drawable.setColorFilter(mSelectedColor, PorterDuff.Mode.MULTIPLY)
                            setback!!.drawable.setColorFilter(mSelectedColor, PorterDuff.Mode.MULTIPLY)
                        }
                        "Stroke" -> {
                            setbackstroke!!.drawable.setColorFilter(mSelectedColor, PorterDuff.Mode.MULTIPLY)
                            setfrontstroke!!.drawable.setColorFilter(mSelectedColor, PorterDuff.Mode.MULTIPLY)
                        }
                        "Wing" -> setback!!.drawable.setColorFilter(mSelectedColor, PorterDuff.Mode.MULTIPLY)
                        "Border" -> {
                            setfront!!.drawable.setColorFilter(mSelectedColor, PorterDuff.Mode.MULTIPLY)
                            setback!!.drawable.setColorFilter(mSelectedColor, PorterDuff.Mode.MULTIPLY)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The colour is stored on every tab, but the stroke views are tinted only when mType
            // is "Stroke", the only page where this button is made visible.
            mColorWhite!!.setOnClickListener {
                mSelectedColor = resources.getColor(R.color.white)
                try {
                    if (mType == "Stroke") {
                        setbackstroke!!.drawable.setColorFilter(
                                resources.getColor(R.color.white),
                                PorterDuff.Mode.MULTIPLY
                        )
                        setfrontstroke!!.drawable.setColorFilter(
                                resources.getColor(R.color.white),
                                PorterDuff.Mode.MULTIPLY
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Same rule as the white button: the colour is always stored, and the tint applies
            // only on the Stroke tab.
            mColorBlack!!.setOnClickListener {
                mSelectedColor = resources.getColor(R.color.black)
                try {
                    if (mType == "Stroke") {
                        setbackstroke!!.drawable.setColorFilter(
                                resources.getColor(R.color.black),
                                PorterDuff.Mode.MULTIPLY
                        )
                        setfrontstroke!!.drawable.setColorFilter(
                                resources.getColor(R.color.black),
                                PorterDuff.Mode.MULTIPLY
                        )

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Passes spiralLayout itself, so viewSubButtonLayout hides it and then shows it again.
            mBtnSpiral!!.setOnClickListener { spiralLayout?.let { viewSubButtonLayout(it) } }

            // Saving is refused while the load bar shows. A missing mBitmapMain throws here and
            // falls into the catch below.
            mBtnSave!!.setOnClickListener {
                try {
                    if (mLlloadBarItem!!.visibility == View.GONE) {
                        val width = mBitmapMain!!.width
                        val height = mBitmapMain!!.height
                        val rel_params = RelativeLayout.LayoutParams(width, height)
                        rel_params.addRule(RelativeLayout.CENTER_IN_PARENT)

                        mLlloadBarItem!!.visibility = View.VISIBLE
                        // The drawing cache captures whatever setimageLayout draws at this moment,
                        // with every layer stacked on the photo. The copy is made before the cache
                        // is destroyed.
                        setimageLayout.isDrawingCacheEnabled = true
                        val bitmap = Bitmap.createBitmap(setimageLayout.drawingCache)
                        setimageLayout.destroyDrawingCache()
                        mLlloadBarItem!!.visibility = View.GONE
                        // Same handoff pattern as this activity's bitmapInformation: the bitmap is
                        // stored statically before the target activity starts.
                        BGActivity.bitmapInformation(bitmap)
                        val intent = Intent(this, BGActivity::class.java)

                        startActivity(intent)
                        // Finishing closes this screen, so going back from BGActivity does not
                        // return here.
                        finish()
                    } else {
                        Toast.makeText(this@SpiralActivity, "Processing... Wait!", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A capture that failed leaves no save running, so the bar must not block the next one.
                    mLlloadBarItem?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.localizedMessage
        }


    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {

        try {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            // The load bar and the crop button go into the companion so the background tasks can
            // toggle them.
            mLlloadBarItem = findViewById(R.id.loadbaritem)
            mTvLoadbar = findViewById(R.id.tv_loadbar)
            cancel_action = findViewById(R.id.cancel_action)
            setimageLayout = findViewById(R.id.setimageLayout)

            setImage = findViewById(R.id.setImageNRV)
            setimg = findViewById(R.id.setimgNRV)
            mCrop = findViewById(R.id.cutBtn)
            outputImgView = findViewById(R.id.outputImgView)

            mColorSlider = findViewById(R.id.colorseekbar)
            rlcolorSeekbar = findViewById(R.id.rl_seekbar)
            mColorWhite = findViewById(R.id.color_white)
            mColorBlack = findViewById(R.id.color_black)
            mBtnSave = findViewById(R.id.btn_save)
            mBtnSpiral = findViewById(R.id.btn_spiral)
            spiralLayout = findViewById(R.id.spiral_layout)

            // The slider is configured here, before onCreate attaches its colour listener.
            mColorSlider!!.setMaxPosition(100)
            mColorSlider!!.setColorSeeds(R.array.material_colors)
            mColorSlider!!.setColorBarPosition(10)
            mColorSlider!!.setAlphaBarPosition(10)
            mColorSlider!!.setShowAlphaBar(false)
            mColorSlider!!.setBarHeight(5F)
            mColorSlider!!.setThumbHeight(30F)
            mColorSlider!!.setBarMargin(10F)

            // setimageLayout takes the bitmap's pixel width and height and is centred in its
            // parent. Without a bitmap it keeps its layout size and only a toast appears.
            mBitmapMain = mReceivedBitmap
            if (mBitmapMain != null) {
                val width = mBitmapMain!!.width
                val height = mBitmapMain!!.height
                val rel_params = RelativeLayout.LayoutParams(width, height)
                rel_params.addRule(RelativeLayout.CENTER_IN_PARENT)

                setimageLayout.layoutParams = rel_params
                setImage.setImageBitmap(mBitmapMain)
            } else {
                Toast.makeText(this, "unable to load image...", Toast.LENGTH_SHORT).show()
            }

            // The four layer views are looked up after the pager is set up. They are used only in
            // click handlers and the slider listener, which run later.
            viewPagertabbedSetUp()

            setfront = findViewById(R.id.setfrontNRV)
            setback = findViewById(R.id.setbackNRV)
            setfrontstroke = findViewById(R.id.setfrontstrokeNRV)
            setbackstroke = findViewById(R.id.setbackstrokeNRV)


        } catch (e: Exception) {
            e.printStackTrace()
            println("Error" + e.message)
        }
    }


    /**
     * Replaces the default back action with a confirm dialog. Because it can't be cancelled, only
     * its two buttons close it; "yes" finishes the activity.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        // The content view is passed only as the parent for layout parameters; attachToRoot is
        // false, so the dialog view is not added to it.
        val viewGroup: ViewGroup = findViewById(android.R.id.content)
        val dialogView: View =
                LayoutInflater.from(this).inflate(R.layout.dialog_custom, viewGroup, false)
        builder.setView(dialogView)
        val mbtn_yes = dialogView.findViewById<CardView>(R.id.cv_yes)
        val mbtn_no = dialogView.findViewById<CardView>(R.id.cv_no)

        val alertDialog = builder.create()
        alertDialog.setCancelable(false)
        // The window background is made transparent, so only the inflated dialog view is drawn.
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        alertDialog.show()
        mbtn_yes.setOnClickListener {
            finish()
            alertDialog.cancel()
        }

        mbtn_no.setOnClickListener {
            alertDialog.cancel()
        }
    }

    private fun viewPagertabbedSetUp() {

        // Create an adapter that knows which fragment should be shown on each page
        val mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        // Find the ViewPager and set its adapter
        val mViewPager = findViewById<ViewPager>(R.id.containerpager)
        mViewPager.adapter = mSectionsPagerAdapter

        // Find the TabLayout with the slider title sections and set it up with the ViewPager
        val mTabLayout = findViewById<TabLayout>(R.id.tabs)
        changeTabsFont(mTabLayout)

        // Scrolls the tab strip to its right end after one second and back to the start after two;
        // each happens once per setup.
        mTabLayout.postDelayed({ mTabLayout.fullScroll(View.FOCUS_RIGHT) }, 1000)
        mTabLayout.postDelayed({ mTabLayout.fullScroll(View.FOCUS_BACKWARD) }, 2000)


        // This listener and the TabLayoutOnPageChangeListener added at the end both receive page
        // events.
        mViewPager.setOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            // position is the index of the leftmost visible page, so these updates also fire
            // during a swipe, before a page settles.
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
                // Page to mode: 0 Spiral and 1 Border show the slider only; 2 Wing hides the
                // slider too; 3 Stroke shows the slider plus the white and black buttons.
                when (position) {
                    0 -> {
                        mType = "Spiral"
                        rlcolorSeekbar!!.visibility = View.VISIBLE
                        mColorBlack!!.visibility = View.GONE
                        mColorWhite!!.visibility = View.GONE
                    }
                    1 -> {
                        mType = "Border"
                        rlcolorSeekbar!!.visibility = View.VISIBLE
                        mColorBlack!!.visibility = View.GONE
                        mColorWhite!!.visibility = View.GONE
                    }
                    2 -> {
                        mType = "Wing"
                        rlcolorSeekbar!!.visibility = View.GONE
                        mColorBlack!!.visibility = View.GONE
                        mColorWhite!!.visibility = View.GONE
                    }
                    3 -> {
                        mType = "Stroke"
                        rlcolorSeekbar!!.visibility = View.VISIBLE
                        mColorBlack!!.visibility = View.VISIBLE
                        mColorWhite!!.visibility = View.VISIBLE
                    }
                }
            }

            // Applies the same mapping as onPageScrolled once a page is selected, so mType and the
            // controls match the visible tab.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        mType = "Spiral"
                        rlcolorSeekbar!!.visibility = View.VISIBLE
                        mColorBlack!!.visibility = View.GONE
                        mColorWhite!!.visibility = View.GONE
                    }
                    1 -> {
                        mType = "Border"
                        rlcolorSeekbar!!.visibility = View.VISIBLE
                        mColorBlack!!.visibility = View.GONE
                        mColorWhite!!.visibility = View.GONE
                    }
                    2 -> {
                        mType = "Wing"
                        rlcolorSeekbar!!.visibility = View.GONE
                        mColorBlack!!.visibility = View.GONE
                        mColorWhite!!.visibility = View.GONE
                    }
                    3 -> {
                        mType = "Stroke"
                        rlcolorSeekbar!!.visibility = View.VISIBLE
                        mColorBlack!!.visibility = View.VISIBLE
                        mColorWhite!!.visibility = View.VISIBLE
                    }
                }
            }
        })

        // Tapping a tab moves the pager; together with TabLayoutOnPageChangeListener this keeps
        // tabs and pages in sync both ways.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mViewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Starts on page 0, which matches the initial mType of "Spiral".
        mViewPager.setCurrentItem(0, true)


        mViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mTabLayout))
    }

    /**
     * FragmentPagerAdapter stores the created fragments in the FragmentManager and calls getItem
     * only for pages that have no fragment yet.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            when (position) {
                0 -> {
                    val fragmentOverLayEffect = PlaceholderOverLayFragment()
                    // retainInstance keeps the fragment instance across configuration changes
                    // instead of recreating it.
                    fragmentOverLayEffect.retainInstance = true
                    return fragmentOverLayEffect
                }
                1 -> {
                    val fragmentBorderColor = PlaceholderBorderFragment()
                    fragmentBorderColor.retainInstance = true
                    return fragmentBorderColor
                }
                2 -> {
                    val fragmentWingsSticker = PlaceholderWingsFragment()
                    fragmentWingsSticker.retainInstance = true
                    return fragmentWingsSticker
                }
                3 -> {
                    // Hides the photo, but PlaceholderStrokeFragment.onCreateView sets it visible
                    // again when that fragment's view is built.
                    setImage.visibility = View.GONE
                    val fragmentStroke = PlaceholderStrokeFragment()
                    fragmentStroke.retainInstance = true
                    return fragmentStroke
                }
                else -> {
                    rlcolorSeekbar!!.visibility = View.GONE
                    val fragmentTabbedOverLayEffect =
                            PlaceholderOverLayFragment()
                    fragmentTabbedOverLayEffect.retainInstance = true
                    return fragmentTabbedOverLayEffect
                }
            }

        }

        // getCount() returns the number of pages available on the slider title
        override fun getCount(): Int {
            // Four pages, matching the four cases in getItem and in the page listeners.
            return 4
        }
    }

    /**
     * Page 0. It reads the adapter from the companion because a static nested class has no outer
     * activity instance.
     */
    class PlaceholderOverLayFragment : Fragment() {

        private lateinit var recyclerView: RecyclerView
        @SuppressLint("SetTextI18n")
        override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            // Each fragment shows the photo again when its view is created, undoing any earlier
            // hide.
            setImage.visibility = View.VISIBLE


            val rootView = inflater.inflate(R.layout.fragment_tabbed, container, false)
            recyclerView = rootView.findViewById(R.id.recyclerView)
            // Items scroll horizontally in one row.
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = mOverLayAdapter

            return rootView
        }
    }

    /**
     * Page 1; same layout and setup as page 0 with the border list's adapter.
     */
    class PlaceholderBorderFragment : Fragment() {
        private lateinit var recyclerView: RecyclerView

        @SuppressLint("SetTextI18n")
        override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            setImage.visibility = View.VISIBLE
            val rootView = inflater.inflate(R.layout.fragment_tabbed, container, false)
            recyclerView = rootView.findViewById(R.id.recyclerView)
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = mBorderAdapter


            return rootView
        }
    }

    /**
     * Page 2; same setup with the wing list's adapter.
     */
    class PlaceholderWingsFragment : Fragment() {
        private lateinit var recyclerView: RecyclerView
        @SuppressLint("SetTextI18n")
        override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            setImage.visibility = View.VISIBLE
            val rootView = inflater.inflate(R.layout.fragment_tabbed, container, false)
            recyclerView = rootView.findViewById(R.id.recyclerView)
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = mWingsAdapter
            return rootView
        }
    }

    /**
     * Page 3; same setup with the stroke list's adapter.
     */
    class PlaceholderStrokeFragment : Fragment() {
        private lateinit var recyclerView: RecyclerView
        @SuppressLint("SetTextI18n")
        override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            setImage.visibility = View.VISIBLE
            val rootView = inflater.inflate(R.layout.fragment_tabbed, container, false)
            recyclerView = rootView.findViewById(R.id.recyclerView)
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = mStrokeAdapter

            return rootView
        }
    }

    /**
     * Hides spiralLayout, then shows ll; when ll is spiralLayout itself, it ends up visible.
     */
    private fun viewSubButtonLayout(ll: LinearLayout) {
        spiralLayout!!.visibility = View.GONE
        ll.visibility = View.VISIBLE
    }

    /**
     * Walks the tab strip, the first child of the TabLayout, and the children of each tab view. A
     * failed cast is caught and printed.
     */
    private fun changeTabsFont(mTabLayout: TabLayout) {
        try {
            val vg = mTabLayout.getChildAt(0) as ViewGroup
            val tabsCount = vg.childCount
            for (j in 0 until tabsCount) {
                val vgTab = vg.getChildAt(j) as ViewGroup
                val tabChildsCount = vgTab.childCount
                for (i in 0 until tabChildsCount) {
                    val tabViewChild = vgTab.getChildAt(i)
                    if (tabViewChild is TextView) {
                    }
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to SuperPower.jpg in a folder named after the app
     * under the external storage root, overwriting any earlier file. Returns its file: Uri, or
     * null when opening or writing fails.
     */
    fun getImageUri(myImage: Bitmap): Uri? {
        val sdCard = Environment.getExternalStorageDirectory()
        val folder = File("$sdCard/${getString(R.string.app_name)}/")
        folder.mkdirs()

        try {
            val options =
                    BitmapFactory.Options()
            options.inSampleSize = 5
            val pathLocal = "$folder/SuperPower" + ".jpg"
            val file = File(folder, "SuperPower.jpg")
            val fos = FileOutputStream(file)
            val buffer = BufferedOutputStream(fos)
            try {
                // A NullPointerException during compress is caught, so the stream is still closed
                // and a Uri is still returned.
                myImage.compress(Bitmap.CompressFormat.JPEG, 100, buffer)
                buffer.flush()
            } catch (npo: NullPointerException) {
                npo.printStackTrace()
            }
            buffer.close()
            return Uri.fromFile(file)
        } catch (ex: java.io.FileNotFoundException) {
            ex.printStackTrace()
        } catch (ex: java.io.IOException) {
            ex.printStackTrace()
        }
        return null
    }


    /**
     * Lists stroke items. A pick loads the two stroke layers and clears the spiral pair; index 0
     * clears everything.
     */
    class StrokeAdapter(
            private var mContext: Context,
            private var mAlSpiral: ArrayList<SpiralPojo>
    ) :
            RecyclerView.Adapter<StrokeAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mItemEffectImg: AppCompatImageView = itemView.findViewById(R.id.itemeffect)
            val teffect: TextView = itemView.findViewById(R.id.teffect)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_spiral, parent, false)
            )
        }

        /**
         * Replaces the list reference and redraws every row. makeJsonObjectRequest passes the same
         * static list it has just appended to.
         */
        fun updateList(mAlSpiral: ArrayList<SpiralPojo>) {
            this.mAlSpiral = mAlSpiral
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
        override fun onBindViewHolder(holder: StrokeAdapter.ViewHolder, position: Int) {
            try {
                // adapterPosition is NO_POSITION (-1) for a holder no longer tied to an item; such
                // holders are skipped.
                if (holder.adapterPosition >= 0) {
                    // Binding any row makes the photo visible again.
                    setImage.visibility = View.VISIBLE
                    Picasso.get().load(mAlSpiral[position].getmThumbNail())
                            .placeholder(R.drawable.ic_loader).into(holder.mItemEffectImg)
                    holder.mItemEffectImg.setOnClickListener {
                        try {
                            // Index 0 is the local "none" entry; any other index shows its images.
                            if (holder.adapterPosition != 0){
                                if (rlcolorSeekbar!!.visibility == View.GONE) {
                                    rlcolorSeekbar!!.visibility = View.VISIBLE
                                }
                                // Clearing the spiral pair keeps only the stroke layers on screen.
                                setback!!.setImageResource(0)
                                setfront!!.setImageResource(0)
                                Picasso.get().load(mAlSpiral[position].getmBackImage())
                                        .placeholder(R.drawable.ic_loader).into(setbackstroke)
                                Picasso.get().load(mAlSpiral[position].getmFrontImage())
                                        .placeholder(R.drawable.ic_loader).into(setfrontstroke)

                                // The current colour is applied right away, so a new stroke keeps
                                // the tint chosen earlier (set on the views, it also holds for the
                                // images Picasso delivers later).
                                setbackstroke!!.setColorFilter(
                                        mSelectedColor,
                                        PorterDuff.Mode.MULTIPLY
                                )
                                setfrontstroke!!.setColorFilter(
                                        mSelectedColor,
                                        PorterDuff.Mode.MULTIPLY
                                )
                            } else {

                                // The "none" pick empties all four layer views and hides the
                                // slider, since there is nothing left to tint.
                                setback!!.setImageResource(0)
                                setfront!!.setImageResource(0)
                                setbackstroke!!.setImageResource(0)
                                setfrontstroke!!.setImageResource(0)
                                if (rlcolorSeekbar!!.visibility == View.VISIBLE) {
                                    rlcolorSeekbar!!.visibility = View.GONE
                                }
                            }
                            // A new touch listener is put on setback after every pick, in both
                            // branches, wired to setfront with an empty callback.
                            setback!!.setOnTouchListener(
                                FaruckSpiralMtl(
                                    true,
                                    setfront,
                                    object : FaruckSpiralMtl.OnClickSpiral{
                                        override fun onClickSpiral(value: Boolean) {
                                        }
                                    }
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(mContext, "Error" + e.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    // The label colour follows selectedPositionnn: accent for the matching row,
                    // white for all others.
                    if ((selectedPositionnn == position)) {
                        holder.teffect.setTextColor(
                                MyApplication.getInstance().resources.getColor(
                                        R.color.colorAccent
                                )
                        )
                    } else {
                        holder.teffect.setTextColor(
                                MyApplication.getInstance().resources.getColor(
                                        R.color.white
                                )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun getItemCount(): Int {
            return mAlSpiral.size
        }
    }

    /**
     * Lists wing items; a wing is a single layer drawn into setback.
     */
    class WingsAdapter(
            private var mContext: Context,
            private var mAlSpiral: ArrayList<SpiralPojo>
    ) :
            RecyclerView.Adapter<WingsAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mItemEffectImg: AppCompatImageView = itemView.findViewById(R.id.itemeffect)
            val teffect: TextView = itemView.findViewById(R.id.teffect)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_spiral, parent, false)
            )
        }

        fun updateList(mAlSpiral: ArrayList<SpiralPojo>) {
            this.mAlSpiral = mAlSpiral
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
        override fun onBindViewHolder(holder: WingsAdapter.ViewHolder, position: Int) {
            try {
                if (holder.adapterPosition >= 0) {
                    setImage.visibility = View.VISIBLE
                    Picasso.get().load(mAlSpiral[position].getmThumbNail())
                            .placeholder(R.drawable.ic_loader).into(holder.mItemEffectImg)

                    holder.mItemEffectImg.setOnClickListener {
                        try {
                            if (holder.adapterPosition != 0) {
                                if (rlcolorSeekbar!!.visibility == View.GONE) {
                                    rlcolorSeekbar!!.visibility = View.VISIBLE
                                }
                                // The wing's front image goes into setback, so the slider's Wing
                                // case, which tints only setback, reaches it.
                                Picasso.get().load(mAlSpiral[position].getmFrontImage())
                                        .placeholder(R.drawable.ic_loader).into(setback)
                                // The other three views are cleared so only the wing layer
                                // remains.
                                setfront!!.setImageResource(0)
                                setbackstroke!!.setImageResource(0)
                                setfrontstroke!!.setImageResource(0)
                            } else {
                                // The "none" pick empties all layers and hides the slider.
                                setback!!.setImageResource(0)
                                setfront!!.setImageResource(0)
                                setbackstroke!!.setImageResource(0)
                                setfrontstroke!!.setImageResource(0)
                                if (rlcolorSeekbar!!.visibility == View.VISIBLE) {
                                    rlcolorSeekbar!!.visibility = View.GONE
                                }
                            }
                            // The touch listener on setback is reinstalled after every pick.
                            setback!!.setOnTouchListener(
                                FaruckSpiralMtl(
                                    true,
                                    setfront,
                                    object : FaruckSpiralMtl.OnClickSpiral{
                                        override fun onClickSpiral(value: Boolean) {
                                        }
                                    }
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(mContext, "Error" + e.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Accent colour only for the row equal to selectedPositionnn.
                    if ((selectedPositionnn == position)) {
                        holder.teffect.setTextColor(
                                MyApplication.getInstance().resources.getColor(
                                        R.color.colorAccent
                                )
                        )
                    } else {
                        holder.teffect.setTextColor(
                                MyApplication.getInstance().resources.getColor(
                                        R.color.white
                                )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun getItemCount(): Int {
            return mAlSpiral.size
        }
    }

    /**
     * Lists the items shown on the Spiral page. A pick loads back and front into setback and
     * setfront and clears the stroke pair.
     */
    class OverLayAdapter(
            private var mContext: Context,
            private var mAlSpiral: ArrayList<SpiralPojo>
    ) :
            RecyclerView.Adapter<OverLayAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mItemEffectImg: AppCompatImageView = itemView.findViewById(R.id.itemeffect)
            val teffect: TextView = itemView.findViewById(R.id.teffect)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_spiral, parent, false)
            )
        }

        /**
         * Same refresh as the other adapters: swap the list reference, then redraw every row.
         */
        fun updateList(mAlSpiral: ArrayList<SpiralPojo>) {
            this.mAlSpiral = mAlSpiral
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
        override fun onBindViewHolder(holder: OverLayAdapter.ViewHolder, position: Int) {
            try {
                if (holder.adapterPosition >= 0) {
                    setImage.visibility = View.VISIBLE
                    Picasso.get().load(mAlSpiral[position].getmThumbNail())
                            .placeholder(R.drawable.ic_loader).into(holder.mItemEffectImg)
                    holder.mItemEffectImg.setOnClickListener {
                        try {
                            if (holder.adapterPosition != 0){
                                if (rlcolorSeekbar!!.visibility == View.GONE) {
                                    rlcolorSeekbar!!.visibility = View.VISIBLE
                                }
                                // The back image goes under the photo layer order defined by
                                // setback and the front image into setfront. Both requests run
                                // asynchronously and show ic_loader until they arrive.
                                Picasso.get().load(mAlSpiral[position].getmBackImage())
                                        .placeholder(R.drawable.ic_loader).into(setback)
                                Picasso.get().load(mAlSpiral[position].getmFrontImage())
                                        .placeholder(R.drawable.ic_loader).into(setfront)
                                // The stroke pair is cleared so that only this pair of layers
                                // remains.
                                setbackstroke!!.setImageResource(0)
                                setfrontstroke!!.setImageResource(0)
                            } else {
                                // Index 0 clears every layer and hides the slider.
                                setback!!.setImageResource(0)
                                setfront!!.setImageResource(0)
                                setbackstroke!!.setImageResource(0)
                                setfrontstroke!!.setImageResource(0)
                                if (rlcolorSeekbar!!.visibility == View.VISIBLE) {
                                    rlcolorSeekbar!!.visibility = View.GONE
                                }
                            }
                            setback!!.setOnTouchListener(
                                FaruckSpiralMtl(
                                    true,
                                    setfront,
                                    object : FaruckSpiralMtl.OnClickSpiral{
                                        override fun onClickSpiral(value: Boolean) {
                                        }
                                    }
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(mContext, "Error" + e.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    if ((selectedPositionnn == position)) {
                        holder.teffect.setTextColor(MyApplication.getInstance().resources.getColor(R.color.colorAccent))
                    } else {
                        holder.teffect.setTextColor(MyApplication.getInstance().resources.getColor(R.color.white))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Errors during binding are also logged under the "OVERLAY" tag.
                Log.d("OVERLAY", e.message.toString())
            }

        }

        override fun getItemCount(): Int {
            return mAlSpiral.size
        }
    }

    /**
     * Lists border items and behaves exactly like OverLayAdapter, writing to setback and setfront.
     */
    class BorderAdapter(
        private var mContext: Context,
        private var mAlSpiral: ArrayList<SpiralPojo>
    ) :
        RecyclerView.Adapter<BorderAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mItemEffectImg: AppCompatImageView = itemView.findViewById(R.id.itemeffect)
            val teffect: TextView = itemView.findViewById(R.id.teffect)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_spiral, parent, false)
            )
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateList(mAlSpiral: ArrayList<SpiralPojo>) {
            this.mAlSpiral = mAlSpiral
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
        override fun onBindViewHolder(holder: BorderAdapter.ViewHolder, position: Int) {
            try {
                if (holder.adapterPosition >= 0) {
                    setImage.visibility = View.VISIBLE
                    Picasso.get().load(mAlSpiral[position].getmThumbNail())
                        .placeholder(R.drawable.ic_loader).into(holder.mItemEffectImg)
                    holder.mItemEffectImg.setOnClickListener {
                        try {
                            // Any index other than the "none" entry at 0 loads both border layers.
                            if (holder.adapterPosition != 0){
                                if (rlcolorSeekbar!!.visibility == View.GONE) {
                                    rlcolorSeekbar!!.visibility = View.VISIBLE
                                }
                                Picasso.get().load(mAlSpiral[position].getmBackImage())
                                    .placeholder(R.drawable.ic_loader).into(setback)
                                Picasso.get().load(mAlSpiral[position].getmFrontImage())
                                    .placeholder(R.drawable.ic_loader).into(setfront)
                                setbackstroke!!.setImageResource(0)
                                setfrontstroke!!.setImageResource(0)
                            } else {
                                // The "none" pick clears all four layers and hides the slider.
                                setback!!.setImageResource(0)
                                setfront!!.setImageResource(0)
                                setbackstroke!!.setImageResource(0)
                                setfrontstroke!!.setImageResource(0)
                                if (rlcolorSeekbar!!.visibility == View.VISIBLE) {
                                    rlcolorSeekbar!!.visibility = View.GONE
                                }
                            }
                            setback!!.setOnTouchListener(
                                FaruckSpiralMtl(
                                    true,
                                    setfront,
                                    object : FaruckSpiralMtl.OnClickSpiral{
                                        override fun onClickSpiral(value: Boolean) {
                                        }
                                    }
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(mContext, "Error" + e.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Accent colour only for the row equal to selectedPositionnn.
                    if ((selectedPositionnn == position)) {
                        holder.teffect.setTextColor(MyApplication.getInstance().resources.getColor(R.color.colorAccent))
                    } else {
                        holder.teffect.setTextColor(MyApplication.getInstance().resources.getColor(R.color.white))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun getItemCount(): Int {
            return mAlSpiral.size
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_WRITE_EXTERNAL_PERMISSION -> {
                // Only the first result is read; a grant restarts the model chain, and a denial
                // closes the screen.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initModel()
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }

    /**
     * Created while the activity is built on the main thread, so its posts run there;
     * onActivityResult and animSetup use it.
     */
    var handler = Handler()
    /**
     * Handles the return from the activity started with request code 292, which passes its bitmaps
     * back through its static mOriginal and mMask.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 292) {
            // The work runs 100 ms later on the main thread rather than directly inside the
            // callback.
            handler.postDelayed({
                try {
                    // The old mask is recycled only when it is not the same object that is coming
                    // back, so a mask being handed back unchanged is never recycled.
                    if (mMask != null) {
                        if (!mMask!!.isRecycled) {
                            if (mMask != FaruckAdjustMaskActivity.mMask) {
                                mMask!!.recycle()
                                mMask = null
                            }
                        }
                    }

                    // Takes ownership of the returned bitmaps, then clears the other activity's
                    // fields so that only this screen refers to them.
                    mOriginal = FaruckAdjustMaskActivity.mOriginal
                    mMask = FaruckAdjustMaskActivity.mMask

                    FaruckAdjustMaskActivity.mOriginal = null
                    FaruckAdjustMaskActivity.mMask = null

                    // The merge and flash run only when the original and the mask are both present
                    // and not recycled; a null merge result clears and hides outputImgView.
                    if (mOriginal != null) {
                        if (!mOriginal!!.isRecycled) {
                            if (mMask != null) {
                                if (!mMask!!.isRecycled) {

                                    val output = animMerge(mOriginal, mMask)
                                    if (output != null && !output.isRecycled) {
                                        outputImgView.setImageBitmap(output)
                                        outputImgView.visibility = View.VISIBLE
                                        animSetup()
                                    } else {
                                        outputImgView.setImageBitmap(null)
                                        outputImgView.visibility = View.INVISIBLE
                                    }
                                }
                            }
                        }
                    }

                    // The cut-out is sized to the mask. A null mask or original throws here, and
                    // the NullPointerException catch below absorbs it, leaving both image views as
                    // they were.
                    val combined = Bitmap.createBitmap(
                            mMask!!.width, mMask!!.height,
                            Bitmap.Config.ARGB_8888)
                    val cv = Canvas(combined)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    // DST_IN keeps the pixels already drawn, scaled by the alpha of what is drawn
                    // next. A mask pixel with alpha 0 makes that pixel transparent; one with alpha
                    // 255 keeps the original pixel unchanged.
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

                    // Both bitmaps are drawn at the origin without scaling, so the cut-out lines
                    // up only where the two share the same pixel grid.
                    cv.drawBitmap(mOriginal!!, 0f, 0f, null)
                    cv.drawBitmap(mMask!!, 0f, 0f, paint)

                    paint.xfermode = null

                    // The full original goes under, the cut-out goes on top.
                    setImage.setImageBitmap(mOriginal)
                    setimg.setImageBitmap(combined)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }, 100)
        }
    }

    /**
     * Returns null when either bitmap is missing or recycled. Otherwise it draws bmp1 unchanged
     * into a new ARGB_8888 bitmap of bmp1's size, then bmp2 on top through a colour matrix.
     */
    fun animMerge(bmp1: Bitmap?, bmp2: Bitmap?): Bitmap? {
        if (bmp1 == null || bmp1.isRecycled || bmp2 == null || bmp2.isRecycled) {
            return null
        }
        val bmOverlay = Bitmap.createBitmap(bmp1.width, bmp1.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmOverlay)
        val paint = Paint()
        // Only the fourth column of the matrix is non-zero, so every output channel is a multiple
        // of bmp2's alpha alone. bmp2 is drawn as one flat colour, and a fully opaque pixel comes
        // out at half alpha (255 × 0.5 ≈ 128).
        paint.colorFilter = ColorMatrixColorFilter(
                ColorMatrix(
                        floatArrayOf(
                                0F, 0F, 0F, 0.957F, 0F,
                                0F, 0F, 0F, 0F, 0F,
                                0F, 0F, 0F, 0.69F, 0F,
                                0F, 0F, 0F, 0.5F, 0F
                        )
                )
        )
        paint.isAntiAlias = true
        canvas.drawBitmap(bmp1, 0f, 0f, null)
        canvas.drawBitmap(bmp2, 0f, 0f, paint)
        return bmOverlay
    }

    fun animSetup() {
        // If mOriginal is gone, the view is emptied and the field cleared; the animation below
        // still runs.
        if (mOriginal == null || mOriginal!!.isRecycled) {
            outputImgView.setImageBitmap(null)
            mOriginal = null
        }

        outputImgView.visibility = View.VISIBLE
        outputImgView.alpha = 0f

        // Repeat count 3 with REVERSE gives four 500 ms legs, 2000 ms in all: 0→1, 1→0, 0→1, 1→0.
        // The view ends fully transparent.
        val animator = ValueAnimator.ofFloat(0F, 1F)

        animator.duration = 500 // duration in ms
        animator.repeatCount = 3
        animator.repeatMode = ValueAnimator.REVERSE

        animator.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            outputImgView.alpha = alpha
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The view is hidden at the end, and its alpha is reset to 1 after 20 ms so the
                // next time it is shown it is fully opaque.
                outputImgView.visibility = View.INVISIBLE
                handler.postDelayed({ outputImgView.alpha = 1F }, 20)
            }
        })

        animator.start()
    }

    /**
     * Treats the Uri's path as a file path, which fits file: Uris such as those from getImageUri.
     * A null path throws because of the !!.
     */
    fun deleteUri(uri: Uri) {
        val fdelete = File(uri.path!!)
        if (fdelete.exists()) {
            if (fdelete.delete()) {
                System.out.println("file Deleted :" + uri.path!!)
            } else {
                System.out.println("file not Deleted :" + uri.path!!)
            }
        }
    }

    /**
     * Scrolls so the item sits centred. With a 1080 px wide list and a 200 px item, the offset is
     * 1080 / 2 − 200 / 2 = 440 px from the left edge.
     */
    private fun scrollToCenter(
        v: View,
        recyclerView: RecyclerView,
        linearLayoutManager: LinearLayoutManager
    ) {
        linearLayoutManager.scrollToPositionWithOffset(
            recyclerView.getChildPosition(v),
            recyclerView.width / 2 - v.width / 2
        )
    }

    /**
     * Second stage of the chain started by initModel. In the background it writes the photo out,
     * decodes a sampled copy, runs the model and builds original, mask and cropped bitmaps. On the
     * main thread it then starts request 292.
     */
    private class LoadSegmentsAsyncTask : AsyncTask<Activity, Void, List<SegmentBitmap>>() {
        lateinit var mActivity: Activity
        /**
         * The activity arrives as the first execute argument and is kept for onPostExecute and for
         * the MediaStore cleanup in delete.
         */
        override fun doInBackground(vararg params: Activity?): List<SegmentBitmap> {
            mActivity = params[0]!!

            val segments = ArrayList<SegmentBitmap>()

            // Without an application context or resources, nothing can be decoded, so the empty
            // list is returned.
            var context: Context? = GlobalContextWrapper.getContext()
            if (context == null) {

                return segments
            }

            val res = context!!.getResources()
            if (res == null) {

                return segments
            }

            val deeplabModel = DeeplabModel.getInstance()

            // The photo is written to the MediaStore to obtain a file path. The IOException thrown
            // by initImageSaving on failure ends here with an empty list.
            val originalImage = try {
                getMyUriMask(GlobalContextWrapper.getContext(), mReceivedBitmap!!)
            } catch (e: IOException) {
                e.printStackTrace()
                return segments
            }
            val origImagePath = FilePickUtils.getPath(context, originalImage)

            Logger.debug("file to mask: %s", origImagePath)

            // An empty path means nothing can be decoded; the empty list makes onPostExecute stop
            // early.
            if (TextUtils.isEmpty(origImagePath)) {

                return segments
            }

            // Portrait images use the _v dimensions and landscape or square ones the _h
            // dimensions.
            val reportedVertical = checkAndReportDimen(origImagePath)

            val reqWidth = res!!.getDimensionPixelSize(
                    if (reportedVertical)
                        R.dimen.image_width_v
                    else
                        R.dimen.image_width_h)
            val reqHeight = res.getDimensionPixelSize(
                    if (reportedVertical)
                        R.dimen.image_height_v
                    else
                        R.dimen.image_height_h)

            Logger.debug("display image dimen: [%d x %d]", reqWidth, reqHeight)

            // A null decode returns the empty list, so all three entries appear together or none
            // does.
            val originalBitmap = decodeBitmapFromFile(origImagePath,
                    reqWidth, reqHeight) ?: return segments

            segments.add(SegmentBitmap(R.string.label_original,
                    originalBitmap))

            val origWidth = originalBitmap.width
            val origHeight = originalBitmap.height

            Logger.debug("decoded file dimen: [%d x %d]", origWidth, origHeight)

            // Scales the longer side to the model's input size. If inputSize were 500 and the
            // bitmap 1000 × 750, ratio = 0.5 and the target is 500 × 375.
            val ratio = deeplabModel.inputSize.toFloat() /
                    Math.max(originalBitmap.width, originalBitmap.height)
            val targetW = Math.round(origWidth * ratio)
            val targetH = Math.round(origHeight * ratio)

            Logger.debug("resize bitmap: ratio = %f, [%d x %d] -> [%d x %d]",
                    ratio,
                    origWidth, origHeight,
                    targetW, targetH)

            val resizedBitmap = ImageUtils.tfResizeBilinear(originalBitmap,
                    targetW, targetH)

            val maskBitmap = deeplabModel.segment(resizedBitmap)

            val maskForOriginalBitmap: Bitmap?
            if (maskBitmap != null) {
                // Cuts the centred targetW × targetH region out of the mask. For a 500 × 500 mask
                // and a 500 × 375 target, the offsets are (0, 62) because integer division drops
                // the half pixel.
                val maskScaledBitmap = BitmapUtils.createClippedBitmap(maskBitmap,
                        (maskBitmap.width - targetW) / 2, (maskBitmap.height - targetH) / 2,
                        targetW, targetH)

                // Scales the mask back to the decoded bitmap's size so it lines up pixel for pixel
                // in cropBitmapWithMask.
                maskForOriginalBitmap = BitmapUtils.scaleBitmap(maskScaledBitmap, origWidth, origHeight)

                segments.add(SegmentBitmap(R.string.label_mask, maskForOriginalBitmap))
            } else {

                // Without a mask, the mask entry holds null and cropBitmapWithMask returns null,
                // but all three entries are still added.
                maskForOriginalBitmap = null
                segments.add(SegmentBitmap(R.string.label_mask, maskBitmap as Bitmap?))
            }

            val croppedBitmap = cropBitmapWithMask(originalBitmap, maskForOriginalBitmap)
            segments.add(SegmentBitmap(R.string.label_cropped, croppedBitmap))


            // Removes the temporary image file at origImagePath; its pixels are already decoded in
            // memory.
            val file = File(origImagePath)
            file.delete()
            return segments
        }

        /**
         * Runs on the main thread. The load bar and crop button are released before the size
         * check, so the screen is unblocked even when segmentation produced nothing.
         */
        override fun onPostExecute(segments: List<SegmentBitmap>?) {
            super.onPostExecute(segments)

            mLlloadBarItem!!.visibility = View.GONE
            mCrop.isClickable = true
            // Indexes 0, 1 and 2 are read by position: original, mask, cropped. doInBackground
            // adds all three or, when it stops early, none, and then nothing is loaded.
            if (segments == null || segments.size < 3) return
            mOriginal = segments[0].bitmap
            mMask = segments[1].bitmap
            mCropped = segments[2].bitmap

            // Loads the same default front and back spiral images as the second local entry of
            // mAlSpiral.
            Picasso.get().load(
                Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" +
                    R.drawable.back1_spiral)
                        .toString()
                )
                    .placeholder(R.drawable.ic_loader)
                    .into(setback)

            Picasso.get().load(
                Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" +
                    R.drawable.front1_spiral)
                        .toString()
                )
                    .placeholder(R.drawable.ic_loader).into(setfront)

            // Installs the same setback touch listener as the adapters do after a pick.
            setback!!.setOnTouchListener(
                FaruckSpiralMtl(
                    true,
                    setfront,
                    object : FaruckSpiralMtl.OnClickSpiral {
                        override fun onClickSpiral(value: Boolean) {
                        }
                    }
                )
            )

            // Starts request 292 from the activity passed to execute, so that activity's
            // onActivityResult receives the adjusted bitmaps.
            FaruckAdjustMaskActivity.mOriginal = mOriginal
            FaruckAdjustMaskActivity.mMask = mMask
            val intent = Intent(mActivity, FaruckAdjustMaskActivity::class.java)
            intent.putExtra("From","fromSpiral")
            mActivity.startActivityForResult(intent, 292)

        }

        /**
         * Bounds-only decode, so no pixels are allocated. For an unreadable file both sizes are
         * −1, h > w is false and landscape is assumed; an empty path also gives false.
         */
        private fun checkAndReportDimen(filePath: String?): Boolean {
            if (TextUtils.isEmpty(filePath)) {
                return false
            }

            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, opts)

            val w = opts.outWidth
            val h = opts.outHeight

            Logger.debug("original image dimen: %d x %d", w, h)

            return h > w
        }

        /**
         * Same DST_IN masking as in onActivityResult. Returns null when either input is missing or
         * the original has no area, otherwise a new ARGB_8888 bitmap of the original's size.
         */
        private fun cropBitmapWithMask(original: Bitmap?, mask: Bitmap?): Bitmap? {
            if (original == null
                    || mask == null) {
                return null
            }

            val w = original.width
            val h = original.height
            if (w <= 0
                    || h <= 0) {
                return null
            }

            val result = Bitmap.createBitmap(w, h,
                    Bitmap.Config.ARGB_8888)
            val cv = Canvas(result)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            cv.drawBitmap(original, 0f, 0f, null)
            cv.drawBitmap(mask, 0f, 0f, paint)

            paint.xfermode = null

            return result
        }

        /**
         * From Android Q on, the bitmap is stored through initImageSaving; before that it goes
         * through insertImage, and the Uri parsed from the returned string is handed back.
         */
        fun getMyUriMask(inContext: Context, inImage: Bitmap): Uri? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return initImageSaving(inContext, inImage)
            }
            val bytes = ByteArrayOutputStream()
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
            var returnUri = Uri.parse(path)
            val file = File(path)
            delete(mActivity, file)
            return returnUri
        }

        /**
         * Called only from getMyUriMask on Q or later, so both SDK checks inside always pass on
         * that path. The row is inserted with IS_PENDING 1, which keeps it hidden from other apps
         * until the finally block sets it to 0.
         */
        private fun initImageSaving(inContext: Context, bitmap : Bitmap): Uri? {
            val path = Environment.DIRECTORY_PICTURES

            val contentValues = ContentValues()
            // The current time in milliseconds serves as the display name.
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis().toString())
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, path)
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
            }

            val resolver = inContext.contentResolver
            val uri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            try {
                if (uri == null) {
                    throw IOException("Failed to create new MediaStore record")
                }

                val stream: OutputStream? = resolver.openOutputStream(uri)

                if (stream == null) {
                    throw IOException("Failed to get output stream.")
                }

                // compress returns false when encoding fails; this is turned into an IOException
                // so the row is removed. The stream is closed either way.
                stream.use {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)) {
                        throw IOException("Failed to save bitmap.")
                    }
                }
                return uri
            } catch (e: IOException) {
                if (uri != null) {
                    // Don't leave an orphan entry in the MediaStore
                    resolver.delete(uri, null, null)
                }
                // Wraps and rethrows, so the caller sees a failure even after the row has been
                // removed.
                throw IOException(e)
            } finally {
                // Runs after both success and failure, clearing the pending flag for any row that
                // was created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    if (uri != null) resolver.update(uri, contentValues, null, null)
                }
            }
        }

        /**
         * Two passes: the first reads only the bounds, then the sample size is chosen and the
         * second pass decodes the pixels. Returns null for an empty path or an undecodable file.
         */
        fun decodeBitmapFromFile(filePath: String?,
                                             reqWidth: Int, reqHeight: Int): Bitmap? {
            if (TextUtils.isEmpty(filePath)) {

                return null
            }

            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, opts)

            opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight)

            opts.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(filePath, opts)
        }

        /**
         * Example: a 4000 × 3000 image with a 1280 × 720 request gives halves of 2000 × 1500. The
         * loop doubles to 2 because 2000 ≥ 1280 and 1500 ≥ 720, then stops at 1000 < 1280, so the
         * image is decoded at 2000 × 1500.
         */
        fun calculateInSampleSize(
                options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
            // Raw height and width of image
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1

            if (height > reqHeight || width > reqWidth) {

                val halfHeight = height / 2
                val halfWidth = width / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (halfHeight / inSampleSize >= reqHeight
                        && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }

            return inSampleSize
        }


        /**
         * Deletes the MediaStore file rows whose DATA column equals the file's absolute path,
         * tries once more if the file still exists, and returns whether the file is gone.
         */
        fun delete(context: Context, file: File): Boolean {
            val where = MediaStore.Images.Media.DATA + "=?"
            val selectionArgs = arrayOf<String>(file.absolutePath)
            val contentResolver = context.contentResolver
            val filesUri = MediaStore.Files.getContentUri("external")

            contentResolver.delete(filesUri, where, selectionArgs)

            if (file.exists()) {
                contentResolver.delete(filesUri, where, selectionArgs)
            }
            return !file.exists()
        }
    }

    /**
     * The load bar is shown before the chain starts, so crop and save stay blocked until
     * LoadSegmentsAsyncTask finishes. Called from onCreate and again after a permission grant.
     */
    private fun initModel() {
        mLlloadBarItem!!.visibility = View.VISIBLE
        InitializeModelAsyncTask().execute(this)
    }

    /**
     * First stage of the chain: it initialises the model off the main thread, then hands the same
     * activity to LoadSegmentsAsyncTask.
     */
    private class InitializeModelAsyncTask : AsyncTask<Activity, Void, Boolean>() {
        lateinit var mActivity: Activity
        override fun doInBackground(vararg params: Activity?): Boolean {
            mActivity = params[0]!!

            // The model comes from DeeplabModel.getInstance(), and segmentation in the next task
            // uses that same instance.
            val ret = DeeplabModel.getInstance().initialize(GlobalContextWrapper.getContext())

            Logger.debug("initialize deeplab model: %s", ret)

            return ret
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // Only a successful initialisation starts segmentation; otherwise a toast appears.
            if (result!!) {
                LoadSegmentsAsyncTask().execute(mActivity)
            } else {
                Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Looks up the first "AppXML" row whose refCode matches. It fetches only the jsonFile and
     * jsonChangeTag keys and passes the file's URL to makeJsonObjectRequest. The mType parameter
     * shadows the activity's field and only names the category.
     */
    fun loadSpiral(mRefCode : Int, mType : String) {
        try{
            val query = ParseQuery.getQuery<ParseObject>("AppXML")
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"))
            query.whereEqualTo("refCode", mRefCode)
            // Runs when the query finishes. A non-null error, including no matching row, ends the
            // lookup silently.
            query.getFirstInBackground(GetCallback<ParseObject> { appXml, e ->
                if (e == null) {
                    try {
                        try {
                            // A missing or non-file jsonFile throws here, and the inner catch
                            // absorbs it.
                            val jsonFile = appXml["jsonFile"] as ParseFile
                            if(isNetworkAvailable()) {
                                makeJsonObjectRequest(jsonFile.getUrl()!!, mType)
                            }else{
                                Toast.makeText(this@SpiralActivity, "Please enable internet for more!", Toast.LENGTH_SHORT).show()
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            })
        } catch(e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the category JSON. It reads a base "imageUrl" and an array named after the
     * lowercased category, and turns each element into a SpiralPojo whose URLs are the base
     * followed by the element's relative paths.
     */
    private fun makeJsonObjectRequest(
        jsonUrl: String,
        mType: String
    ) {
        val req = JsonObjectRequest(
            Request.Method.GET, jsonUrl, null,
            { response ->
                Log.d(TAG, response.toString())
                try {
                    // A fixed substring in the base URL is swapped for another before any item URL
                    // is built from it.
                    val mImgUrl = response.getString("imageUrl").replace("acmestudio","brightcanvas")
                    // "Border" becomes the key "border", "Wing" becomes "wing", and so on; a
                    // missing array throws JSONException.
                    val effectType: String = mType.lowercase(Locale.getDefault())
                    val jArrCategory: JSONArray = response.getJSONArray(effectType)
                    for (i in 0 until jArrCategory.length()) {
                        val pojo = SpiralPojo()
                        val jObj: JSONObject = jArrCategory.getJSONObject(i)
                        // Each field is optional; a missing key leaves that field of the pojo
                        // unset.
                        if (jObj.has("thumbnail")) {
                            pojo.setmThumbNail(mImgUrl + jObj.getString("thumbnail"))

                        }
                        if (jObj.has("assets")) {
                            val jObjAssets: JSONObject = jObj.getJSONObject("assets")
                            if (jObjAssets.has("frontSpiral")) {
                                pojo.setmFrontImage(mImgUrl + jObjAssets.getString("frontSpiral"))

                            }
                            if (jObjAssets.has("backSpiral")) {
                                pojo.setmBackImage(mImgUrl + jObjAssets.getString("backSpiral"))
                            }
                        }
                        // New entries are appended after the local ones, so the "none" entry stays
                        // at index 0 where the adapters expect it.
                        when (mType) {
                            "Spiral" -> mAlSpiral.add(pojo)
                            "Border" -> mAlBorder.add(pojo)
                            "Wing" -> mAlWing.add(pojo)
                            "Stroke" -> mAlStroke.add(pojo)
                        }
                    }
                    // The refresh is posted to the UI thread, since RecyclerView adapters may only
                    // be notified there.
                    runOnUiThread {
                        when (mType) {
                            "Spiral" -> mOverLayAdapter.updateList(mAlSpiral)
                            "Border" -> mBorderAdapter.updateList(mAlBorder)
                            "Wing" -> mWingsAdapter.updateList(mAlWing)
                            "Stroke" -> mStrokeAdapter.updateList(mAlStroke)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            { error -> VolleyLog.d(TAG, "Error: " + error.message) })
        // The request goes through the application-wide queue held by MyApplication.
        MyApplication.getInstance()!!.addToRequestQueue(req)
    }

    override fun onDestroy() {
        try {
            // The lists are static and outlive this activity, while onCreate appends to them.
            // Clearing them keeps the next launch from showing every entry twice.
            mAlSpiral.clear()
            mAlBorder.clear()
            mAlWing.clear()
            mAlStroke.clear()
            mOverLayAdapter
            mBorderAdapter
            mWingsAdapter
            mStrokeAdapter
            // Frees the bitmaps held in the companion before the activity goes away.
            mOriginal!!.recycle()
            mMask!!.recycle()
            mCropped!!.recycle()
            mReceivedBitmap!!.recycle()
        } catch (e : Exception) {
            e.printStackTrace()
        }
        // The superclass call comes last, after the shared state is released.
        super.onDestroy()
    }
}
