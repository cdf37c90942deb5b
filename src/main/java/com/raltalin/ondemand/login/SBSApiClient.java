/*
 * Wraps the login server's REST endpoints behind package-private methods that return RxJava
 * Singles. The constructor builds one Retrofit service from the private SBSAPI interface, with
 * Gson parsing and calls subscribed on the io scheduler. Every public method adds the same four
 * values (context, device, host app version, login SDK version) and then, for most endpoints, digs
 * one field out of a nested JSON envelope shaped as name, then "response", then the value. Callers
 * must observe results on their own thread, as the profile update activity does with the main
 * thread.
 */
package com.raltalin.ondemand.login;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

class SBSApiClient {

    // Services
    private final SBSAPI mApi;

    /**
     * Sent as "context" on every call; set once in the constructor.
     */
    private String mAPIContext;
    private String mDevice;
    private String mHostAppVersion;

    /**
     * Sent as "loginVersion" on every request.
     */
    private static final String LOGIN_SDK_VERSION = "1.0.3";
 
    /**
     * Retrofit requires baseUrl to end with a slash, since the endpoint paths are relative and are
     * resolved against it.
     */
    SBSApiClient(String baseUrl, String apiContext, String device, String hostAppVersion) {
        // Allows 30 seconds to connect and 60 seconds waiting for response data.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // Creating the adapter with Schedulers.io makes each returned Single perform its network
        // call on the io scheduler when subscribed.
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .build();

        mApi = retrofit.create(SBSAPI.class);
        mAPIContext = apiContext;
        mDevice = device;
        mHostAppVersion = hostAppVersion;
    }

    Single<Boolean> checkAvailability(String type, String data) {
        // Gson parses the untyped body into HashMap; nested JSON objects come back as Gson's
        // LinkedTreeMap, which extends AbstractMap, hence the casts.
        return mApi.checkAvailability(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, type, data).map(new Function<HashMap<String, Object>, Boolean>() {
            @Override
            public Boolean apply(HashMap<String, Object> map) throws Exception {
                // A missing key throws NullPointerException and a wrong type ClassCastException
                // inside map, and RxJava delivers either as onError.
                AbstractMap availability = (AbstractMap) map.get("availability");
                AbstractMap response = (AbstractMap) availability.get("response");
                // If "available" is absent the mapper returns null, which RxJava 2 rejects with an
                // error instead of emitting it.
                return (Boolean) response.get("available");
            }
        });
    }

    /**
     * Exchanges a verified auth token for a session id, read from completelogin, then response,
     * then sessionid.
     */
    Single<String> completeLogin(String verifyToken) {
        return mApi.completeLogin(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, verifyToken).map(new Function<HashMap<String, Object>, String>() {
            @Override
            public String apply(HashMap<String, Object> map) throws Exception {
                AbstractMap completeLogin = (AbstractMap) map.get("completelogin");
                AbstractMap response = (AbstractMap) completeLogin.get("response");
                return (String) response.get("sessionid");
            }
        });
    }

    /**
     * Returns the raw parsed body; callers read whatever envelope they need.
     */
    Single<HashMap<String, Object>> forgotPassword(String detail) {
        return mApi.forgotPassword(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, detail);
    }

    /**
     * Reads whether the profile is complete and which fields are missing; the activity above gets
     * such a list through its intent.
     */
    Single<ProfileCheckResponse> profileCheck(String verifyToken) {
        return mApi.profileCheck(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, verifyToken).map(new Function<HashMap<String, Object>, ProfileCheckResponse>() {
            @Override
            public ProfileCheckResponse apply(HashMap<String, Object> map) throws Exception {
                AbstractMap profileStatus = (AbstractMap) map.get("profilestatus");
                AbstractMap response = (AbstractMap) profileStatus.get("response");
                // Gson turns a JSON array into an ArrayList, so the cast holds when the body has
                // an array there; element types are not checked at this point.
                return new ProfileCheckResponse((Boolean)response.get("complete"), (ArrayList<String>)response.get("missing"));
            }
        });
    }

    /**
     * Same endpoint as resendVerificationWithToken, identifying the user by email rather than by
     * auth_token.
     */
    Single<HashMap<String, Object>> resendVerification(String email) {
        return mApi.resendVerification(mAPIContext, mDevice, mHostAppVersion,LOGIN_SDK_VERSION, email);
    }

    Single<HashMap<String, Object>> resendVerificationWithToken(String token) {
        return mApi.resendVerificationWithToken(mAPIContext, mDevice, mHostAppVersion,LOGIN_SDK_VERSION, token);
    }

