/*
 * Lets a user send feedback made of name, phone, e-mail, comment and an optional image, with
 * FeedbackActivity as the view half of a presenter pair. onCreate builds FeedbackBinding by hand
 * and hands control to FeedbackPresenterImpl, whose start call is followed here by setupViews and
 * setupTranslations, in that order, since the latter reads fields the former sets. setupViews
 * prefills fields from AppSession and wires the listeners; submit sends the field texts and
 * imageFile to the presenter. The presenter answers through the show methods, and image picking
 * goes through a runtime permission check before the picker opens.
 */
package com.ixravel.feedback

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import appbar.ToolbarBinding
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerLauncher
import com.nguyenhoanglam.imagepicker.ui.imagepicker.registerImagePicker
import com.ixravel.base.BaseActivity
import com.twelvehungrymen.android.R
import session.AppSession
import session.PriceFormatter
import feedback.FeedbackPresenter
import feedback.FeedbackPresenterImpl
import feedback.FeedbackView
import views.FeedbackBinding
import androidx.viewbinding.ViewBindings
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import java.util.Locale
import java.util.Random

/**
 * Works as the FeedbackView for the presenter: it gathers input, forwards it on submit, and shows
 * the field errors and dialogs the presenter reports.
 */
class FeedbackActivity : BaseActivity(), FeedbackView {

