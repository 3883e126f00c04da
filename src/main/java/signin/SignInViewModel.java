package signin;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Arguments of the sign-in (guest) screen: checkout is true when it was opened to check out.
 */
public final class SignInViewModel implements NavArgs {
    public final boolean checkout;

    public SignInViewModel(boolean checkout) {
        this.checkout = checkout;
    }

    public static SignInViewModel fromBundle(Bundle bundle) {
        bundle.setClassLoader(SignInViewModel.class.getClassLoader());
        return new SignInViewModel(bundle.getBoolean("checkout", false));
    }
}
