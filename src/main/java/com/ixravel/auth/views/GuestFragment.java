/*
 * Runs a guest sign-in screen that takes a full name and a phone number with a country dial-code
 * spinner, offers Google sign-in, and serves as the SignInView for a SignInPresenterImpl built in
 * onCreate. The lifecycle sets the order: onCreate builds the presenter, onCreateView fills the
 * binding, and onViewCreated starts the presenter and builds the Google client, so the
 * binding-based setup methods need onCreateView to have run. showCodeDialog and showVerifyDialog
 * open verification dialogs and register an SMS receiver whose consent intent goes to
 * smsConsentLauncher. The smsReceiver field is shared by both dialog methods and onDestroy, which
 * unregisters it. onSignedIn closes the dialogs and either navigates up inside MainActivity or
 * finishes any other host.
 */
package com.ixravel.auth.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.fragment.NavHostFragment;

import analytics.AnalyticsHelper;

import auth.SignInPresenter;
import auth.SignInPresenterImpl;
import auth.SignInView;

import b7.BackgroundTask;

import base.BaseFragment;

import binding.FragmentGuestBinding;

import callbacks.SwitchingCallback;

import config.Constants;

import com.daimajia.androidanimations.library.Techniques;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.AllowedCountries;
import com.ixravel.verification.views.CodeDialogFragment;
import com.ixravel.verification.views.VerifyCodeDialogFragment;
import com.twelvehungrymen.android.R;

import kotlin.Pair;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Reflection;

import apputils.AppUtils;

import androidx.navigation.NavArgsLazy;

import java.util.ArrayList;
import java.util.HashMap;

import listeners.IndexedClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import signin.CountryAdapter;
import signin.EditorActionListener;
import signin.GuestClickListener;
import signin.SignInViewModel;

import sms.SmsConsentListener;
import sms.SmsReceiver;

import session.AppSession;
import session.PriceFormatter;

public final class GuestFragment extends BaseFragment implements SignInView {

