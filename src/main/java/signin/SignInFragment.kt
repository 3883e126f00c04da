/*
 * Runs a sign-in screen. Depending on the configured login option it shows either a username field
 * or a phone field with a country dial-code spinner, and it passes sign-in requests, errors,
 * dialogs and animations to a host Listener. onAttach finds the host and onCreate creates the
 * presenter. onCreateView builds the binding by hand, and onViewCreated reads loginOption before
 * starting the presenter. setupViews fills the country list and wires the input watchers and click
 * listeners. onPause saves the unsent username or phone number into AppSession, and setupViews
 * reads the "SigninUsername" preference back into the visible field.
 */
package signin

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ScrollView
import androidx.cardview.widget.CardView
import app.binding.AddressFormBinding
import app.binding.CustomFormView
import auth.SignInPresenter
import auth.SignInPresenterImpl
import auth.SignInView
import base.AnalyticsHost
import base.AnimationHost
import base.BaseFragment
import base.DialogHost
import base.ProgressHost
import callbacks.PositionChangeListener
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.daimajia.androidanimations.library.Techniques
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.auth.views.ForgotPasswordDialogFragment
import com.ixravel.solosdk.api.models.objects.AllowedCountries
import com.ixravel.solosdk.api.models.objects.LoginOption
import com.twelvehungrymen.android.R
import listeners.FragmentClickListener
import session.AppSession
import session.LanguageManager
import session.PriceFormatter
import androidx.viewbinding.ViewBindings

class SignInFragment : BaseFragment(), SignInView {

    companion object {
        const val INITIAL_VALUE = 0
    }


    /**
     * Set in onAttach to the context or the parent fragment, whichever implements Listener, else
     * null, and cleared in onDestroy. Most methods dereference it with !!, so calling them without
     * a host throws NullPointerException.
     */
    var listener: Listener? = null


    /**
     * Created in onCreate and replaceable through setPresenter; onViewCreated calls start() on it.
     */
    var presenter: SignInPresenter? = null

    /**
     * Only read here, never assigned. showForgotPasswordError and onPasswordResetSuccess do
     * nothing to it while it is null.
     */
    var forgotPasswordDialog: ForgotPasswordDialogFragment? = null

    /**
     * Lets onResume's visibility setup and entrance animations run once per instance. Because
     * onCreate sets retainInstance, the flag survives configuration changes, so they do not replay
     * after a rotation.
     */
    private var firstResume = true

    private var showCountryCode: Boolean = true


    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loginOption: LoginOption


    /**
     * Dial code of the selected country, for example "+966". The number of digits without "+" is
     * subtracted from 13 to cap the phone field length.
     */
    var dialCode: String = ""
    /**
     * -1 means no country chosen yet; setupViews sets it to 0 once the allowed list is non-empty.
     */
    private var selectedCountryIndex = -1
    /**
     * Assigned in onCreateView, so any access before the view exists throws.
     */
    lateinit var binding: AddressFormBinding

    override fun signInWithCredentials(customerId: String, email: String, password: String) {
        listener!!.signInWithCredentials(customerId, email, password)
    }

    override fun signInWithPhoneNumber(onlySetPassword: Boolean, customerId: String, email: String, password: String, phoneNumber: String) {
        listener!!.signInWithPhoneNumber(onlySetPassword, customerId, email, password, phoneNumber)
    }

    override fun showForgotPasswordError(message: String) {

        // The dialog is given an empty string while the real message is shown through the host
        // listener.
        forgotPasswordDialog?.showError("")
        listener!!.showForgotPasswordError(message)
    }

    /**
     * An empty message hides the error under the password field. A non-empty one shows it and asks
     * the host to dismiss its dialogs, such as a progress dialog.
     */
    override fun showLoginError(error: String) {
        if (error.isEmpty()) {
            binding.passwordError.visibility = View.GONE

        } else {
            binding.passwordError.text = error
            binding.passwordError.visibility = View.VISIBLE
            listener!!.dismissDialogs()
        }
    }

