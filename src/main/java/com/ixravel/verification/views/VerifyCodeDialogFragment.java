package com.ixravel.verification.views;

/** The code dialog for a phone number (guest sign-in); the same screen as CodeDialogFragment. */
public class VerifyCodeDialogFragment extends CodeDialogFragment {
}