    Single<HashMap<String, Object>> registerAccount(CreateAccountData createAccountData) {
        // displayName is sent as "username", firstName as "givenName" and lastName as
        // "familyName".
        return mApi.registerAccount(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, createAccountData.firstName, createAccountData.lastName, createAccountData.displayName, createAccountData.password, createAccountData.emailAddress, createAccountData.gender, createAccountData.yearOfBirth);
    }

    /**
     * Unlike most methods, returns the whole changepassword object, not its inner "response".
     */
    Single<AbstractMap<String, Object>> changePassword(String resetCode, String newPassword) {
        return mApi.changePassword(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, resetCode, newPassword).map(new Function<HashMap<String, Object>, AbstractMap<String, Object>>() {
            @Override
            public AbstractMap<String, Object> apply(HashMap<String, Object> stringObjectHashMap) throws Exception {
                return (AbstractMap<String, Object>) stringObjectHashMap.get("changepassword");
            }
        });
    }

    /**
     * Confirms an account with a code and returns verifyaccount's "response" object.
     */
    Single<AbstractMap<String, Object>> validateAccount(String code) {
        return mApi.validateAccount(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, code).map(new Function<HashMap<String, Object>, AbstractMap<String, Object>>() {
            @Override
            public AbstractMap<String, Object> apply(HashMap<String, Object> stringObjectHashMap) throws Exception {
                AbstractMap event = (AbstractMap) stringObjectHashMap.get("verifyaccount");
                return (AbstractMap<String, Object>) event.get("response");
            }
        });
    }

    Single<AbstractMap<String, Object>> socialProcess(String token, String pendingSocial) {
        return mApi.socialProcess(mAPIContext, mDevice, mHostAppVersion,LOGIN_SDK_VERSION, token, pendingSocial, null, 0).map(new Function<HashMap<String, Object>, AbstractMap<String, Object>>() {
            @Override
            public AbstractMap<String, Object> apply(HashMap<String, Object> stringObjectHashMap) throws Exception {
                AbstractMap socialProcess = (AbstractMap) stringObjectHashMap.get("social_process");
                AbstractMap response = (AbstractMap) socialProcess.get("response");
                return response;
            }
        });
    }

    /**
     * The token and provider passed in are copied into the result next to the tokenvalid flag and
     * email from the response data.
     */
    Single<SocialInfo> socialInformation(final String socialToken, final String socialProvider) {
        return mApi.socialInformation(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, socialToken, socialProvider).map(new Function<HashMap<String, Object>, SocialInfo>() {
            @Override
            public SocialInfo apply(HashMap<String, Object> hashMap) throws Exception {
                AbstractMap socialInfo = (AbstractMap) hashMap.get("social_info");
                AbstractMap response = (AbstractMap) socialInfo.get("response");
                // The value sits one level deeper here: social_info, then response, then data.
                AbstractMap data = (AbstractMap) response.get("data");
                Boolean tokenvalid = (Boolean) data.get("tokenvalid");
                String email = (String) data.get("email");
                return new SocialInfo(socialToken, socialProvider, tokenvalid, email);
            }
        });
    }

    /**
     * Links a social account to the user identified by accessToken; the Boolean comes from
     * link_result.
     */
    Single<Boolean> socialLink(String socialToken, String socialProvider, String accessToken) {
        return mApi.socialLink(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, socialToken, socialProvider, accessToken).map(new Function<HashMap<String, Object>, Boolean>() {
            @Override
            public Boolean apply(HashMap<String, Object> stringObjectHashMap) throws Exception {
                AbstractMap socialLink = (AbstractMap) stringObjectHashMap.get("social_link");
                AbstractMap response = (AbstractMap) socialLink.get("response");
                return (Boolean) response.get("link_result");
            }
        });
    }

    Single<AbstractMap<String, Object>> socialAuth(String token, String provider) {
        // Wrapping the map in Single.just makes this flatMap emit it as one value, the same
        // outcome a map would give.
        return mApi.socialAuth(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token, provider, 0).flatMap(new Function<HashMap<String, Object>, SingleSource<? extends AbstractMap<String, Object>>>() {
            @Override
            public SingleSource<? extends AbstractMap<String, Object>> apply(HashMap<String, Object> stringObjectHashMap) throws Exception {
                AbstractMap socialAuthenticate = (AbstractMap) stringObjectHashMap.get("social_authenticate");
                AbstractMap response = (AbstractMap) socialAuthenticate.get("response");
                return Single.just(response);
            }
        });
    }