    /**
     * Ignores event, name and value: it always logs under "Login", passing only attributes
     * through, with an empty name and 0.0.
     */
    override fun logEvent(event: String?, attributes: HashMap<String, String>?, name: String?, value: Double) {
        listener!!.logEventAttributesMetric("Login", attributes, "", 0.0)
    }

    /**
     * The password dialog is dismissed first, then the host dialogs, and only then is the success
     * alert shown.
     */
    override fun onPasswordResetSuccess(message: String) {
        forgotPasswordDialog?.dismiss()
        listener!!.dismissDialogs()
        listener!!.showAlertDialog("", message)
    }

    /**
     * Backs the country spinner. Items are filled in setupViews.
     */
    val allowedCountries: ArrayList<AllowedCountries> = ArrayList<AllowedCountries>()

    override fun onErrorReceived(error: String) {

    }


    /**
     * The host activity or parent fragment must implement this; it also supplies dialog, progress,
     * analytics and spring-animation services through the inherited host interfaces.
     */
    interface Listener : DialogHost, ProgressHost, AnalyticsHost, AnimationHost {

        fun signInWithCredentials(customerId: String, email: String, password: String)
        fun signInWithPhoneNumber(onlySetPassword: Boolean, customerId: String, email: String, password: String, phoneNumber: String)
        fun signInWithSocialLogin(id: String, socialId: String, socialProvider: Int)
        fun onGuestSignInRequested()
        fun showForgotPasswordError(message: String)
        fun onSignUpRequested(email: String)
        fun onForgotPasswordClicked()
    }


    /**
     * The layout root must be a ScrollView, or the cast below throws ClassCastException. The views
     * are passed by position, so their order must match the AddressFormBinding constructor.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_in, container, false).apply {

            // Every view of the layout is required; a missing one fails with its resource name
            fun <T : View> requiredView(id: Int): T =
                ViewBindings.findChildViewById<T>(this, id)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

            // cardView2 is only checked for presence; it is not kept in the binding.
            requiredView<CardView>(R.id.cardView2)
            binding = AddressFormBinding(
                this as ScrollView,
                requiredView(R.id.forgot_password),
                requiredView(R.id.google),
                requiredView(R.id.guest),
                requiredView(R.id.ivHidePassword),
                CustomFormView.bind(requiredView(R.id.language)),
                requiredView(R.id.linearLayout2),
                requiredView(R.id.or),
                requiredView(R.id.password),
                requiredView(R.id.password_container),
                requiredView(R.id.password_error),
                requiredView(R.id.password_label),

                requiredView(R.id.phone_number),
                requiredView(R.id.phone_number_container),
                requiredView(R.id.phone_number_error),
                requiredView(R.id.phone_number_label),
                requiredView(R.id.phone_number_prefix),

                requiredView(R.id.sign_in),
                requiredView(R.id.tvGoogle),
                requiredView(R.id.username),
                requiredView(R.id.username_container),
                requiredView(R.id.username_error),
                requiredView(R.id.username_label)
            )
        }
    }

    /**
     * Stores whichever field is visible: the username text in email mode, the phone digits
     * otherwise. Nothing is stored once the session is logged in.
     */
    override fun onPause() {
        super.onPause()
        if (!AppSession.instance.isLoggedIn()) {
            if (binding.usernameContainer.visibility == View.VISIBLE) {
                AppSession.getInstance().saveSignInUsername(binding.username.getText().toString())
            } else {
                AppSession.getInstance().saveSignInUsername(binding.phoneNumber.getText().toString())
            }

        }
    }

