/*
 * Shows a picked or captured photo under a fixed crop overlay, lets the user zoom, pan and rotate
 * it, and returns the covered region as a PNG file URI. Callers launch it through the companion
 * factories; setupViews loads the image with Glide, whose ready callback records the orientation
 * and schedules postInitScale to fit the image to the overlay. The confirm button maps the overlay
 * back into image pixels through the view's image matrix, while back navigation returns RESULT_OK
 * with a flag separating the camera and gallery flows.
 */
package si.garratia.impactwrap.oneplatform.ui.main.me

import app.analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import config.TestBuild
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ui.binding.PhotoViewerBinding
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import injection.InjectionSupport
import javax.inject.Inject
import bugreport.interaction.InteractionRecorder as UserLog
import app.res.ColorIds
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.R
import androidx.core.content.ContextCompat
import app.ui.android.setStatusBarAppearance
import app.util.createProfilePhotoFile
import app.util.getParcelableExtraCompat
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min

class CropImageActivity : BaseBindingActivity<PhotoViewerBinding>(), HasParams {

    /**
     * Filled by InjectionSupport.inject in onCreate, which runs before super.onCreate.
     */
    @Inject
    override lateinit var userLog: UserLog

    @Inject
    override lateinit var analytics: Analytics

    @Inject
    override lateinit var testBuild: TestBuild

    @Inject
    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    @Inject
    override lateinit var eventListIntent: EventListIntent

    override fun getScreenEvent() =
        ScreenEvent.CropImageOpen

    /**
     * Set from the loaded image's intrinsic size; only postInitScale reads it.
     */
    private var isLandscape = false

    /**
     * Posted so overlay size and position are known. Pads the view above and below by the
     * overlay's top offset, then scales so the image's shorter side spans the overlay width; with
     * fitWidth and isLandscape false it multiplies by longer side over overlay width. Example:
     * overlay 1000 wide, image 2000x3000, fitWidth: 1000/2000 = 0.5, times 3000/1000 = 3, gives
     * 1.5 and a scale range of 1.5, 3.5, 5.5.
     */
    private fun postInitScale(binding: PhotoViewerBinding, fitWidth: Boolean) {
        binding.photoView.post {
            val paddingVertical = binding.overlay.y.toInt()
            binding.photoView.setPadding(0, paddingVertical, 0, paddingVertical)
            val imageDrawableHeight =
                binding.photoView.drawable.intrinsicHeight
            val imageDrawableWidth = binding.photoView.drawable.intrinsicWidth
            var initScale = binding.overlay.width.toFloat() /
                    min(imageDrawableWidth, imageDrawableHeight)
            // If height is bigger than width, we need to also stretch a little to fill up by height
            if (!isLandscape && fitWidth) {
                val stretchRatio =
                    max(imageDrawableHeight, imageDrawableWidth).toFloat() /
                            binding.overlay.width.toFloat()
                initScale *= stretchRatio
            }

            binding.photoView.setScaleRange(
                initScale,
                initScale + 2,
                initScale + 4
            )
            binding.photoView.scale = initScale
        }
    }

    private fun isCropShare(): Boolean {
        return intent?.extras?.getBoolean(CropImageActivity.CROP_SHARE_PHOTO) ?: false
    }

