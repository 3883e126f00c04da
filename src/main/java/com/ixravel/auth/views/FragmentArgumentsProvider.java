/*
 * Supplies a fragment's arguments Bundle as a no-argument Kotlin function, so a lazy
 * navigation-args holder can read them on first use; null arguments raise an IllegalStateException
 * that names the fragment.
 */
package com.ixravel.auth.views;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentArgumentsProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public Object invoke() {
        final Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException(
                    new StringBuilder("Fragment ").append(fragment).append(
                            " has null arguments"
                    ).toString()
            );
        }
        return arguments;
    }

    public FragmentArgumentsProvider(final Fragment fragment) {
        // The value 0 passed to Lambda is the arity, matching Function0's empty parameter list.
        super(0);
        this.fragment = fragment;
    }
}