    override fun onResume() {
        super.onResume()



        // Visibility is set here as well as in setupViews so the chosen field is in place before
        // it is animated.
        if (firstResume) {
            firstResume = false

            binding.usernameLabel.visibility = View.VISIBLE

            if (loginOption == LoginOption.EMAIL) {
                binding.usernameContainer.visibility = View.VISIBLE
                binding.phoneNumberContainer.visibility = View.GONE
            } else {
                binding.phoneNumberContainer.visibility = View.VISIBLE
                binding.usernameContainer.visibility = View.GONE
            }



            // The numeric second argument grows with each view's place on screen: 300 for the
            // label, 550 for the forgot link, 600 to 700 for the social rows and 800 for the
            // language toggle.
            listener!!.animateSpringView(Techniques.SlideInUp, 300, binding.usernameLabel, 8)
            if (loginOption == LoginOption.EMAIL) {
                listener!!.animateSpringView(Techniques.SlideInUp, 350, binding.usernameContainer, 8)
            } else {
                listener!!.animateSpringView(Techniques.SlideInUp, 350, binding.phoneNumberContainer, 8)
            }
            listener!!.animateSpringView(Techniques.SlideInUp, 400, binding.passwordLabel, 8)
            listener!!.animateSpringView(Techniques.SlideInUp, 450, binding.passwordContainer, 8)
            listener!!.animateSpringView(Techniques.SlideInUp, 500, binding.signIn, 8)
            listener!!.animateSpringView(Techniques.SlideInUp, 550, binding.forgotPassword, 8)
            listener!!.animateSpringView(Techniques.SlideInUp, 800, binding.language.languageContainer, 8)


            //Handle Social logins
            val loginType = AppSession.getInstance().getAppConfig().socialLoginOption
            // An empty option, or exactly "apple", hides the divider and both social buttons.
            // Otherwise each button is matched by substring: "google,solo-guest" animates both,
            // while "google" alone animates Google and hides guest.
            if (loginType.isNotEmpty() && loginType != "apple") {


                listener!!.animateSpringView(Techniques.SlideInUp, 600, binding.or, 8)
                if (loginType.contains("solo-guest")) {
                    listener!!.animateSpringView(Techniques.SlideInUp, 650, binding.guest, 8)
                } else {
                    binding.guest.visibility = View.GONE
                }
                if (loginType.contains("google")) {
                    listener!!.animateSpringView(Techniques.SlideInUp, 700, binding.google, 8)
                } else {
                    binding.google.visibility = View.GONE
                }


            } else {

                binding.or.visibility = View.GONE
                binding.google.visibility = View.GONE
                binding.guest.visibility = View.GONE

            }




        }
    }

    override fun showProgress() {
        listener!!.showProgress()
    }

    /**
     * Writes to the username error row. An empty message hides it; otherwise the message is shown
     * and host dialogs are dismissed.
     */
    override fun showPasswordError(error: String) {
        if (error.isEmpty()) {
            binding.usernameError.visibility = View.GONE
        } else {
            binding.usernameError.text = error
            binding.usernameError.visibility = View.VISIBLE
            listener!!.dismissDialogs()
        }

    }

    /**
     * The field label follows loginOption, while the phone label is always set. Each hint is
     * lowercased and then has its first letter capitalised, so "ENTER PHONE NUMBER" becomes "Enter
     * phone number".
     */
    override fun setupTranslations() {


        //Username aka login option
        if (loginOption == LoginOption.EMAIL) {
            binding.usernameLabel.text = AppSession.getInstance().getTranslation("username_caps", "USERNAME")
        } else {
            binding.usernameLabel.text = AppSession.getInstance().getTranslation("phone_number", "PHONE NUMBER")
        }

        binding.phoneNumber.hint = AppSession.getInstance().getTranslation("enter_phone_number_caps", "ENTER PHONE NUMBER").lowercase().capitalize()
        binding.username.hint = AppSession.getInstance().getTranslation("enter_mobile_or_email_address", "enter_mobile_or_email_address").lowercase().capitalize()

        AppSession.setText("phone_number", binding.phoneNumberLabel)


        //Password
        AppSession.setText("password", binding.passwordLabel)
        binding.password.hint = AppSession.getInstance().getTranslation("please_type_your_password_here", "Please type your password here").lowercase().capitalize()

        AppSession.setText("sign_in", binding.signIn)

        AppSession.setText("forgot_password", binding.forgotPassword)
        AppSession.setText("or", binding.or)
        AppSession.setText("sign_in_as_guest", "SIGN IN AS GUEST", binding.guest)
        AppSession.setText("sign_in_with_google", "Sign in with Google", binding.tvGoogle)

    }