    private fun setupViews() {
        val binding =
            binding<PhotoViewerBinding>()

        intent.getParcelableExtraCompat(
            CropImageActivity.IMAGE_URI,
            Uri::class.java
        )?.let { imageUri ->
            Glide.with(this)
                .load(imageUri)
                .listener(object : RequestListener<Drawable> {
                    // Returning false leaves the failure to Glide; no scaling is scheduled.
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable>,
                        isFirstResource: Boolean
                    ) = false

                    // Returning false lets Glide still put the drawable into photoView, and the
                    // posted postInitScale then measures that drawable.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        isLandscape =
                            resource.intrinsicWidth > resource.intrinsicHeight
                        postInitScale(binding, false)
                        return false
                    }
                })
                .into(binding.photoView)
        }

        // Confirms the crop: converts the overlay into image pixels using the view's current scale
        // and translation, copies that region and returns it as a file.
        binding.retryButton.setOnClickListener {
            // Does nothing until an image has loaded.
            val drawable = binding.photoView.drawable ?: return@setOnClickListener
            val rawPhotoMatrix = FloatArray(9)
            binding.photoView.imageMatrix.getValues(rawPhotoMatrix)

            // Matrix values are row-major, so indices 0, 2 and 5 are x scale, x translation and y
            // translation; both axes use the x scale.
            val xOffset = rawPhotoMatrix[2]
            val scale = rawPhotoMatrix[0]
            val yOffset = rawPhotoMatrix[5] / scale

            // Overlay size over scale gives the crop size in image pixels, e.g. a 600 px overlay
            // at scale 2 covers 300 image pixels.
            val size =
                (binding.overlay.width / rawPhotoMatrix[0]).toInt()

            val sizeHeight =
                (binding.overlay.height.toFloat() / rawPhotoMatrix[0]).toInt()

            val result = Bitmap.createBitmap(
                size,
                sizeHeight,
                Bitmap.Config.ARGB_8888
            )

            // Negated translation over scale is the image pixel at the view's edge, clamped to 0
            // when the image starts inside the view; e.g. xOffset -100 at scale 2 gives 50.
            val targetX =
                max((xOffset / scale).toInt() * -1, 0)

            val targetY =
                max(yOffset.toInt() * -1, 0)

            val fullBitmap = drawable.toBitmap()
            // Width and height are clamped so the region never runs past the image: size 300 at
            // targetX 50 on a 320-wide image copies 270 columns.
            val bitmapPart = Bitmap.createBitmap(
                fullBitmap,
                targetX,
                targetY,
                min(size, drawable.intrinsicWidth - targetX),
                min(sizeHeight, drawable.intrinsicHeight - targetY)
            )

            val canvas = Canvas(result)

            // Centres the region in the result, so a smaller region leaves transparent margins;
            // 270 columns in a 300-wide result start at x 15.
            canvas.drawBitmap(
                bitmapPart,
                ((result.width * 0.5) - bitmapPart.width * 0.5).toFloat(),
                ((result.height * 0.5) - bitmapPart.height * 0.5).toFloat(),
                null
            )
            // createBitmap can return its source when the region is the whole bitmap, so only a
            // separate copy is recycled.
            if (bitmapPart !== fullBitmap) {
                bitmapPart.recycle()
            }

            val imageFile = createProfilePhotoFile(this)
            FileOutputStream(imageFile).let {
                result
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
                it.close()
            }

            val data = Intent()
            data.putExtra(
                CropImageActivity.CROPPED_IMAGE_URI,
                Uri.fromFile(imageFile)
            )
            setResult(RESULT_OK, data)
            finish()
        }

        // Routes through the dispatcher so backPressCallback sets the cancel result.
        binding.thumbnail.setOnClickListener {
            onBackPressed()
        }

        // Each tap rotates the shown image 90 degrees clockwise into a new bitmap and rescales it
        // with fitWidth on, since width and height have swapped.
        binding.container.setOnClickListener {
            val drawable = binding.photoView.drawable ?: return@setOnClickListener
            val matrix = Matrix()
            matrix.postRotate(90F)
            val sourceBitmap = drawable.toBitmap()
            val rotatedBitmap = Bitmap.createBitmap(
                sourceBitmap,
                0,
                0,
                sourceBitmap.width,
                sourceBitmap.height,
                matrix,
                true
            )

            binding.photoView.setImageBitmap(rotatedBitmap)
            binding.photoView.scaleType = ImageView.ScaleType.CENTER_INSIDE

            postInitScale(binding, true)
        }

        // Share crops use a wide overlay with a 191:100 width-to-height ratio.
        if (isCropShare()) {
            binding.overlay.setBackgroundResource(R.drawable.crop_overlay_background)
            val layoutParams = binding.overlay.layoutParams
            (layoutParams as ConstraintLayout.LayoutParams)
                .dimensionRatio = "191:100"
        }
    }

    /**
     * Back is reported as RESULT_OK with TAKE_PHOTO_CANCELED when launched from the camera and
     * GALLERY_CANCELED otherwise, so callers must check these extras, not the result code.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val resultIntent = Intent()
            if (intent.extras?.getBoolean(
                    CropImageActivity.TAKE_PHOTO
                ) == true
            ) {
                resultIntent.putExtra(
                    CropImageActivity.TAKE_PHOTO_CANCELED,
                    true
                )
            } else {
                resultIntent.putExtra(
                    CropImageActivity.GALLERY_CANCELED,
                    true
                )
            }
            setResult(
                Activity.RESULT_OK,
                resultIntent
            )

            // Disabling first lets the re-dispatched back press reach the default handling instead
            // of this callback again.
            isEnabled =
                false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must be set before setupViews, which reads it.
        InjectionSupport.inject(this)
        super.onCreate(savedInstanceState)
        setBinding(PhotoViewerBinding.inflate(layoutInflater))
        setContentView(binding<PhotoViewerBinding>().root)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        setStatusBarAppearance(
            ContextCompat.getColor(this, ColorIds.statusBarColor),
            true
        )
        setupViews()
    }

    /**
     * Launch keys are private, so intents come from the two factories; result keys are public for
     * the caller.
     */
    companion object {
        private const val IMAGE_URI =
            "image_uri"
        private const val TAKE_PHOTO =
            "takePhoto"
        private const val CROP_SHARE_PHOTO = "crop_share_image"
        const val CROPPED_IMAGE_URI = "cropped_image"
        const val TAKE_PHOTO_CANCELED = "take_photo_canceled"
        const val GALLERY_CANCELED = "gallery_canceled"

        fun createIntent(
            context: Context,
            imageUri: Uri,
            launchedFromCamera: Boolean
        ): Intent {
            return Intent(
                context,
                CropImageActivity::class.java
            ).apply {
                putExtra(IMAGE_URI, imageUri)
                putExtra(
                    TAKE_PHOTO,
                    launchedFromCamera
                )
            }
        }

        /**
         * Same as createIntent plus CROP_SHARE_PHOTO, which switches setupViews to the share
         * overlay.
         */
        fun createShareIntent(
            context: Context,
            imageUri: Uri,
            launchedFromCamera: Boolean
        ): Intent {
            return Intent(
                context,
                CropImageActivity::class.java
            ).apply {
                putExtra(IMAGE_URI, imageUri)
                putExtra(CROP_SHARE_PHOTO, true)
                putExtra(
                    TAKE_PHOTO,
                    launchedFromCamera
                )
            }
        }
    }
}
