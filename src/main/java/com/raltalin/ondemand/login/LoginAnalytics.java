/*
 * Sends Adobe Mobile analytics actions and screen states for the login flow, adding shared context
 * such as the device language and the login method. initialise must run first: it stores the app
 * name used to build each state name and category, and it sets up ApiProvider with the API
 * credentials.
 */
package com.raltalin.ondemand.login;

import com.adobe.mobile.Analytics;

import java.util.HashMap;
import java.util.Locale;

public class LoginAnalytics {

    private static String sAppName;

    public static void initialise(String appName, String apiKey, String apiUrl,
                                  String clientId, String clientSecret) {
        sAppName = appName;
        ApiProvider.initialise(apiKey, apiUrl, clientId, clientSecret);
    }

    static void trackAction(String action) {
        trackAction(action, null);
    }

    static void trackAction(String action, HashMap<String, Object> contextData) {
        Analytics.trackAction(action, contextData);
    }

    static void trackActionLogin(String action, final String loginMethod) {
        // Passes an empty string rather than null, so loginFailMessage is always present in the
        // context data.
        trackActionLogin(action, loginMethod, "");
    }

    static void trackActionLogin(String action, final String loginMethod, final String loginFailMessage) {
        // Double-brace initialisation builds an anonymous HashMap subclass, which is why the
        // captured parameters are final.
        HashMap<String, Object> contextData = new HashMap<String, Object>() {{
            put("language", Locale.getDefault().getLanguage());
            put("login.method", loginMethod);
            put("loginFailMessage", loginFailMessage);
        }};
        Analytics.trackAction(action, contextData);
    }

    static void trackState(String pageName, String terCat, String quaCat) {
        trackState(pageName, terCat, quaCat, false);
    }

    static void trackState(String pageName, final String terCat, final String quaCat, final boolean isCreateAccountInitiated) {
        HashMap<String, Object> contextData = new HashMap<String, Object>() {{
            put("language", Locale.getDefault().getLanguage());
            put("screen.category.priCat", LoginAnalytics.sAppName);
            put("screen.category.secCat", "login");
            put("screen.category.terCat", terCat);
            put("screen.category.quaCat", quaCat);

            if (isCreateAccountInitiated) {
                put("a.action", "createAccountInitiated");
                put("login.method", "email");
            }
        }};

        // With app name news and page signin the state is s:news:login:signin. Before initialise
        // the name reads s:null:login:signin.
        Analytics.trackState("s:" + LoginAnalytics.sAppName + ":login:" + pageName, contextData);
    }
}