    lateinit var binding : FeedbackBinding
    private lateinit var feedbackPresenter : FeedbackPresenter
    private lateinit var back: MaterialButton
    private lateinit var title: TextView
    /**
     * Compressed copy of the picked image; null means no image, and this exact value is what
     * submit passes to the presenter.
     */
    var imageFile: File? = null
    // Android 13 and later grant images through READ_MEDIA_IMAGES; READ_EXTERNAL_STORAGE is never granted there
    private val readImagesPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    // Stores the picked image as a compressed cache file and shows its preview
    private val imagePickerLauncher: ImagePickerLauncher = registerImagePicker { images ->
        if (images.isNotEmpty()) {
            // ImageDecoder exists only from API 28 (P), so older devices fall back to the
            // MediaStore decoder; only the first picked image is used.
            val bitmap : Bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, images[0].uri))
            } else {
                MediaStore.Images.Media.getBitmap(contentResolver, images[0].uri)
            }

            // createTempFile adds a unique part between the prefix and suffix, so each pick writes
            // a new file in the app cache and replaces the previous reference.
            imageFile = File.createTempFile("IMG_", ".jpg", this.cacheDir)
            FileOutputStream(imageFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out)
            }

            // The bitmap is freed once it is written, so the preview below loads the image again
            // from its URI instead of reusing the bitmap.
            bitmap.recycle()

            Glide.with(this).load(images[0].uri).into(binding.image)
            binding.imageContainer.visibility = View.VISIBLE
            binding.imageEmptyContainer.visibility = View.GONE
        }
    }

    /**
     * Builds the binding by looking up each view of activity_feedback, then creates and starts the
     * presenter; setContentView must run before the presenter starts, because later setup reads
     * views through binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_feedback, null, false)

        // Every view of the layout is required; a missing one fails with its resource name
        val addImageLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.add_image_label)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.add_image_label))
        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(rootView, R.id.appBarLayout)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.appBarLayout))
        val collapsingToolbarLayout = ViewBindings.findChildViewById<CollapsingToolbarLayout>(rootView, R.id.collapsing_toolbar_layout)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.collapsing_toolbar_layout))
        val comment = ViewBindings.findChildViewById<EditText>(rootView, R.id.comment)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.comment))
        val commentContainer = ViewBindings.findChildViewById<CardView>(rootView, R.id.comment_container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.comment_container))
        val commentError = ViewBindings.findChildViewById<TextView>(rootView, R.id.comment_error)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.comment_error))
        val commentLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.comment_label)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.comment_label))
        val container = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.container))
        val delete = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.delete)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.delete))
        val fullName = ViewBindings.findChildViewById<EditText>(rootView, R.id.full_name)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.full_name))
        val fullNameContainer = ViewBindings.findChildViewById<CardView>(rootView, R.id.full_name_container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.full_name_container))
        val fullNameError = ViewBindings.findChildViewById<TextView>(rootView, R.id.full_name_error)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.full_name_error))
        val fullNameLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.full_name_label)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.full_name_label))
        val image = ViewBindings.findChildViewById<ImageView>(rootView, R.id.image)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.image))
        val imageEmptyContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.image_empty_container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.image_empty_container))
        val imgContainer = ViewBindings.findChildViewById<CardView>(rootView, R.id.img_container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.img_container))
        // The layout root itself must be a ConstraintLayout; this cast throws ClassCastException
        // if it is not.
        val root = rootView as ConstraintLayout
        val message = ViewBindings.findChildViewById<TextView>(rootView, R.id.message)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.message))
        val phoneNumber = ViewBindings.findChildViewById<EditText>(rootView, R.id.phone_number)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.phone_number))
        val phoneNumberContainer = ViewBindings.findChildViewById<CardView>(rootView, R.id.phone_number_container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.phone_number_container))
        val phoneNumberError = ViewBindings.findChildViewById<TextView>(rootView, R.id.phone_number_error)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.phone_number_error))
        val phoneNumberLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.phone_number_label)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.phone_number_label))
        val submit = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.submit)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.submit))
        val toolbarView = ViewBindings.findChildViewById<View>(rootView, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.toolbar))

        // These toolbar children are checked for presence but not kept; setupViews looks up back,
        // cart and title again by id.
        ViewBindings.findChildViewById<MaterialButton>(toolbarView, R.id.action)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.action))
        ViewBindings.findChildViewById<MaterialButton>(toolbarView, R.id.back)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.back))
        ViewBindings.findChildViewById<ConstraintLayout>(toolbarView, R.id.cart)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.cart))
        val cartIcon = ViewBindings.findChildViewById<AppCompatImageView>(toolbarView, R.id.cart_icon)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.cart_icon))
        val cartQuantity = ViewBindings.findChildViewById<TextView>(toolbarView, R.id.cart_quantity)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.cart_quantity))
        val close = ViewBindings.findChildViewById<MaterialButton>(toolbarView, R.id.close)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.close))
        val menu = ViewBindings.findChildViewById<AppCompatImageButton>(toolbarView, R.id.menu)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.menu))
        ViewBindings.findChildViewById<ConstraintLayout>(toolbarView, R.id.notif)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.notif))
        val notifCounter = ViewBindings.findChildViewById<TextView>(toolbarView, R.id.notif_counter)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.notif_counter))
        val notificationIcon = ViewBindings.findChildViewById<AppCompatImageView>(toolbarView, R.id.notification_icon)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.notification_icon))
        ViewBindings.findChildViewById<AppCompatImageView>(toolbarView, R.id.schedule_icon)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.schedule_icon))
        ViewBindings.findChildViewById<TextView>(toolbarView, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.title))
        toolbarView as Toolbar
        val topLogo = ViewBindings.findChildViewById<ImageView>(toolbarView, R.id.topLogo)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.topLogo))
        val whatsapp = ViewBindings.findChildViewById<ConstraintLayout>(toolbarView, R.id.whatsapp)
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.whatsapp))
        // Only eight of the toolbar children go into ToolbarBinding, in this constructor order.
        val toolbarBinding = ToolbarBinding(cartIcon, cartQuantity, close, menu, notifCounter, notificationIcon, topLogo, whatsapp)

        val uploadImage = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.upload_image)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.upload_image))
        val username = ViewBindings.findChildViewById<EditText>(rootView, R.id.username)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.username))
        val usernameContainer = ViewBindings.findChildViewById<CardView>(rootView, R.id.username_container)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.username_container))
        val usernameError = ViewBindings.findChildViewById<TextView>(rootView, R.id.username_error)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.username_error))
        val usernameLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.username_label)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.username_label))

        // The argument order must match the FeedbackBinding constructor; root is passed twice, in
        // the first position and again after imgContainer.
        binding = FeedbackBinding(root, addImageLabel, appBarLayout, collapsingToolbarLayout, comment,
            commentContainer, commentError, commentLabel, container, delete, fullName, fullNameContainer,
            fullNameError, fullNameLabel, image, imageEmptyContainer, imgContainer, root, message, phoneNumber,
            phoneNumberContainer, phoneNumberError, phoneNumberLabel, submit, toolbarBinding, uploadImage,
            username, usernameContainer, usernameError, usernameLabel)
        setContentView(root)

        // The presenter receives this activity as its view; setPresenter may replace it later with
        // another instance.
        feedbackPresenter = FeedbackPresenterImpl(this)
        feedbackPresenter.start()
    }

    /**
     * Sets up the toolbar, prefills the form and attaches every listener; it also sets back and
     * title, which setupTranslations reads, so calling that first would throw
     * UninitializedPropertyAccessException.
     */
    override fun setupViews() {
        val toolbar = binding.appBarLayout
            .findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
            .findViewById<Toolbar>(R.id.toolbar)
        toolbar.findViewById<ConstraintLayout>(R.id.cart).visibility = View.INVISIBLE
        back = toolbar.findViewById(R.id.back)
        back.visibility = View.VISIBLE
        back.setOnClickListener { finish() }
        title = toolbar.findViewById(R.id.title)

        // Compared ignoring case against a fixed key; the result switches phone prefilling, the
        // generated e-mail and whether the e-mail field is shown.
        val isTestKey = AppSession.getInstance().appKey.equals("CQcFAwgLDA0", true)

        // Logged-in users start typing in the comment box, since their details are filled in;
        // guests start on the full name.
        var focusView = binding.commentInput

        if (AppSession.getInstance().isLoggedIn) {
            AppSession.getInstance().customer.let { customer ->
                with(binding) {
                    fullNameInput
                        .setText("${customer.attributes.firstName} ${customer.attributes.lastName}")
                    emailInput.setText(customer.attributes.email)
                    if (isTestKey) {
                        // Swaps the first character of the stored mobile for the country dialing
                        // code, e.g. dialing code "44" and mobile "07123" give "447123" before
                        // formatting; an empty mobile makes substring(1) throw
                        // StringIndexOutOfBoundsException.
                        phoneInput.setText(PriceFormatter.formatPhone(AppSession.getInstance().country.dialingCode + customer.attributes.mobile.substring(1)))
                    } else {
                        phoneInput.setText(PriceFormatter.formatPhone(customer.attributes.mobile))
                    }
                }
            }
        } else {
            // Guests under the test key get an e-mail value even though the e-mail field is hidden
            // below, so submit still sends a non-empty address.
            if (isTestKey) {
                // Fill in a throwaway e-mail address
                val letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                val rnd = Random()
                val number = rnd.nextInt(1000)
                // The %02d pads only to two digits: 7 becomes "07" while 123 stays "123", so the
                // suffix has two or three digits.
                val formatNumber : String = String.format(Locale.ENGLISH, "%02d", number)
                val currentTime = System.currentTimeMillis()
                val firstLetter: Char = letters[rnd.nextInt(letters.length)]
                val secondLetter: Char = letters[rnd.nextInt(letters.length)]
                binding.emailInput.setText("dev${currentTime}${firstLetter}${secondLetter}${PriceFormatter.sanitize(formatNumber)}@mail.example")
            }
            focusView = binding.fullNameInput
        }

        focusView.requestFocus()
        // The e-mail label and box are hidden under the test key and shown otherwise.
        if (isTestKey) {
            binding.emailLabel.visibility = View.GONE
            binding.emailContainer.visibility = View.GONE
        } else {
            binding.emailLabel.visibility = View.VISIBLE
            binding.emailContainer.visibility = View.VISIBLE
        }

        with(binding) {
            // Reformats the phone number after each edit.
            phoneInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    // The watcher detaches itself first, since setText would fire afterTextChanged
                    // again and recurse without end.
                    phoneInput.removeTextChangedListener(this)
                    phoneInput.setText(PriceFormatter.formatPhone(phoneInput.text.toString()))
                    // setText puts the cursor at the start, so it is moved to the end to let
                    // typing continue in order.
                    phoneInput.setSelection(phoneInput.length())
                    phoneInput.addTextChangedListener(this)
                }
            })

            // Done on the comment keyboard acts as the submit button; performClick returns true
            // when a click listener ran, and other actions return false so the system handles them
            // as usual.
            commentInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) submitButton.performClick() else false
            }

            // Clears the selection and restores the empty placeholder; the cache file is left as
            // it is, and submit then sends null.
            deleteButton.setOnClickListener {
                imageFile = null
                imageContainer.visibility = View.GONE
                imageEmptyContainer.visibility = View.VISIBLE
            }
            // Runs the permission check first; the picker opens only when reading images is
            // already granted.
            uploadImageButton.setOnClickListener { verifyExternalStoragePermissions() }
            submitButton.setOnClickListener {
                // Nothing is sent while offline; field values are passed as raw text, so
                // validation is up to the presenter.
                if (checkConnectivity())
                    feedbackPresenter.submitTapped(
                        fullNameInput.text.toString(), phoneInput.text.toString(), emailInput.text.toString(),
                        commentInput.text.toString(), imageFile )
            }
        }
    }

    /**
     * Fills all visible texts from AppSession translations, using the second argument as the
     * fallback where one is given; back and title must already be set by setupViews.
     */
    override fun setupTranslations() {
        back.text = AppSession.getInstance().getTranslation("back", "Back")
        title.text = AppSession.getInstance().getTranslation("feedback")

        binding.message.text = AppSession.getInstance().getTranslation("feedback_message",
            "We value your opinion, so please tell us about your experience with our app or about your meal.")

        binding.addImageLabel.text = AppSession.getInstance().getTranslation("add_an_image_caps", "ADD AN IMAGE")

        binding.uploadImageButton.text = AppSession.getInstance().getTranslation("upload_image_caps", "UPLOAD IMAGE")

        binding.fullNameLabel.text = AppSession.getInstance().getTranslation("full_name")

        binding.emailLabel.text = AppSession.getInstance().getTranslation("email_address")

        binding.phoneLabel.text = AppSession.getInstance().getTranslation("phone_number")

        binding.commentLabel.text = AppSession.getInstance().getTranslation("your_comment")
        binding.commentInput.hint = AppSession.getInstance().getTranslation("tell_us_about_your_experience_here", "Tell us about your experience here")

        binding.submitButton.text = AppSession.getInstance().getTranslation("send_feedback_caps", "SEND FEEDBACK")
    }

    /**
     * Ignores the event name, category and value it receives and always logs "LeaveReview" with
     * the given attributes, an empty category and 0.0.
     */
    override fun logEvent(eventName: String?, attributes : HashMap<String, String>?, category: String?, value: Double)
    {
        logEventAttributesMetric("LeaveReview", attributes, "", 0.0)
    }

    override fun setupFonts() {

    }

    /**
     * A null error throws NullPointerException through !!; an empty string hides the message, and
     * any other text shows it and calls dismissDialogs.
     */
    override fun showFullNameError(error: String?) {
        if(error!!.isEmpty()) {
            binding.fullNameError.visibility = View.GONE
        } else {
            binding.fullNameError.text = error
            binding.fullNameError.visibility = View.VISIBLE
            dismissDialogs()
        }
    }

    /**
     * Same rule as the full-name error: null throws, empty hides, anything else shows the text and
     * calls dismissDialogs.
     */
    override fun showPhoneError(error: String?) {
        if(error!!.isEmpty()) {
            binding.phoneError.visibility = View.GONE
        } else {
            binding.phoneError.text = error
            binding.phoneError.visibility = View.VISIBLE
            dismissDialogs()
        }
    }

    /**
     * Same rule for the e-mail error; the e-mail field itself may be hidden under the test key
     * while this message still appears.
     */
    override fun showEmailError(error: String?) {
        if(error!!.isEmpty()) {
            binding.emailError.visibility = View.GONE
        } else {
            binding.emailError.text = error
            binding.emailError.visibility = View.VISIBLE
            dismissDialogs()
        }
    }

    /**
     * Same rule for the comment error: null throws, empty hides, text shows and calls
     * dismissDialogs.
     */
    override fun showCommentError(error: String?) {
        if(error!!.isEmpty()) {
            binding.commentError.visibility = View.GONE
        } else {
            binding.commentError.text = error
            binding.commentError.visibility = View.VISIBLE
            dismissDialogs()
        }
    }

    /**
     * Shows the error with an empty title and no button action of its own.
     */
    override fun showErrorDialog(error: String?) {
        showAlertDialog("", error)
    }

    /**
     * Confirming this message with the translated OK closes the activity, ending the feedback
     * flow.
     */
    override fun showMessageDialog(message: String?) {
        showAlertDialog("", message, AppSession.getInstance().getTranslation("ok"),
            { _, _ -> finish() })
    }

    /**
     * Uses the permission picked by API level in readImagesPermission; request code 3 ties the
     * request to the handler in onRequestPermissionsResult.
     */
    private fun verifyExternalStoragePermissions() {
        // Check if we have read permission
        val permission = ActivityCompat.checkSelfPermission(
            this,
            readImagesPermission
        )
        // When permission is missing the picker is not opened here; it opens later only if the
        // user grants it.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                this,
                arrayOf(readImagesPermission),
                3
            )
        } else {
            imagePickerLauncher.launch()
        }
    }

    /**
     * On a grant for request 3, clicks the upload button again, which repeats the permission
     * check, now passes, and opens the picker; a denial or an empty result does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults : IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, since the request asks for a single permission; an
        // empty array comes when the request is interrupted.
        if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            when(requestCode) {
                3 -> binding.uploadImageButton.performClick()
            }
        }
    }

    /**
     * Replaces the presenter only with a non-null FeedbackPresenter; null is ignored, and any
     * other type throws ClassCastException on the cast.
     */
    override fun setPresenter(presenter: Any?) {
        val feedbackPresenter = presenter as FeedbackPresenter?
        if (feedbackPresenter != null)
            this.feedbackPresenter = feedbackPresenter
    }
}
