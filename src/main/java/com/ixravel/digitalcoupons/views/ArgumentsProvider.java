/*
 * Kotlin no-argument function that returns the owning fragment's arguments Bundle, given to
 * NavArgsLazy so navigation arguments are read only when first needed.
 */
package com.ixravel.digitalcoupons.views;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    public ArgumentsProvider(Fragment fragment) {
        // The 0 passed to Lambda is its arity, matching Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Bundle arguments = fragment.getArguments();
        // Throws so a fragment opened without arguments fails at first access instead of parsing a
        // null Bundle.
        if (arguments == null) {
            throw new IllegalStateException(new StringBuilder("Fragment ").append(fragment).append(" has null arguments").toString());
        }
        return arguments;
    }
}
