/*
 * Declares how the app's repositories are built: each static method receives its collaborators as
 * parameters and constructs one repository, and the @Singleton scope tells the component to reuse
 * the first result. The methods are static, so callers such as the factories in this package
 * invoke them without a module instance. ConfigRepository is both built here and consumed by the
 * content and user repositories.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.domain.assets.Assets;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.repository.config.ConfigApi;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentApi;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.feed.FeedApi;
import au.com.raltalin.sports.domain.repository.feed.FeedRepository;
import au.com.raltalin.sports.domain.repository.opta.OptaApi;
import au.com.raltalin.sports.domain.repository.opta.OptaRepository;
import au.com.raltalin.sports.domain.repository.toggle.ToggleRepository;
import au.com.raltalin.sports.domain.repository.user.UserApi;
import au.com.raltalin.sports.domain.repository.user.UserRepository;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
abstract class RepositoryModule {
    @Singleton
    @Provides
    static ContentRepository provideContentRepository(Storage storage, ContentApi contentApi, ConfigRepository configRepository) {
        return new ContentRepository(storage, contentApi, configRepository);
    }

    @Singleton
    @Provides
    static UserRepository provideUserRepository(ConfigRepository configRepository, UserApi userApi, Accounts accounts) {
        return new UserRepository(configRepository, userApi, accounts);
    }

    @Singleton
    @Provides
    static ConfigRepository provideConfigRepositoryr(Assets assets, Storage storage, ConfigApi configApi, Gson gson) {
        // The parameter order differs from the constructor's: the method receives assets, storage,
        // configApi and gson, but ConfigRepository takes gson first, so any reordering of one list
        // must be checked against the other.
        return new ConfigRepository(gson, assets, storage, configApi);
    }

    @Singleton
    @Provides
    static FeedRepository provideFeedRepository(Gson gson, FeedApi feedApi) {
        return new FeedRepository(gson, feedApi);
    }

    @Singleton
    @Provides
    static OptaRepository provideOptaRepository(OptaApi optaApi) {
        return new OptaRepository(optaApi);
    }

    @Singleton
    @Provides
    static ToggleRepository provideTogglesRepository(Storage storage) {
        // The database is the process-wide default from the static accessor rather than a
        // parameter, so the graph cannot supply a different one.
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        return new ToggleRepository(firebaseDatabase, storage);
    }
}
