package com.raltalin.ondemand.login;

/**
 * Used internally within the login library
 */
class ApiProvider {

    /**
     * Set by initialise; each call replaces the previous client.
     */
    private static SBSApiClient sSBSApiClient;

    static SBSApiClient getSBSApiClient() {
        if (sSBSApiClient == null) {
            // Activities fetch the client in field initialisers, so initialise must run before any
            // of them is created.
            throw new IllegalStateException("API Client must be initialised first");
        }
        return sSBSApiClient;
    }

    // Initialise at the start of your application
    static void initialise(String baseUrl, String altetraUrl, String altetraSiteId, String altetraCampaignId) {
        sSBSApiClient = new SBSApiClient(baseUrl, altetraUrl, altetraSiteId, altetraCampaignId);
    }
}
