/*
 * Shows an inline loader or an error with a title, message, icon and one action button, all
 * inflated from a single binding that is attached to this FrameLayout. Colors come from styled
 * attributes and fall back to defaults. setError maps the exception type to an ErrorType and
 * decides whether the action button is shown. setLoading trades the button for the loader while
 * work is running. A click on the button is passed to actionClickListener.
 */
package si.garratia.impactwrap.common.view.errors

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import api.error.LocationUnavailableException
import api.error.ServiceException
import app.res.ColorIds
import com.google.firebase.firestore.FirebaseFirestoreException
import databinding.InlineErrorBinding
import app.errordialog.ErrorType
import network.NetworkException
import app.resources2.ScreenStyle
import viewext.InlineErrorStyleable
import java.net.UnknownHostException

/**
 * A view that shows an inline loader or one of the possible error messages.
 *
 * A single view has an inline loader, title, message, icon and an action button.
 */
class InlineErrorView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Used for inflation from XML, where no default style attribute is given, so 0 is passed.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Called on each action button click; while it is null, clicks do nothing.
     */
    var actionClickListener: (() -> Unit)? = null

    /**
     * Attached to this view on inflation; the property must be declared above init because
     * initializers run in order and init already uses it.
     */
    val binding: InlineErrorBinding =
        InlineErrorBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Attributes that are missing fall back to the given default resource ids before
        // ContextCompat resolves them to colors.
        context.obtainStyledAttributes(
            attrs,
            InlineErrorStyleable.STYLEABLE,
            defStyleAttr,
            0
        ).also {
            binding.title.setTextColor(
                ContextCompat.getColor(
                    context, it.getResourceId(
                        InlineErrorStyleable.TITLE_COLOR,
                        ScreenStyle.DEFAULT
                    )
                )
            )

            binding.message.setTextColor(
                ContextCompat.getColor(
                    context, it.getResourceId(
                        InlineErrorStyleable.MESSAGE_COLOR,
                        ScreenStyle.DEFAULT
                    )
                )
            )

            val actionTextColor = ContextCompat.getColor(
                context,
                it.getResourceId(
                    InlineErrorStyleable.ACTION_TEXT_COLOR,
                    ColorIds.DEFAULT_COLOR
                )
            )
            val actionTintColor = ContextCompat.getColor(
                context,
                it.getResourceId(InlineErrorStyleable.ACTION_TINT, ScreenStyle.DEFAULT)
            )
            // Recycled only after every attribute has been read, because the array must not be
            // used afterwards.
            it.recycle()
            binding.actionButton.setOnClickListener(::onActionClick)
            binding.actionButton.backgroundTintList = ColorStateList.valueOf(actionTintColor)
            binding.actionButton.setTextColor(actionTextColor)
        }
    }

    fun setLoading(isLoading: Boolean) {
        // For example, a gone button with isLoading true returns here and changes nothing. A call
        // with false always goes on and hides the loader.
        if (isLoading && binding.actionButton.isGone) {
            // A hidden action button stays hidden and no loader is shown in its place.
            return
        }

        binding.inlineLoader.isVisible = isLoading
        // isInvisible keeps the button's layout space while the loader shows. A gone button is
        // left gone, so an error without an action stays without one.
        if (!binding.actionButton.isGone) {
            binding.actionButton.isInvisible = isLoading
        }
    }

    fun setError(exception: Throwable) {
        if (exception is NetworkException || exception is UnknownHostException ||
            exception is FirebaseFirestoreException
        ) {
            // setErrorType hides the button, so it is shown again afterwards. Network-type errors
            // are the only case that offers the action.
            setErrorType(ErrorType.NETWORK_ERROR)
            binding.actionButton.isVisible = true
        } else if (exception is LocationUnavailableException) {
            setErrorType(ErrorType.LOCATION_NOT_AVAILABLE)
            binding.actionButton.isVisible = false
        } else if (exception is ServiceException) {
            // Service errors are split by their error code and do not fall through to the generic
            // branch.
            handleApiError(exception)
        } else {
            setErrorType(ErrorType.SOMETHING_WRONG)
            binding.actionButton.isVisible = false
        }
    }

    private fun handleApiError(exception: ServiceException) {
        when (exception.errorCode) {
            "RESOURCE_NOT_FOUND" -> {
                setErrorType(ErrorType.WORKOUT_NOT_FOUND)
                binding.actionButton.isVisible = false
            }
            "SELF_CHECK_IN_PROHIBITED" -> {
                setErrorType(
                    if (exception.errorMessage == "Session with given checkin id was not found.") {
                        ErrorType.SELF_CHECK_IN_PROHIBITED_MISSING_SESSION
                    } else {
                        ErrorType.SELF_CHECK_IN_PROHIBITED
                    }
                )
                binding.actionButton.isVisible = false
            }
            else -> {
                setErrorType(ErrorType.SOMETHING_WRONG)
                binding.actionButton.isVisible = false
            }
        }
    }

    /**
     * The action button is always hidden here, so a caller that wants it must show it after this
     * call, as setError does.
     */
    fun setErrorType(type: ErrorType) {
        binding.title.setText(type.titleRes)
        binding.message.setText(type.messageRes)
        binding.icon.setImageResource(type.iconRes)
        binding.actionButton.isVisible = false
    }

    /**
     * The unused view parameter lets the function reference match the View.OnClickListener
     * signature.
     */
    private fun onActionClick(view: View) {
        actionClickListener?.invoke()
    }
}