    override fun setupFonts() {

    }

    override fun onInfoMessage(infoMessage: String) {

    }

    override fun setupViews() {


        //Handle Social logins
        val loginType = AppSession.getInstance().getAppConfig().socialLoginOption
        // Unlike onResume, the non-empty branch only turns buttons visible and never hides them.
        // For "apple", only the divider is hidden.
        if (loginType.isEmpty()) {

            binding.or.visibility = View.GONE
            binding.google.visibility = View.GONE
            binding.guest.visibility = View.GONE

        } else {


            if (loginType == "apple") {
                binding.or.visibility = View.GONE
            } else {
                binding.or.visibility = View.VISIBLE

            }


            if (loginType.contains("solo-guest")) {
                binding.guest.visibility = View.VISIBLE
            }

            if (loginType.contains("google")) {
                binding.google.visibility = View.VISIBLE
            }
        }

        // loginOption decides both which container shows and which field receives the saved
        // "SigninUsername" value; the other field stays untouched.
        if (loginOption == LoginOption.EMAIL) {
            binding.usernameContainer.visibility = View.VISIBLE
            binding.phoneNumberContainer.visibility = View.GONE
        } else {
            binding.phoneNumberContainer.visibility = View.VISIBLE
            binding.usernameContainer.visibility = View.GONE
        }

        if (loginOption == LoginOption.EMAIL) {
            binding.username.setText(
                AppSession
                    .getInstance()
                    .preferences
                    .getString("SigninUsername", "")
            )
        } else {
            binding.phoneNumber.setText(
                AppSession
                    .getInstance()
                    .preferences
                    .getString("SigninUsername", "")
            )
        }


        // With exactly one allowed country, the spinner is disabled and its background removed,
        // leaving only that country's code.
        if (AppSession.getInstance().getAppConfig().allowedCountries.size == 1) {

            binding.phoneNumberPrefix.background = null
            binding.phoneNumberPrefix.setEnabled(false)


        }

        // The list is cleared before refilling, so repeated setupViews calls do not duplicate
        // countries in the spinner.
        allowedCountries.clear()
        allowedCountries.addAll(AppSession.getInstance().getAppConfig().allowedCountries)

        //If the dialCode is empty, set it to the first country in the list
        if (dialCode.isEmpty() && allowedCountries.isNotEmpty()) {
            // Defaults to the first country's code. If the list is empty, dialCode stays empty and
            // the phone length limit stays at 13.
            dialCode = allowedCountries[0].dialCode
        }

        //If the selectedCountryIndex is -1, set it to 0
        if (selectedCountryIndex == -1 && allowedCountries.size > 0) {
            // Keeps the index in step with the dial code defaulted above. Both stay at -1 and
            // empty when no countries are configured.
            selectedCountryIndex = 0
        }


        // The adapter built below is backed by this same allowedCountries list, so the spinner
        // position indexes it directly. Each selection recomputes the length limit: "+1" allows 12
        // characters and "+966" allows 10.
        binding.phoneNumberPrefix.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                dialCode = allowedCountries[position].dialCode
                selectedCountryIndex = position
                binding.phoneNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13 - dialCode.replace("+", "").length))


            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        // Create the adapter
        val adapter = CountryAdapter(requireContext(), allowedCountries)

        // Set the adapter to the Spinner
        binding.phoneNumberPrefix.setAdapter(adapter)


        //Limit the phone number length by the length of the dial code
        binding.phoneNumber.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(13 - dialCode.replace("+", "").length)
        )


        // The listener is removed before setText and re-added afterwards, so the rewrite does not
        // call afterTextChanged again in a loop. The cursor is then moved to the end of the
        // normalized text.
        val phoneTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                binding.phoneNumber.removeTextChangedListener(this)
                binding.phoneNumber.setText(PriceFormatter.normalizeNumber(binding.phoneNumber.getText().toString()))
                binding.phoneNumber.setSelection(binding.phoneNumber.length())
                binding.phoneNumber.addTextChangedListener(this)
            }
        }

        val passwordTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The formLayout row and the show/hide icon appear only while the password is
                // non-empty.
                binding.formLayout.visibility = if (s.length > 0) View.VISIBLE else View.GONE
                binding.ivHidePassword.visibility = if (s.length > 0) View.VISIBLE else View.GONE
            }

            // Rewrites the field with its own text. setText resets the selection, so the cursor is
            // saved first and restored afterwards, and the watcher is detached meanwhile to avoid
            // re-entry.
            override fun afterTextChanged(s: Editable) {
                binding.password.removeTextChangedListener(this)
                val cursor = binding.password.selectionEnd

                binding.password.setText(binding.password.getText().toString())

                binding.password.setSelection(cursor)
                binding.password.addTextChangedListener(this)
            }
        }

        binding.phoneNumber.addTextChangedListener(phoneTextWatcher)
        binding.password.addTextChangedListener(passwordTextWatcher)


        // The second argument selects which action the shared listener runs
        binding.password.setOnEditorActionListener(PasswordEditorActionListener(this, 0))

        // The shared listener classes act on their integer argument: PasswordGuestClickListener
        // handles the eye icon (0) and guest sign-in (1), SignInClickListener handles sign-in (0)
        // and Google (1), and FragmentClickListener uses 4 for forgot password. The language
        // toggle starts at 1 for Arabic, else 0.
        binding.ivHidePassword.setOnClickListener(PasswordGuestClickListener(this, 0))

        //Sign in button
        binding.signIn.setOnClickListener(SignInClickListener(this, 0))

        //Forgot password
        binding.forgotPassword.setOnClickListener(FragmentClickListener(this, 4))
        //Signin as guest
        binding.guest.setOnClickListener(PasswordGuestClickListener(this, 1))

        //Google signin
        binding.google.setOnClickListener(SignInClickListener(this, 1))

        (binding.language.languageToggle as SegmentedButtonGroup).setPosition(if (LanguageManager.getInstance().isArabic()) 1 else 0, true)
        (binding.language.languageToggle as SegmentedButtonGroup).setOnPositionChangedListener(PositionChangeListener(this, 22))
        // Focus goes to the username field even when phone mode hides it.
        binding.username.requestFocus()
    }

    override fun logSignInEvent(customer: String?) {

        // A null or empty customer falls back to the session customer's id, which is sent as
        // "customer_id" with a Firebase "sign_in" event.
        requireContext().let {
            val customerId = if (customer.isNullOrEmpty()) AppSession.instance.getCustomer().getId() else customer
            val bundle = Bundle()
            bundle.putString("customer_id", customerId)
            FirebaseAnalytics.getInstance(it).logEvent("sign_in", bundle)
        }

    }


    /**
     * Uses the phone number error row and, unlike the login and password errors, does not dismiss
     * host dialogs.
     */
    override fun showGeneralError(error: String) {
        if (error.isEmpty()) {
            binding.phoneNumberError.visibility = View.GONE
        } else {
            binding.phoneNumberError.text = error
            binding.phoneNumberError.visibility = View.VISIBLE
        }
    }

    /**
     * Throws ClassCastException if the argument is not a SignInPresenter.
     */
    override fun setPresenter(presenter: Any) {
        this.presenter = presenter as SignInPresenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is checked before the parent fragment, so an implementing activity wins when
        // both implement Listener.
        listener = when {
            context is Listener -> context
            parentFragment is Listener -> parentFragment as Listener
            else -> null
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this instance, including presenter, dialCode and firstResume, across configuration
        // changes.
        retainInstance = true

        presenter = SignInPresenterImpl(this)
    }


    /**
     * Clears the host reference so the retained fragment does not hold on to it after it is
     * destroyed.
     */
    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before presenter.start(), because setupViews, setupTranslations and onResume
        // read the lateinit loginOption.
        loginOption = AppSession.getInstance().getAppConfig().loginOption


        presenter!!.start()







    }

}
