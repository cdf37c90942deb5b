/*
 * Base activity for the login screens that locks them to portrait on each resume unless the
 * rotation-supported resource flag is true.
 */
package com.raltalin.ondemand.login;

import android.content.pm.ActivityInfo;

import androidx.appcompat.app.AppCompatActivity;

public class LoginBaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();

        if (!getResources().getBoolean(R.bool.sbslogin_rotation_supported)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
