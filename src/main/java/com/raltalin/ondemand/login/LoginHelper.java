/*
 * Builds RxJava Singles that turn each way of signing in (email and password, express email,
 * social token, express social) into one session or access token string. Each chain ends either in
 * a value or in a typed exception, such as ValidationRequiredException,
 * ProfileIncompleteException, AgreementToTermsRequiredException, NoEmailException or
 * AuthException, which the calling screen maps to its next step. Express results read the user
 * state in a fixed order: missing state, then session token, then verification, then profile. Both
 * social chains fall back to a second provider lookup when their first request fails.
 */
package com.raltalin.ondemand.login;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.AbstractMap;

public class LoginHelper {

    /**
     * Takes a token from accessTokenSingle and runs the verification and profile checks together.
     * It calls completeLogin only when both pass, and completeLogin's result becomes the final
     * value.
     */
    static Single<String> getCompleteLoginSingle(final SBSApiClient apiClient, Single<String> accessTokenSingle, final String email) {
        return accessTokenSingle.flatMap(new Function<String, SingleSource<? extends String>>() {
            @Override
            public SingleSource<? extends String> apply(final String accessToken) {
                return Single.zip(
                        apiClient.verificationCheck(accessToken),
                        apiClient.profileCheck(accessToken),
                        new BiFunction<Boolean, ProfileCheckResponse, String>() {
                            @Override
                            public String apply(Boolean isVerified, ProfileCheckResponse profileCheckResponse) throws Exception {
                                // Verification is checked before completeness, so an unverified
                                // account with an incomplete profile yields
                                // ValidationRequiredException, not ProfileIncompleteException.
                                if (isVerified && profileCheckResponse.isComplete()) {
                                    return accessToken;
                                } else if (!isVerified) {
                                    throw new ValidationRequiredException(email, accessToken);
                                } else {
                                    throw new ProfileIncompleteException(
                                            accessToken,
                                            profileCheckResponse.getMissing());
                                }
                            }
                        }
                );
            }
        }).flatMap(new Function<String, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(String accessToken) {
                return apiClient.completeLogin(accessToken);
            }
        });
    }

    /**
     * A session token in the user state is returned as is. Otherwise the state says why the
     * account cannot sign in yet.
     */
    static Single<String> getExpressLoginSingle(final SBSApiClient apiClient, final String email, String password) {
        return apiClient.expressTraditionalAuth(email, password).flatMap(new Function<AuthResponse, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(AuthResponse authResponse) {
                UserState state = authResponse.getUserState();

                if (state == null) {
                    return Single.error(new AuthException());
                } else if (state.getSessionToken() != null) {
                    return Single.just(state.getSessionToken());
                } else if (!state.getVerified()) {
                    return Single.error(new ValidationRequiredException(email, authResponse.getAccessToken()));
                } else if (!state.getProfileComplete()) {
                    return Single.error(new ProfileIncompleteException(authResponse.getAccessToken(), state.getMissing()));
                } else {
                    return Single.error(new IllegalStateException("No access token returned but account verified and complete"));
                }
            }
        });
    }

    static Single<String> getExpressSocialAuth(SBSApiClient apiClient, String accessToken, String provider) {
        return getExpressSocialAuth(apiClient, accessToken, provider, false);
    }

    /**
     * Unlike the email path, terms agreement is checked right after the session token. An account
     * lacking both agreement and verification therefore reports AgreementToTermsRequiredException
     * first.
     */
    static Single<String> getExpressSocialAuth(final SBSApiClient apiClient, final String accessToken, final String provider, final boolean userAgreedToTerms) {
        // Any error in this chain, including the typed exceptions raised below, is replaced by the
        // social fallback, so the caller sees the fallback's outcome. Without terms agreement that
        // outcome is always AgreementToTermsRequiredException.
        return apiClient.expressSocialAuth(accessToken, provider).flatMap(new Function<AuthResponse, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(AuthResponse authResponse) {
                UserState state = authResponse.getUserState();

                if (state == null) {
                    return Single.error(new AuthException());
                } else if (state.getSessionToken() != null) {
                    return Single.just(state.getSessionToken());
                } else if (!userAgreedToTerms) {
                    return Single.error(new AgreementToTermsRequiredException());
                } else if (!state.getVerified()) {
                    // The email is null here; the social token and the login token from the
                    // response are both kept for the verify step.
                    return Single.error(new ValidationRequiredException(null, accessToken, authResponse.getAccessToken()));
                } else if (!state.getProfileComplete()) {
                    return Single.error(new ProfileIncompleteException(authResponse.getAccessToken(), state.getMissing()));
                } else {
                    return Single.error(new IllegalStateException("No access token returned but account verified and complete"));
                }
            }
        }).onErrorResumeNext(getSocialErrorSingle(apiClient, accessToken, provider, userAgreedToTerms));
    }

    static Single<String> getSocialLoginSingle(SBSApiClient apiClient, final String accessToken, final String provider) {
        // Built with userAgreedToTerms false, so this fallback is always
        // Single.error(AgreementToTermsRequiredException). Any failure of socialAuth, including a
        // missing token, reaches the caller as that exception.
        Single<String> socialErrorSingle = getSocialErrorSingle(apiClient, accessToken, provider);

        return apiClient.socialAuth(accessToken, provider).map(new Function<AbstractMap<String, Object>, String>() {
            @Override
            public String apply(AbstractMap<String, Object> response) throws Exception {
                // The response is a raw map. A missing access_token key gives null, which becomes
                // AuthException before the fallback replaces it.
                String token = (String) response.get("access_token");

                if (token == null) {
                    throw new AuthException();
                }

                return token;
            }
        }).onErrorResumeNext(socialErrorSingle);
    }

    static Single<String> getTraditionalLoginSingle(SBSApiClient apiClient, String email, String password) {
        return apiClient.traditionalAuth(email, password).flatMap(new Function<AuthResponse, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(AuthResponse authResponse) throws Exception {
                // A null access token becomes AuthException; nothing here looks at verification or
                // profile state.
                if (authResponse.getAccessToken() == null) {
                    throw new AuthException();
                } else {
                    return Single.just(authResponse.getAccessToken());
                }
            }
        });
    }

    private static Single<String> getSocialErrorSingle(SBSApiClient apiClient, String accessToken, String provider) {
        return getSocialErrorSingle(apiClient, accessToken, provider, false);
    }

    /**
     * Fetches the provider account's details. When the token is valid and gives an email, it runs
     * the express social process with that email and reads its user state as the express paths do.
     */
    private static Single<String> getSocialErrorSingle(final SBSApiClient apiClient, final String accessToken,
                                                       final String provider, final boolean userAgreedToTerms) {
        // Checked before any request is built, so without agreement no provider lookup is made.
        if (!userAgreedToTerms) {
            return Single.error(new AgreementToTermsRequiredException());
        }

        return apiClient.socialInformation(accessToken, provider).flatMap(new Function<SocialInfo, SingleSource<SocialProcessResponse>>() {
            @Override
            public SingleSource<SocialProcessResponse> apply(SocialInfo socialInfo) throws Exception {
                if (socialInfo.tokenValid && socialInfo.email != null) {
                    return apiClient.expressSocialProcess(accessToken, provider, socialInfo.email);
                } else {
                    // Carries the social token and provider, the same two values
                    // MissingEmailActivity.newIntent takes.
                    throw new NoEmailException(accessToken, provider);
                }
            }
        }).map(new Function<SocialProcessResponse, String>() {
            @Override
            public String apply(SocialProcessResponse socialProcessResponse) throws Exception {
                // The user state sits two levels down in the response, and a null state becomes
                // AuthException. The rest of the ladder matches getExpressSocialAuth except for
                // the terms check, which was already done.
                UserState state = socialProcessResponse.getResponseWrapper().getResponse().getUserState();

                if (state == null) {
                    throw new AuthException();
                } else if (state.getSessionToken() != null) {
                    return state.getSessionToken();
                } else if (!state.getVerified()) {
                    throw new ValidationRequiredException(null, accessToken, socialProcessResponse.getResponseWrapper().getResponse().getAccessToken());
                } else if (!state.getProfileComplete()) {
                    throw new ProfileIncompleteException(socialProcessResponse.getResponseWrapper().getResponse().getAccessToken(), state.getMissing());
                } else {
                    throw new IllegalStateException("No access token returned but account verified and complete");
                }
            }
        });
    }
}