    public static final int UNSET_FLAG = 0;
    @NotNull
    public final ArrayList<AllowedCountries> countries = new ArrayList<>();
    /**
     * Assigned in onCreateView; every method that touches views reads it and needs that call to
     * have happened first.
     */
    public FragmentGuestBinding binding;
    @Nullable
    public CodeDialogFragment codeDialog;
    @Nullable
    public VerifyCodeDialogFragment verifyCodeDialog;
    /**
     * Created in onCreate and replaceable through setPresenter.
     */
    public SignInPresenter authPresenter;
    @Nullable
    public GoogleSignInClient googleSignInClient;
    /**
     * Resolved on the first getValue call from the fragment's arguments through
     * FragmentArgumentsProvider; onSignedIn reads its checkout flag.
     */
    @NotNull
    public final NavArgsLazy viewModel =
            new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(SignInViewModel.class), new FragmentArgumentsProvider(this));
    /**
     * Stays empty until setupViews takes the first allowed country's code; each spinner selection
     * then overwrites it.
     */
    @NotNull
    public String dialCode = "";
    /**
     * -1 means no country has been chosen yet; setupViews sets 0 when the country list is not
     * empty.
     */
    public int selectedCountryIndex = -1;

    /**
     * Registered in a field initializer because registerForActivityResult has to be called before
     * the fragment is started; its result goes to a SwitchingCallback bound to this fragment.
     */
    @Nullable
    public ActivityResultLauncher<Intent> googleSignInLauncher =
            registerForActivityResult(new StartActivityForResult(), new SwitchingCallback(this, 14));
    /**
     * Launched from the SMS receiver's onSuccess with the consent intent that the receiver
     * delivers.
     */
    @Nullable
    public ActivityResultLauncher<Intent> smsConsentLauncher =
            this.registerForActivityResult(new StartActivityForResult(), new SwitchingCallback(this, 12));

    @Nullable
    public SmsReceiver smsReceiver = null;

    /**
     * Opens the code dialog for an email and password sign-in after closing the activity's dialogs
     * and any earlier code dialog, and starts an SMS user-consent request whose result is launched
     * through smsConsentLauncher.
     */
    @Override
    public void showCodeDialog(@NotNull final String customerId, @NotNull final String email,
            @NotNull final String password) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).dismissDialogs();
        }
        if (codeDialog != null) {
            codeDialog.dismiss();
        }
        // Launch the SMS user consent prompt once the receiver delivers it. An earlier receiver is
        // released first.
        if (smsReceiver != null && activity != null) {
            activity.unregisterReceiver(smsReceiver);
        }
        smsReceiver = new SmsReceiver();
        smsReceiver.listener = new SmsReceiver.Listener() {

            // A failed receive does nothing; the dialog stays open.
            @Override
            public void onFailure() { }

            @Override
            public void onSuccess(@NotNull Intent intent) {
                // If no activity can handle the consent intent, the exception is only printed and
                // the flow carries on without it.
                try {
                    smsConsentLauncher.launch(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        };
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            IntentFilter smsFilter =
                    new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

            // Requiring SmsRetriever.SEND_PERMISSION means only a sender that holds that
            // permission can deliver the broadcast to this receiver.
            hostActivity.registerReceiver(this.smsReceiver, smsFilter,
                    SmsRetriever.SEND_PERMISSION, null);

            // A null sender number asks for consent on a message from any phone number.
            Task<Void> task =
                    SmsRetriever.getClient(hostActivity).startSmsUserConsent(null);

            // One listener object handles both success and failure of the consent request.
            task.addOnSuccessListener(SmsConsentListener.CODE_DIALOG);
            task.addOnFailureListener(SmsConsentListener.CODE_DIALOG);
        }
        // The dialog reads its context from these keys; on this path every flag is false and the
        // phone number is empty.
        Bundle bundle = new Bundle();
        bundle.putBoolean("guest", false);
        bundle.putBoolean("order_history", false);
        bundle.putBoolean("cart", false);
        bundle.putBoolean("order_type", false);
        bundle.putBoolean("favorite_home", false);
        bundle.putBoolean("favorite_menu_item", false);
        bundle.putString("customer_id", customerId);
        bundle.putString("email", email);
        bundle.putString("password", password);
        bundle.putString("phone_number", "");

        codeDialog = new CodeDialogFragment();
        codeDialog.setArguments(bundle);

        if (codeDialog != null) {
            codeDialog.show(getChildFragmentManager(), "CodeDialogFragment");
        }

    }

    /**
     * Opens the verification dialog with the caller's guest flag and phone number, then sends the
     * presenter's registration method to analytics if it is not empty.
     */
    @Override
    public void showVerifyDialog(boolean guest, @NotNull String customerId, @NotNull String email,
            @NotNull String password, @NotNull String phoneNumber) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).dismissDialogs();
        }
        // A new SMS receiver replaces the earlier one only when no code dialog is showing.
        // Otherwise the code dialog is closed and the receiver from showCodeDialog stays in
        // smsReceiver.
        if (codeDialog == null || codeDialog.getDialog() == null || !codeDialog.getDialog().isShowing()) {
            if (smsReceiver != null && activity != null) {
                activity.unregisterReceiver(smsReceiver);
            }
            smsReceiver = new SmsReceiver();
            smsReceiver.listener = new SmsReceiver.Listener() {

                @Override
                public void onFailure() { }

                @Override
                public void onSuccess(@NotNull Intent intent) {
                    try {
                        smsConsentLauncher.launch(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            };
            FragmentActivity hostActivity = getActivity();
            if (hostActivity != null) {
                IntentFilter smsFilter =
                        new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

                hostActivity.registerReceiver(smsReceiver, smsFilter,
                        SmsRetriever.SEND_PERMISSION, null);

                Task<Void> task =
                        SmsRetriever.getClient(hostActivity).startSmsUserConsent(null);

                task.addOnSuccessListener(SmsConsentListener.VERIFY_DIALOG);
                task.addOnFailureListener(SmsConsentListener.VERIFY_DIALOG);
            }
        } else {
            codeDialog.dismiss();
        }
        // Unlike showCodeDialog, the guest flag and the phone number here come from the caller.
        Bundle bundle = new Bundle();
        bundle.putBoolean("guest", guest);
        bundle.putBoolean("order_history", false);
        bundle.putBoolean("cart", false);
        bundle.putBoolean("order_type", false);
        bundle.putBoolean("favorite_home", false);
        bundle.putBoolean("favorite_menu_item", false);
        bundle.putString("customer_id", customerId);
        bundle.putString("email", email);
        bundle.putString("password", password);
        bundle.putString("phone_number", phoneNumber);

        verifyCodeDialog = new VerifyCodeDialogFragment();
        verifyCodeDialog.setArguments(bundle);

        if (verifyCodeDialog != null) {
            verifyCodeDialog.show(getChildFragmentManager(), "VerifyCodeDialogFragment");
        }
        // An empty registration method sends no analytics event; otherwise the method and the
        // context go to a BackgroundTask run on the analytics helper's executor.
        if (!authPresenter.getRegistrationMethod().isEmpty()) {
            String registrationMethod = authPresenter.getRegistrationMethod();
            // requireContext throws when the fragment is detached, unlike the getActivity null
            // checks used elsewhere in this method.
            Context context = requireContext();
            final AnalyticsHelper analytics = AnalyticsHelper.getInstance();
            analytics.executor.execute(new BackgroundTask(analytics, context, registrationMethod, 4));

        }

    }

    /**
     * Builds the presenter before any view exists so that onViewCreated can start it, and turns on
     * Facebook SDK debug output with app-event logging.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authPresenter = new SignInPresenterImpl(this);

        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    /**
     * Inflates the layout without attaching it and looks up each required child; the binding is
     * built and the root returned only when all of them are found.
     */
    @NotNull
    @Override
    public View onCreateView(
            @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_guest, container, false);
        // Look up each view in turn; the id of the first missing one is reported.
        int id = R.id.back;
        MaterialButton back = (MaterialButton) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.first_name;
            EditText firstName = (EditText) ViewBindings.findChildViewById(view, R.id.first_name);
            if (firstName != null) {
                id = R.id.first_name_container;
                CardView firstNameContainer = (CardView) ViewBindings.findChildViewById(view, R.id.first_name_container);
                if (firstNameContainer != null) {
                    id = R.id.first_name_error;
                    TextView firstNameError = (TextView) ViewBindings.findChildViewById(view, R.id.first_name_error);
                    if (firstNameError != null) {
                        id = R.id.first_name_label;
                        TextView firstNameLabel = (TextView) ViewBindings.findChildViewById(view, R.id.first_name_label);
                        if (firstNameLabel != null) {
                            id = R.id.google;
                            CardView google = (CardView) ViewBindings.findChildViewById(view, R.id.google);
                            if (google != null) {
                                id = R.id.guest;
                                MaterialButton guest = (MaterialButton) ViewBindings.findChildViewById(view, R.id.guest);
                                if (guest != null) {
                                    // The inflated root itself is the ConstraintLayout, so this
                                    // cast depends on the layout's root element type.
                                    ConstraintLayout rootView = (ConstraintLayout) view;
                                    id = R.id.or;
                                    TextView or = (TextView) ViewBindings.findChildViewById(view, R.id.or);
                                    if (or != null) {
                                        id = R.id.phone_number;
                                        EditText phoneNumber = (EditText) ViewBindings.findChildViewById(view, R.id.phone_number);
                                        if (phoneNumber != null) {
                                            id = R.id.phone_number_container;
                                            CardView phoneNumberContainer =
                                                    (CardView) ViewBindings.findChildViewById(view, R.id.phone_number_container);
                                            if (phoneNumberContainer != null) {
                                                id = R.id.phone_number_error;
                                                TextView phoneNumberError =
                                                        (TextView) ViewBindings.findChildViewById(view, R.id.phone_number_error);
                                                if (phoneNumberError != null) {
                                                    id = R.id.phone_number_label;
                                                    TextView phoneNumberLabel =
                                                            (TextView) ViewBindings.findChildViewById(view, R.id.phone_number_label);
                                                    if (phoneNumberLabel != null) {
                                                        id = R.id.phone_number_prefix;
                                                        AppCompatSpinner phoneNumberPrefix =
                                                                (AppCompatSpinner) ViewBindings.findChildViewById(view, R.id.phone_number_prefix);
                                                        if (phoneNumberPrefix != null) {
                                                            id = R.id.tvGoogle;
                                                            TextView tvGoogle = (TextView) ViewBindings.findChildViewById(view, R.id.tvGoogle);
                                                            if (tvGoogle != null) {
                                                                id = R.id.tvTitle;
                                                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                                                                if (tvTitle != null) {
                                                                    binding = new FragmentGuestBinding(rootView, back,
                                                                            firstName,
                                                                            firstNameContainer,
                                                                            firstNameError,
                                                                            firstNameLabel,
                                                                            google,
                                                                            guest,
                                                                            or,
                                                                            phoneNumber,
                                                                            phoneNumberContainer,
                                                                            phoneNumberError,
                                                                            phoneNumberLabel,
                                                                            phoneNumberPrefix,
                                                                            tvGoogle,
                                                                            tvTitle);
                                                                    return rootView;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id still holds the last lookup that failed, so the message names the first missing
        // view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Starts the presenter once the binding exists, then builds a Google sign-in client that asks
     * for an ID token for the app's client id and for the user's email.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        authPresenter.start();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            builder.requestIdToken(AppUtils.getClientId(activity));
            builder.requestEmail();
            // Left null when the fragment has no activity at this point.
            googleSignInClient = GoogleSignIn.getClient(activity, builder.build());
        }
    }

    /**
     * Closes both verification dialogs and the activity's dialogs, shows the translated signed-in
     * toast, then leaves the screen.
     */
    @Override
    public void onSignedIn() {
        if (codeDialog != null) {
            codeDialog.dismiss();
        }
        if (verifyCodeDialog != null) {
            verifyCodeDialog.dismiss();
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).dismissDialogs();
            Toast.makeText(activity, AppSession.getInstance().translate("signed_in"), Toast.LENGTH_SHORT).show();
        }
        Activity hostActivity = getActivity();
        if (hostActivity != null) {
            // Inside MainActivity the checkout flag from the nav args is posted under
            // FRAGMENT_RESULT_KEY before the nav controller pops this destination; any other host
            // activity is finished instead.
            if (hostActivity instanceof MainActivity) {
                // Reading viewModel here resolves the nav args and throws IllegalStateException if
                // the fragment's arguments are null.
                FragmentKt.setFragmentResult(this, Constants.FRAGMENT_RESULT_KEY, BundleKt.bundleOf(new Pair<>("checkout", ((SignInViewModel) viewModel.getValue()).checkout)));
                NavHostFragment.findNavController(this).navigateUp();
            } else {
                hostActivity.finish();
            }
        }
    }

    /**
     * Sets view text from AppSession translation keys; the hint, the guest button and the title
     * each use a call form that also takes a literal English string.
     */
    @Override
    public void setupTranslations() {
        AppSession.setText("log_in_as_guest_caps", binding.tvTitle);
        AppSession.setText("back", binding.back);
        binding.firstName.setHint(AppSession.getInstance().translateOrDefault("enter_your_firstname_and_lastname",
                "Enter your first name and last name"));
        AppSession.setText("full_name", binding.firstNameLabel);
        AppSession.setText("phone_number", binding.phoneNumberLabel);
        AppSession.setText("sign_in_as_guest", "SIGN IN AS GUEST", binding.guest);
        AppSession.setText("or", binding.or);
        AppSession.setText("sign_in_with_google", binding.tvGoogle);
    }

    @Override
    public void setupFonts() { }

    /**
     * Passes the error to the host's alert dialog with an empty first argument; when detached,
     * nothing is shown.
     */
    @Override
    public void showAlert(@NotNull String error) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).showAlertDialog("", error);
        }
    }

    @Override
    public void onInfo(@NotNull String info) {

    }

    /**
     * Closes the activity's dialogs before the toast; when no activity is attached, nothing
     * happens.
     */
    public void showToast(@NotNull String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).dismissDialogs();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccessMessage(@NotNull String message) {
    }

    /**
     * An empty error hides the label; for example, "" after a valid entry clears a shown error.
     * Any other text is displayed, and the activity's dialogs are closed.
     */
    @Override
    public void showPhoneError(@NotNull String error) {
        if (error.length() == 0) {
            binding.phoneNumberError.setVisibility(View.GONE);
        } else {
            binding.phoneNumberError.setText(error);
            binding.phoneNumberError.setVisibility(View.VISIBLE);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ((BaseActivity) activity).dismissDialogs();
            }
        }
    }

    /**
     * Follows the same empty-hides, text-shows rule as showPhoneError, but for the name field.
     */
    @Override
    public void showFirstNameError(@NotNull String error) {
        if (error.length() == 0) {
            binding.firstNameError.setVisibility(View.GONE);
        } else {
            binding.firstNameError.setText(error);
            binding.firstNameError.setVisibility(View.VISIBLE);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ((BaseActivity) activity).dismissDialogs();
            }
        }
    }

    /**
     * Whatever provider, eventName and revenue are passed, logs a "Login" metric carrying only the
     * given attributes, with an empty third argument and 0.0, when an activity is attached.
     */
    @Override
    public void logEvent(@Nullable String provider, @Nullable HashMap<String, String> attributes,
            @Nullable String eventName, double revenue) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).logEventAttributesMetric("Login", attributes, "", 0.0);
        }
    }

    @Override
    public void onSocialError(@NotNull String message) {

    }

    @Override
    public void onRegisterError(@NotNull String message) {

    }

    @Override
    public void onPhoneNumberChanged(@Nullable String phoneNumber) {

    }

    @Override
    public void setPresenter(Object presenter) {
        // Replaces the presenter created in onCreate; a value that is not a SignInPresenter makes
        // the cast throw.
        authPresenter = (SignInPresenter) presenter;
    }

    /**
     * Unregisters the SMS receiver if the activity is still reachable, then drops both launchers
     * so they no longer hold callbacks bound to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            Context activity = getActivity();
            if (activity != null) {
                activity.unregisterReceiver(smsReceiver);
            }
        }
        googleSignInLauncher = null;
        smsConsentLauncher = null;
    }

    /**
     * Slides the views in one after another with rising values passed to animateSpringView,
     * applies the social-login option, and wires the back button, the country spinner, the phone
     * input and the sign-in buttons.
     */
    @Override
    public void setupViews() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).animateSpringView(Techniques.SlideInUp, 300, binding.back, 8);
            ((BaseActivity) activity).animateSpringView(Techniques.SlideInUp, 300, binding.tvTitle, 8);
            ((BaseActivity) activity).animateSpringView(Techniques.SlideInUp, 350, binding.firstNameLabel, 8);

            ((BaseActivity) activity).animateSpringView(Techniques.SlideInUp, 400, binding.firstNameContainer, 8);

            ((BaseActivity) activity).animateSpringView(Techniques.SlideInUp, 450, binding.phoneNumberLabel, 8);
            ((BaseActivity) activity).animateSpringView(Techniques.SlideInUp, 500, binding.phoneNumberContainer, 8);
            ((BaseActivity) activity).animateSpringView(Techniques.SlideInUp, 550, binding.guest, 8);

            // For example, "facebook" shows the "or" label and hides the Google card, while
            // "facebook,google" animates both.
            String socialOption = AppSession.getInstance().getAppSettings().getSocialLoginOption();
            // An empty option or "apple" hides both social views. Any other value shows the first
            // one, and the second is animated only when the option contains "google".
            if (socialOption.length() > 0 && !socialOption.equals("apple")) {
                ((BaseActivity) activity).animateSpringView(Techniques.SlideInUp, 600, binding.or, 8);
                if (socialOption.contains("google")) {
                    ((BaseActivity) activity).animateSpringView(Techniques.SlideInUp, 650, binding.google, 8);
                } else {
                    binding.google.setVisibility(View.GONE);
                }
            } else {
                binding.or.setVisibility(View.GONE);
                binding.google.setVisibility(View.GONE);
            }
        }
        binding.back.setOnClickListener(new GuestClickListener(this, 0));

        // The settings order becomes the spinner order, so position 0 is the default country.
        countries.addAll(AppSession.getInstance().getAppSettings().getAllowedCountries());
        // The first country's code is used only when no earlier selection has set dialCode.
        if (dialCode.length() == 0) dialCode = countries.get(0).getDialCode();
        // -1 becomes 0 only when at least one country exists, which keeps the index valid for the
        // list.
        if (selectedCountryIndex == -1 && countries.size() > 0) selectedCountryIndex = 0;

        binding.phoneNumberPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(@Nullable AdapterView<?> parent, @NotNull View view, int position, long id) {
                // Both the code and the index come from the same list position, so they always
                // refer to the same country.
                dialCode = countries.get(position).getDialCode();
                selectedCountryIndex = position;
            }

            @Override
            public void onNothingSelected(@Nullable AdapterView<?> parent) {

            }
        });


        Context context = requireContext();
        // The adapter gets the same countries list, which is what keeps spinner positions aligned
        // with the indexes used in onItemSelected.
        CountryAdapter adapter = new CountryAdapter(context, countries);
        binding.phoneNumberPrefix.setAdapter(adapter);


        // The limit is 13 minus the length of the dial code with
        // "+" removed. For example, a 3-digit code allows 10 characters. It is computed once,
        // from the dial code at setup, and later spinner selections do not change it.
        int numChars = 13 - dialCode.replace("+", "").length();
        binding.phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(numChars)});
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(@NotNull CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(@NotNull CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(@NotNull Editable editable) {
                binding.phoneNumber.removeTextChangedListener(this);
                // Every edit replaces the whole field with PriceFormatter.normalizeNumber applied
                // to the current text.
                binding.phoneNumber.setText(PriceFormatter.normalizeNumber(binding.phoneNumber.getText().toString()));
                binding.phoneNumber.setSelection(binding.phoneNumber.length());
                binding.phoneNumber.addTextChangedListener(this);
            }
        };
        binding.phoneNumber.addTextChangedListener(phoneWatcher);

        binding.phoneNumber.setOnEditorActionListener(new EditorActionListener(this, 0));

        // The guest button and the Google card each get a listener built from this fragment and an
        // index that selects its action.
        binding.guest.setOnClickListener(new IndexedClickListener(this, 3));
        binding.google.setOnClickListener(new GuestClickListener(this, 1));
    }


}