    /**
     * Unlike the two-argument overload, this one sends override_email with the given email.
     */
    Single<AbstractMap<String, Object>> socialProcess(String token, String social, String email) {
        return mApi.socialProcess(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token, social, email, 0).map(new Function<HashMap<String, Object>, AbstractMap<String, Object>>() {
            @Override
            public AbstractMap<String, Object> apply(HashMap<String, Object> stringObjectHashMap) throws Exception {
                AbstractMap processMap = (AbstractMap) stringObjectHashMap.get("social_process");
                return (AbstractMap<String, Object>) processMap.get("response");
            }
        });
    }

    /**
     * The flag becomes the form field "newsletter": true sends 1, false sends 0. dateOfBirth goes
     * out as "birthday".
     */
    Single<HashMap<String, Object>> profileUpdate(String token, String gender, String dateOfBirth, boolean receiveNewsletters) {
        return mApi.profileUpdate(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token, gender, dateOfBirth, receiveNewsletters ? 1 : 0);
    }

    /**
     * Returns the raw body unparsed; the argument is sent as the "policy" query value.
     */
    Single<ResponseBody> displayPolicy(String videoId) {
        return mApi.displayPolicy(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, videoId);
    }

    /**
     * Same endpoint as traditionalAuth; the only difference is express set to 1 instead of 0, and
     * Gson maps the body straight into AuthResponse.
     */
    Single<AuthResponse> expressTraditionalAuth(String user, String pass) {
        return mApi.traditionalAuth(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, user, pass, 1);
    }

    Single<AuthResponse> traditionalAuth(String user, String pass) {
        return mApi.traditionalAuth(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, user, pass, 0);
    }

    /**
     * Uses the typed variant of social_authenticate with express 1 and returns the AuthResponse
     * inside the response wrapper.
     */
    Single<AuthResponse> expressSocialAuth(String token, String provider) {
        return mApi.socialAuthMapped(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token, provider, 1).map(new Function<SocialAuthResponse, AuthResponse>() {
            @Override
            public AuthResponse apply(SocialAuthResponse socialAuthResponse) throws Exception {
                return socialAuthResponse.getResponseWrapper().getResponse();
            }
        });
    }

    /**
     * Typed social_process call with express 1; the body is returned as parsed, with no
     * unwrapping.
     */
    Single<SocialProcessResponse> expressSocialProcess(String token, String provider, String email) {
        return mApi.socialProcessMapped(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token, provider, email, 1);
    }

    /**
     * Reports whether the email is verified, read from verificationstatus, then response, then
     * emailVerified.
     */
    Single<Boolean> verificationCheck(String verifyToken) {
        return mApi.verificationCheck(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, verifyToken).map(new Function<HashMap<String, Object>, Boolean>() {
            @Override
            public Boolean apply(HashMap<String, Object> stringObjectHashMap) throws Exception {
                AbstractMap verificationstatus = (AbstractMap) stringObjectHashMap.get("verificationstatus");
                AbstractMap response = (AbstractMap) verificationstatus.get("response");
                return (Boolean)response.get("emailVerified");
            }
        });
    }

    private interface SBSAPI {
        @GET("v3/member/availability")
        Single<HashMap<String, Object>> checkAvailability(@Query("context") String context, @Query("device") String device, @Query("version") String appVersion, @Query("loginVersion") String loginVersion, @Query("type") String type, @Query("data") String data);

        @GET("v3/member/completelogin")
        Single<HashMap<String, Object>> completeLogin(@Query("context") String context, @Query("device") String device, @Query("version") String appVersion, @Query("loginVersion") String loginVersion, @Query("auth_token") String token);

        @GET("v3/member/forgotpassword")
        Single<HashMap<String, Object>> forgotPassword(@Query("context") String context, @Query("device") String device, @Query("version") String appVersion, @Query("loginVersion") String loginVersion, @Query("detail") String detail);

        @GET("v3/member/profilestatus")
        Single<HashMap<String, Object>> profileCheck(@Query("context") String context, @Query("device") String device, @Query("version") String appVersion, @Query("loginVersion") String loginVersion, @Query("auth_token") String token);

        @GET("v3/member/resendverification")
        Single<HashMap<String, Object>> resendVerification(@Query("context") String context, @Query("device") String device, @Query("version") String appVersion, @Query("loginVersion") String loginVersion, @Query("email") String email);

        /**
         * Shares its path with resendVerification and differs only in sending auth_token in place
         * of email.
         */
        @GET("v3/member/resendverification")
        Single<HashMap<String, Object>> resendVerificationWithToken(@Query("context") String context, @Query("device") String device, @Query("version") String appVersion, @Query("loginVersion") String loginVersion, @Query("auth_token") String token);

