package com.telvinia.launcher.activities;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the launcher's activities (AppCompat, so butterknife and fragments work on them). */
public class BaseActivity extends AppCompatActivity {
}
