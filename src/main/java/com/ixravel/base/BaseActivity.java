package com.ixravel.base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's activities: dialogs, alerts, analytics and animations shared by every screen. */
public class BaseActivity extends AppCompatActivity {
}