        /**
         * Declared to return ResponseBody, so Gson is not applied to this body.
         */
        @GET("v3/video_policy/display")
        Single<ResponseBody> displayPolicy(@Query("context") String context, @Query("device") String device, @Query("version") String appVersion, @Query("loginVersion") String loginVersion, @Query("policy") String policy);

        @GET("v3/janrain/social_info")
        Single<HashMap<String, Object>> socialInformation(@Query("context") String context, @Query("device") String device, @Query("version") String appVersion, @Query("loginVersion") String loginVersion, @Query("token") String token, @Query("social") String provider);

        @FormUrlEncoded
        @POST("v3/member/changepassword")
        Single<HashMap<String, Object>> changePassword(@Field("context") String context, @Field("device") String device, @Field("version") String appVersion, @Field("loginVersion") String loginVersion, @Field("code") String code, @Field("password") String password);

        @FormUrlEncoded
        @POST("v3/member/register")
        Single<HashMap<String, Object>> registerAccount(@Field("context") String context, @Field("device") String device, @Field("version") String appVersion, @Field("loginVersion") String loginVersion, @Field("givenName") String firstName, @Field("familyName") String lastName, @Field("username") String username, @Field("password") String password, @Field("email") String email, @Field("gender") String gender, @Field("birthday") String dateOfBirth);

        @FormUrlEncoded
        @POST("v3/janrain/social_link")
        Single<HashMap<String, Object>> socialLink(@Field("context") String context, @Field("device") String device, @Field("version") String appVersion, @Field("loginVersion") String loginVersion, @Field("social_token") String socialToken, @Field("social") String socialProvider, @Field("access_token") String accessToken);

        @FormUrlEncoded
        @POST("v3/member/profileupdate")
        Single<HashMap<String, Object>> profileUpdate(@Field("context") String context, @Field("device") String device, @Field("version") String appVersion, @Field("loginVersion") String loginVersion, @Field("auth_token") String verificationToken, @Field("gender") String gender, @Field("birthday") String dateOfBirth, @Field("newsletter") int isNewsletter);

        /**
         * express is 1 for expressTraditionalAuth and 0 for traditionalAuth.
         */
        @FormUrlEncoded
        @POST("v3/janrain/auth_native_traditional")
        Single<AuthResponse> traditionalAuth(@Field("context") String context, @Field("device") String device, @Field("version") String appVersion, @Field("loginVersion") String loginVersion, @Field("user") String token, @Field("pass") String pass, @Field("express") int express);

        @FormUrlEncoded
        @POST("v3/member/verifyaccount")
        Single<HashMap<String, Object>> validateAccount(@Field("context") String context, @Field("device") String device, @Field("version") String appVersion, @Field("loginVersion") String loginVersion, @Field("code") String code);

        @FormUrlEncoded
        @POST("v3/janrain/social_authenticate")
        Single<HashMap<String, Object>> socialAuth(@Field("context") String context, @Field("device") String device, @Field("version") String appVersion, @Field("loginVersion") String loginVersion, @Field("token") String token, @Field("social") String provider, @Field("express") int express);

        @FormUrlEncoded
        @POST("v3/janrain/social_process")
        Single<HashMap<String, Object>> socialProcess(@Field("context") String context, @Field("device") String device, @Field("version") String appVersion, @Field("loginVersion") String loginVersion, @Field("token") String token, @Field("social") String provider, @Field("override_email") String overrideEmail, @Field("express") int express);

        @GET("v3/member/verificationstatus")
        Single<HashMap<String, Object>> verificationCheck(@Query("context") String context, @Query("device") String device, @Query("version") String appVersion, @Query("loginVersion") String loginVersion, @Query("auth_token") String authToken);

        /**
         * Same path as socialAuth, but Gson parses the body into SocialAuthResponse, not an
         * untyped map.
         */
        @FormUrlEncoded
        @POST("v3/janrain/social_authenticate")
        Single<SocialAuthResponse> socialAuthMapped(@Field("context") String context, @Field("device") String device, @Field("version") String appVersion, @Field("loginVersion") String loginVersion, @Field("token") String data, @Field("social") String provider, @Field("express") int express);

        /**
         * Same path as socialProcess, parsed into SocialProcessResponse for the express flow.
         */
        @FormUrlEncoded
        @POST("v3/janrain/social_process")
        Single<SocialProcessResponse> socialProcessMapped(@Field("context") String context, @Field("device") String device, @Field("version") String appVersion, @Field("loginVersion") String loginVersion, @Field("token") String token, @Field("social") String provider, @Field("override_email") String overrideEmail, @Field("express") int express);
    }
}
