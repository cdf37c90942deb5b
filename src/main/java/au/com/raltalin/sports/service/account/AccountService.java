/*
 * Gives clients that bind to this service the binder of the injected authenticator.
 */
package au.com.raltalin.sports.service.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import au.com.raltalin.sports.domain.local.Authenticator;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Service to handle account by the authenticator.
 */
public class AccountService extends Service {

    @Inject Authenticator mAuthenticator;

    @Override
    public IBinder onBind(Intent intent) {
        // Injection has to come before the return, because mAuthenticator is null until it runs.
        AndroidInjection.inject(this);
        return mAuthenticator.getIBinder();
    }
}
