/*
 * Builds the application's object graph. A root component holds one cached Provider for each
 * app-wide object, and short-lived child components use those providers to fill the fields of
 * activities, fragments, sketches and services. Creation starts at builder(), where an Application
 * must be set before build(); the constructor then wires every provider in initialize, each one
 * after the providers it takes. inject(SbsApplication) gives the application three dispatching
 * injectors that share one class-keyed map of child-builder providers. When an instance is
 * dispatched, its builder is seeded, built and asked to inject, and the child pulls shared objects
 * from the root.
 */
package au.com.raltalin.sports.di;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.mobile.sdk.utils.AppStatus;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.assets.Assets;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.local.Adverts;
import au.com.raltalin.sports.domain.local.Authenticator;
import au.com.raltalin.sports.domain.local.UserSession;
import au.com.raltalin.sports.domain.network.UrlExpand;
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
import au.com.raltalin.sports.modules.alerts.AlertsDelegate;
import au.com.raltalin.sports.modules.alerts.AlertsViewModel;
import au.com.raltalin.sports.modules.alerts.platform.AlertsSketch;
import au.com.raltalin.sports.modules.alerts.platform.AlertsSketch_MembersInjector;
import au.com.raltalin.sports.modules.articles.ArticlesDelegate;
import au.com.raltalin.sports.modules.articles.ArticlesViewModel;
import au.com.raltalin.sports.modules.articles.article.ArticleDelegate;
import au.com.raltalin.sports.modules.articles.article.ArticleViewModel;
import au.com.raltalin.sports.modules.articles.article.platform.ArticleSketch;
import au.com.raltalin.sports.modules.articles.article.platform.ArticleSketch_MembersInjector;
import au.com.raltalin.sports.modules.articles.platform.ArticlesActivity;
import au.com.raltalin.sports.modules.articles.platform.ArticlesActivity_MembersInjector;
import au.com.raltalin.sports.modules.articles.platform.ArticlesComponent;
import au.com.raltalin.sports.modules.articles.platform.ArticlesModule_ProvideArticleDelegateFactory;
import au.com.raltalin.sports.modules.articles.platform.ArticlesModule_ProvideArticleViewModelFactory;
import au.com.raltalin.sports.modules.articles.platform.ArticlesModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.articles.platform.ArticlesModule_ProvideViewDelegateFactory;
import au.com.raltalin.sports.modules.articles.platform.ArticlesModule_ProvideViewModelFactory;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.di.FragmentBuilder_BindDrawerFragment;
import au.com.raltalin.sports.modules.di.FragmentBuilder_BindLeaguesFragment;
import au.com.raltalin.sports.modules.di.FragmentBuilder_BindSbsStreamFragment;
import au.com.raltalin.sports.modules.di.FragmentBuilder_BindStandingsFragment;
import au.com.raltalin.sports.modules.drawer.DrawerDelegate;
import au.com.raltalin.sports.modules.drawer.DrawerViewModel;
import au.com.raltalin.sports.modules.drawer.platform.DrawerFragment;
import au.com.raltalin.sports.modules.drawer.platform.DrawerFragment_MembersInjector;
import au.com.raltalin.sports.modules.drawer.platform.DrawerModule_ProvideDelegateFactory;
import au.com.raltalin.sports.modules.drawer.platform.DrawerModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.drawer.platform.DrawerModule_ProvideViewModelFactory;
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager;
import au.com.raltalin.sports.modules.firebase.FirebaseCloudMessagingService;
import au.com.raltalin.sports.modules.firebase.FirebaseCloudMessagingService_MembersInjector;
import au.com.raltalin.sports.modules.firebase.Messaging;
import au.com.raltalin.sports.modules.home.HomeDelegate;
import au.com.raltalin.sports.modules.home.HomeViewModel;
import au.com.raltalin.sports.modules.home.platform.HomeActivity;
import au.com.raltalin.sports.modules.home.platform.HomeActivity_MembersInjector;
import au.com.raltalin.sports.modules.home.platform.HomeComponent;
import au.com.raltalin.sports.modules.home.platform.HomeModule_ProvideDelegateFactory;
import au.com.raltalin.sports.modules.home.platform.HomeModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.home.platform.HomeModule_ProvideNewsDelegateFactory;
import au.com.raltalin.sports.modules.home.platform.HomeModule_ProvideNewsViewModelFactory;
import au.com.raltalin.sports.modules.home.platform.HomeModule_ProvideScoresDelegateFactory;
import au.com.raltalin.sports.modules.home.platform.HomeModule_ProvideScoresViewModelFactory;
import au.com.raltalin.sports.modules.home.platform.HomeModule_ProvideVideosDelegateFactory;
import au.com.raltalin.sports.modules.home.platform.HomeModule_ProvideVideosViewModelFactory;
import au.com.raltalin.sports.modules.home.platform.HomeModule_ProvideViewModelFactory;
import au.com.raltalin.sports.modules.home.platform.HomeNewsSketch;
import au.com.raltalin.sports.modules.home.platform.HomeNewsSketch_MembersInjector;
import au.com.raltalin.sports.modules.home.platform.HomeScoresSketch;
import au.com.raltalin.sports.modules.home.platform.HomeScoresSketch_MembersInjector;
import au.com.raltalin.sports.modules.home.platform.HomeVideosSketch;
import au.com.raltalin.sports.modules.home.platform.HomeVideosSketch_MembersInjector;
import au.com.raltalin.sports.modules.live.LiveDelegate;
import au.com.raltalin.sports.modules.live.LiveViewModel;
import au.com.raltalin.sports.modules.live.platform.LiveActivity;
import au.com.raltalin.sports.modules.live.platform.LiveActivity_MembersInjector;
import au.com.raltalin.sports.modules.live.platform.LiveComponent;
import au.com.raltalin.sports.modules.live.platform.LiveModule_ProvideDelegateFactory;
import au.com.raltalin.sports.modules.live.platform.LiveModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.live.platform.LiveModule_ProvideViewModelFactory;
import au.com.raltalin.sports.modules.login.LoginDelegate;
import au.com.raltalin.sports.modules.login.LoginViewModel;
import au.com.raltalin.sports.modules.login.platform.LoginActivity;
import au.com.raltalin.sports.modules.login.platform.LoginActivity_MembersInjector;
import au.com.raltalin.sports.modules.login.platform.LoginComponent;
import au.com.raltalin.sports.modules.login.platform.LoginModule_ProvideDelegateFactory;
import au.com.raltalin.sports.modules.login.platform.LoginModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.login.platform.LoginModule_ProvideViewModelFactory;
import au.com.raltalin.sports.modules.main.MainDelegate;
import au.com.raltalin.sports.modules.main.MainViewModel;
import au.com.raltalin.sports.modules.main.platform.MainActivity;
import au.com.raltalin.sports.modules.main.platform.MainActivity_MembersInjector;
import au.com.raltalin.sports.modules.main.platform.MainComponent;
import au.com.raltalin.sports.modules.main.platform.MainModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.main.platform.MainModule_ProvideMainDelegateFactory;
import au.com.raltalin.sports.modules.main.platform.MainModule_ProvideMainViewModelFactory;
import au.com.raltalin.sports.modules.main.platform.MainModule_ProvideNewsDelegateFactory;
import au.com.raltalin.sports.modules.main.platform.MainModule_ProvideNewsViewModelFactory;
import au.com.raltalin.sports.modules.main.platform.MainModule_ProvideScoresDelegateFactory;
import au.com.raltalin.sports.modules.main.platform.MainModule_ProvideScoresViewModelFactory;
import au.com.raltalin.sports.modules.main.platform.MainModule_ProvideSquadDelegateFactory;
import au.com.raltalin.sports.modules.main.platform.MainModule_ProvideSquadViewModelFactory;
import au.com.raltalin.sports.modules.main.platform.MainModule_ProvideVideosDelegateFactory;
import au.com.raltalin.sports.modules.main.platform.MainModule_ProvideVideosViewModelFactory;
import au.com.raltalin.sports.modules.main.platform.MainNewsSketch;
import au.com.raltalin.sports.modules.main.platform.MainNewsSketch_MembersInjector;
import au.com.raltalin.sports.modules.main.platform.MainScoresSketch;
import au.com.raltalin.sports.modules.main.platform.MainScoresSketch_MembersInjector;
import au.com.raltalin.sports.modules.main.platform.MainVideosSketch;
import au.com.raltalin.sports.modules.main.platform.MainVideosSketch_MembersInjector;
import au.com.raltalin.sports.modules.match.MatchDelegate;
import au.com.raltalin.sports.modules.match.MatchViewModel;
import au.com.raltalin.sports.modules.match.lineups.LineupsDelegate;
import au.com.raltalin.sports.modules.match.lineups.LineupsViewModel;
import au.com.raltalin.sports.modules.match.lineups.platform.LineupsSketch;
import au.com.raltalin.sports.modules.match.lineups.platform.LineupsSketch_MembersInjector;
import au.com.raltalin.sports.modules.match.platform.MatchActivity;
import au.com.raltalin.sports.modules.match.platform.MatchActivity_MembersInjector;
import au.com.raltalin.sports.modules.match.platform.MatchComponent;
import au.com.raltalin.sports.modules.match.platform.MatchModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.match.platform.MatchModule_ProvideLineupDelegateFactory;
import au.com.raltalin.sports.modules.match.platform.MatchModule_ProvideLineupViewModelFactory;
import au.com.raltalin.sports.modules.match.platform.MatchModule_ProvideMatchDelegateFactory;
import au.com.raltalin.sports.modules.match.platform.MatchModule_ProvideMatchViewModelFactory;
import au.com.raltalin.sports.modules.match.platform.MatchModule_ProvideStatsDelegateFactory;
import au.com.raltalin.sports.modules.match.platform.MatchModule_ProvideStatsViewModelFactory;
import au.com.raltalin.sports.modules.match.platform.MatchModule_ProvideTimelineDelegateFactory;
import au.com.raltalin.sports.modules.match.platform.MatchModule_ProvideTimelineViewModelFactory;
import au.com.raltalin.sports.modules.match.stats.StatsDelegate;
import au.com.raltalin.sports.modules.match.stats.StatsViewModel;
import au.com.raltalin.sports.modules.match.stats.platform.StatsSketch;
import au.com.raltalin.sports.modules.match.stats.platform.StatsSketch_MembersInjector;
import au.com.raltalin.sports.modules.match.timeline.TimelineDelegate;
import au.com.raltalin.sports.modules.match.timeline.TimelineViewModel;
import au.com.raltalin.sports.modules.match.timeline.platform.TimelineSketch;
import au.com.raltalin.sports.modules.match.timeline.platform.TimelineSketch_MembersInjector;
import au.com.raltalin.sports.modules.news.NewsDelegate;
import au.com.raltalin.sports.modules.news.NewsViewModel;
import au.com.raltalin.sports.modules.profile.ProfileDelegate;
import au.com.raltalin.sports.modules.profile.ProfileViewModel;
import au.com.raltalin.sports.modules.profile.platform.ProfileActivity;
import au.com.raltalin.sports.modules.profile.platform.ProfileActivity_MembersInjector;
import au.com.raltalin.sports.modules.profile.platform.ProfileComponent;
import au.com.raltalin.sports.modules.profile.platform.ProfileModule_ProvideAlertsDelegateFactory;
import au.com.raltalin.sports.modules.profile.platform.ProfileModule_ProvideAlertsViewModelFactory;
import au.com.raltalin.sports.modules.profile.platform.ProfileModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.profile.platform.ProfileModule_ProvideSettingsDelegateFactory;
import au.com.raltalin.sports.modules.profile.platform.ProfileModule_ProvideSettingsViewModelFactory;
import au.com.raltalin.sports.modules.profile.platform.ProfileModule_ProvideViewDelegateFactory;
import au.com.raltalin.sports.modules.profile.platform.ProfileModule_ProvideViewModelFactory;
import au.com.raltalin.sports.modules.scores.ScoresDelegate;
import au.com.raltalin.sports.modules.scores.ScoresViewModel;
import au.com.raltalin.sports.modules.settings.SettingsDelegate;
import au.com.raltalin.sports.modules.settings.SettingsViewModel;
import au.com.raltalin.sports.modules.settings.platform.SettingsSketch;
import au.com.raltalin.sports.modules.settings.platform.SettingsSketch_MembersInjector;
import au.com.raltalin.sports.modules.squad.SquadDelegate;
import au.com.raltalin.sports.modules.squad.SquadViewModel;
import au.com.raltalin.sports.modules.squad.platform.SquadSketch;
import au.com.raltalin.sports.modules.squad.platform.SquadSketch_MembersInjector;
import au.com.raltalin.sports.modules.stream.StreamDelegate;
import au.com.raltalin.sports.modules.stream.StreamViewModel;
import au.com.raltalin.sports.modules.stream.platform.SbsStreamFragment;
import au.com.raltalin.sports.modules.stream.platform.SbsStreamFragment_MembersInjector;
import au.com.raltalin.sports.modules.stream.platform.SbsStreamModule_ProvideDelegateFactory;
import au.com.raltalin.sports.modules.stream.platform.SbsStreamModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.stream.platform.SbsStreamModule_ProvideViewModelFactory;
import au.com.raltalin.sports.modules.stream.platform.StreamActivity;
import au.com.raltalin.sports.modules.stream.platform.StreamActivity_MembersInjector;
import au.com.raltalin.sports.modules.tables.TablesDelegate;
import au.com.raltalin.sports.modules.tables.TablesViewModel;
import au.com.raltalin.sports.modules.tables.leagues.LeaguesDelegate;
import au.com.raltalin.sports.modules.tables.leagues.LeaguesViewModel;
import au.com.raltalin.sports.modules.tables.leagues.platform.LeaguesFragment;
import au.com.raltalin.sports.modules.tables.leagues.platform.LeaguesFragment_MembersInjector;
import au.com.raltalin.sports.modules.tables.leagues.platform.LeaguesModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.tables.leagues.platform.LeaguesModule_ProvideLeaguesDelegateFactory;
import au.com.raltalin.sports.modules.tables.leagues.platform.LeaguesModule_ProvideLeaguesViewModelFactory;
import au.com.raltalin.sports.modules.tables.platform.TablesActivity;
import au.com.raltalin.sports.modules.tables.platform.TablesActivity_MembersInjector;
import au.com.raltalin.sports.modules.tables.platform.TablesComponent;
import au.com.raltalin.sports.modules.tables.platform.TablesModule_ProvideDelegateFactory;
import au.com.raltalin.sports.modules.tables.platform.TablesModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.tables.platform.TablesModule_ProvideViewModelFactory;
import au.com.raltalin.sports.modules.tables.standings.StandingsDelegate;
import au.com.raltalin.sports.modules.tables.standings.StandingsViewModel;
import au.com.raltalin.sports.modules.tables.standings.platform.StandingsFragment;
import au.com.raltalin.sports.modules.tables.standings.platform.StandingsFragment_MembersInjector;
import au.com.raltalin.sports.modules.tables.standings.platform.StandingsModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.tables.standings.platform.StandingsModule_ProvideLeaguesViewModelFactory;
import au.com.raltalin.sports.modules.tables.standings.platform.StandingsModule_ProvideStandingsDelegateFactory;
import au.com.raltalin.sports.modules.twitter.TwitterDelegate;
import au.com.raltalin.sports.modules.twitter.TwitterViewModel;
import au.com.raltalin.sports.modules.twitter.platform.TwitterActivity;
import au.com.raltalin.sports.modules.twitter.platform.TwitterActivity_MembersInjector;
import au.com.raltalin.sports.modules.twitter.platform.TwitterComponent;
import au.com.raltalin.sports.modules.twitter.platform.TwitterModule_ProvideDelegateFactory;
import au.com.raltalin.sports.modules.twitter.platform.TwitterModule_ProvideFactoryFactory;
import au.com.raltalin.sports.modules.twitter.platform.TwitterModule_ProvideViewModelFactory;
import au.com.raltalin.sports.modules.videos.VideosDelegate;
import au.com.raltalin.sports.modules.videos.VideosViewModel;
import au.com.raltalin.sports.service.account.AccountService;
import au.com.raltalin.sports.service.account.AccountService_MembersInjector;
import au.com.raltalin.sports.service.sync.SyncService;
import au.com.raltalin.sports.service.sync.SyncService_MembersInjector;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.twitter.sdk.android.core.TwitterCore;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;

/**
 * Root implementation of AppComponent. Every app-wide dependency lives in a Provider field. All of
 * them except the Application provider and the child-builder providers are wrapped by DoubleCheck,
 * so the first get() runs the factory and every later get() returns that same object for the life
 * of this component. The raw Provider casts pass a provider where a different type parameter is
 * expected, because Provider generics do not widen. The unchecked suppression covers those casts.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the Application given to the builder; every get() returns that one object. The factories
   * that reach the platform (accounts, storage, analytics, assets, adverts, messaging and others)
   * start from it.
   */
  private Provider<Application> applicationProvider;

  private Provider<AppStatus> provideAppStatusProvider;

  private Provider<Accounts> provideAccountsProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  private Provider<OptaRepository> provideOptaRepositoryProvider;

  /**
   * Cached config repository. The user API, user repository, content API and repository, feed API
   * and messaging factories take it, as do most screen factories, so it is one of the most widely
   * shared objects in the graph.
   */
  private Provider<ConfigRepository> provideConfigRepositoryrProvider;

  private Provider<ContentRepository> provideContentRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  /**
   * Storage behind getStorage(). The session, config, content and toggles repositories, the alert
   * manager, the initializer and several delegates all receive this same instance.
   */
  private Provider<Storage> provideStorageProvider;

  private Provider<Analytics> provideAnalyticsProvider;

  private Provider<ClickSource> provideClickSourceProvider;

  private Provider<AlertManager> provideAlertManagerProvider;

  private Provider<FavoriteManager> provideFavoriteManagerProvider;

  private Provider<FeedRepository> provideFeedRepositoryProvider;

  private Provider<UrlExpand> provideUrlExpandProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  /**
   * Holds the UserSession built from Gson, Storage and Accounts. Analytics, messaging, the alert
   * and favorite managers, and the login, drawer and stream screens read it.
   */
  private Provider<UserSession> provideCacheManagerProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<ToggleRepository> provideTogglesRepositoryProvider;

  /**
   * Built on the first get() in injectSbsApplication from the Application, Storage and Adverts, so
   * injecting the application also constructs those inputs if they are not built yet.
   */
  private Provider<Initializer> provideInitializerProvider;

  /**
   * Child-component builder providers, from here down to the match one, are plain anonymous
   * providers and are not cached. Each get() returns a new builder, so every injected activity,
   * fragment or service gets its own child component and its own delegates.
   */
  private Provider<MainComponent.Builder> mainComponentBuilderProvider;

  private Provider<TablesComponent.Builder> tablesComponentBuilderProvider;

  private Provider<TwitterComponent.Builder> twitterComponentBuilderProvider;

  private Provider<LiveComponent.Builder> liveComponentBuilderProvider;

  private Provider<HomeComponent.Builder> homeComponentBuilderProvider;

  private Provider<ProfileComponent.Builder> profileComponentBuilderProvider;

  private Provider<ArticlesComponent.Builder> articlesComponentBuilderProvider;

  private Provider<LoginComponent.Builder> loginComponentBuilderProvider;

  /**
   * Subcomponent builder providers for the stream activity, the four fragments and the three
   * services. Like the component builders, they create a fresh builder per get() and are reached
   * only through the class-keyed map.
   */
  private Provider<Subcomponents_BindStreamActivity.StreamActivitySubcomponent.Builder>
      streamActivitySubcomponentBuilderProvider;

  private Provider<FragmentBuilder_BindDrawerFragment.DrawerFragmentSubcomponent.Builder>
      drawerFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_BindSbsStreamFragment.SbsStreamFragmentSubcomponent.Builder>
      sbsStreamFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_BindLeaguesFragment.LeaguesFragmentSubcomponent.Builder>
      leaguesFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_BindStandingsFragment.StandingsFragmentSubcomponent.Builder>
      standingsFragmentSubcomponentBuilderProvider;

  private Provider<Subcomponents_BindAccountService$app_productionRelease.AccountServiceSubcomponent.Builder>
      accountServiceSubcomponentBuilderProvider;

  private Provider<Subcomponents_BindSyncService$app_productionRelease.SyncServiceSubcomponent.Builder>
      syncServiceSubcomponentBuilderProvider;

  private Provider<Subcomponents_BindFirebaseMessagingService.FirebaseCloudMessagingServiceSubcomponent.Builder>
      firebaseCloudMessagingServiceSubcomponentBuilderProvider;

  private Provider<MatchComponent.Builder> matchComponentBuilderProvider;

  /**
   * Converter factory built from the shared Gson. The config, user, match, content and feed API
   * factories all take it, so they share one converter and one Gson instance.
   */
  private Provider<Converter.Factory> provideConverterFactoryProvider;

  /**
   * Auth interceptor built from Accounts. It is passed to the user, content and feed API
   * factories, but not to the config or match API factories.
   */
  private Provider<Interceptor> provideAuthInterceptorProvider;

  private Provider<UserApi> provideUserApiProvider;

  private Provider<Assets> provideAssetsProvider;

  private Provider<ConfigApi> provideConfigApiProvider;

  private Provider<Adverts> provideAdvertsProvider;

  private Provider<OptaApi> provideMatchApiProvider;

  private Provider<ContentApi> provideContentApiProvider;

  /**
   * OkHttp client shared by the URL expander, the Twitter core and the stream fragment. Its
   * builder factory is passed without DoubleCheck, so only the finished client is cached.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<FeedApi> provideFeedApiProvider;

  /**
   * TwitterCore built from the Application and the shared OkHttp client; only the Twitter screen
   * factory reads it.
   */
  private Provider<TwitterCore> provideTwitterApiProvider;

  private Provider<Authenticator> provideAuthenticatorProvider;

  /**
   * Messaging built from the application, analytics, the session and the config repository. The
   * alert manager and the messaging service both hold this same instance.
   */
  private Provider<Messaging> provideMessagingProvider;

  /**
   * Job dispatcher from the Application; the home screen factory and the sync service read it.
   */
  private Provider<FirebaseJobDispatcher> provideJobDispatcherProvider;

  /**
   * Network status from the Application; only the home delegate receives it.
   */
  private Provider<NetworkStatus> provideNetworkStatusProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that an
   * Application was set. All wiring happens in initialize before the constructor returns, so no
   * provider field is null once a component exists.
   */
  private DaggerAppComponent(Builder builder) {

    initialize(builder);
  }

  /**
   * Entry point for creating the graph: call application(...) with a non-null Application, then
   * build(). Calling build() without application(...) fails before any provider is created.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds the class-keyed map that dagger.android dispatchers use to find the child builder for
   * an object being injected. It holds 17 entries: four fragments, nine component-backed
   * activities, the stream activity and three services, which matches the expected size.
   * ImmutableMap throws at build() on a duplicate key, so registering one class twice fails here
   * instead of replacing an entry. Each value is later used as an AndroidInjector.Factory, so each
   * builder type must be one at runtime; the raw cast itself checks nothing.
   */
  @SuppressWarnings("rawtypes")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return ImmutableMap
            .<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(17)
        .put(
            DrawerFragment.class,
            (Provider) drawerFragmentSubcomponentBuilderProvider)
        .put(
            LeaguesFragment.class,
            (Provider) leaguesFragmentSubcomponentBuilderProvider)
        .put(
            SbsStreamFragment.class,
            (Provider) sbsStreamFragmentSubcomponentBuilderProvider)
        .put(
            StandingsFragment.class,
            (Provider) standingsFragmentSubcomponentBuilderProvider)
        .put(
            ArticlesActivity.class,
            (Provider) articlesComponentBuilderProvider)
        .put(
            ProfileActivity.class,
            (Provider) profileComponentBuilderProvider)
        .put(
            LoginActivity.class,
            (Provider) loginComponentBuilderProvider)
        .put(
            MainActivity.class,
            (Provider) mainComponentBuilderProvider)
        .put(
            TablesActivity.class,
            (Provider) tablesComponentBuilderProvider)
        .put(
            TwitterActivity.class,
            (Provider) twitterComponentBuilderProvider)
        .put(
            LiveActivity.class,
            (Provider) liveComponentBuilderProvider)
        .put(
            HomeActivity.class,
            (Provider) homeComponentBuilderProvider)
        .put(
            MatchActivity.class,
            (Provider) matchComponentBuilderProvider)
        .put(
            AccountService.class,
            (Provider) accountServiceSubcomponentBuilderProvider)
        .put(
            SyncService.class,
            (Provider) syncServiceSubcomponentBuilderProvider)
        .put(
            FirebaseCloudMessagingService.class,
            (Provider) firebaseCloudMessagingServiceSubcomponentBuilderProvider)
        .put(
            StreamActivity.class,
            (Provider) streamActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * Service injector for the application. It receives the full map, fragment and activity keys
   * included; lookup uses the class of the instance being injected, so a Service only ever matches
   * the three service entries. The second, string-keyed map is empty, so lookup rests on class
   * keys alone, and a class with no entry makes the dispatcher's inject throw.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.<Service>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), (Map) ImmutableMap.of());
  }

  /**
   * Activity injector over the same entries. Each call builds a fresh ImmutableMap, so the three
   * injectors hold separate maps pointing at the same builder providers. Example: injecting a
   * MainActivity finds mainComponentBuilderProvider, whose get() returns a new
   * MainComponentBuilder; dagger.android then seeds it with the activity, builds a
   * MainComponentImpl and calls its inject(MainActivity).
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), (Map) ImmutableMap.of());
  }

  /**
   * Fragment injector typed for androidx Fragment, matching the drawer, leagues, stream and
   * standings fragment entries. Each fragment injected this way gets a new subcomponent, so a new
   * fragment instance reuses only the app-wide singletons, never a previous delegate.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), (Map) ImmutableMap.of());
  }

  /**
   * Wires every provider field, and the order is a rule. Each factory create call captures the
   * provider objects passed to it at that moment, so a field must be assigned before any line that
   * passes it. A still-null field would be stored as null and fail only on the first get(). No app
   * object is constructed here: DoubleCheck defers each factory until its first get(), and the
   * builder providers only describe how to make builders.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The one input from the builder. Wrapping it as a provider lets it be passed to factories
    // like every other dependency.
    this.applicationProvider = (Provider<Application>) InstanceFactory.create(builder.application);
    // App status takes no inputs, so its place in the sequence is free. SbsApplication and the
    // home screen factory read it.
    this.provideAppStatusProvider = DoubleCheck.provider(AppModule_ProvideAppStatusFactory.create());
    // Accounts must be assigned before the session, auth interceptor and user repository
    // providers, which all take it.
    this.provideAccountsProvider = DoubleCheck.provider(AppModule_ProvideAccountsFactory.create((Provider) applicationProvider));
    // Built into a local and then stored in the field. The session provider below receives the
    // same DoubleCheck instance either way, because both names refer to one object.
    Provider<Storage> provideStorageProvider =
        DoubleCheck.provider(
            AppModule_ProvideStorageFactory.create(
                (Provider) applicationProvider));

    this.provideStorageProvider = provideStorageProvider;
    // Gson comes before the session, assets, converter and config repository providers, each of
    // which takes it.
    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create());

    // The session takes Gson, Storage and Accounts, all assigned above. Analytics on the next step
    // takes the session, so these two cannot swap places.
    Provider<UserSession> provideCacheManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideCacheManagerFactory.create(
                provideGsonProvider, provideStorageProvider, provideAccountsProvider));

    this.provideCacheManagerProvider = provideCacheManagerProvider;
    // Analytics depends on the session just above. Messaging and nearly every delegate take
    // analytics, so this line must stay ahead of the messaging provider.
    this.provideAnalyticsProvider =
        DoubleCheck.provider(
            AppModule_ProvideAnalyticsFactory.create(
                (Provider) applicationProvider, provideCacheManagerProvider));

    // Click source has no inputs. Being cached, every delegate and screen that takes one receives
    // the same object.
    this.provideClickSourceProvider = DoubleCheck.provider(AppModule_ProvideClickSourceFactory.create());

    // Assets from the application and Gson; the config repository factory a few steps below needs
    // it.
    this.provideAssetsProvider = DoubleCheck.provider(AppModule_ProvideAssetsFactory.create((Provider)applicationProvider, provideGsonProvider));
    // The converter must exist before any API provider, since the config, user, match, content and
    // feed APIs all take it.
    this.provideConverterFactoryProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideConverterFactoryFactory.create(
                provideGsonProvider));

    // The config API takes only the converter. The user, content and feed APIs take the config
    // repository, but this one cannot, because the config repository below takes the config API.
    this.provideConfigApiProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideConfigApiFactory.create(
                provideConverterFactoryProvider));

    // Combines assets, storage, the config API and Gson. The user API, user repository, content
    // API and repository, messaging and feed API take it, so it must be assigned before all of
    // them. Example: the first get() builds, if not yet built, Assets from the application and
    // Gson, Storage from the application, and ConfigApi from the converter, which itself comes
    // from Gson.
    this.provideConfigRepositoryrProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideConfigRepositoryrFactory.create(
                provideAssetsProvider,
                provideStorageProvider,
                provideConfigApiProvider,
                provideGsonProvider));

    // The IO and UI schedulers are separate cached providers of the same type. Factories take both
    // positionally, so swapping them in a call would compile and run work on the wrong scheduler.
    this.provideIoSchedulerProvider = DoubleCheck.provider(AppModule_ProvideIoSchedulerFactory.create());
    this.provideUiSchedulerProvider = DoubleCheck.provider(AppModule_ProvideUiSchedulerFactory.create());
    // Adverts from the application; only the initializer factory on the next line reads it.
    this.provideAdvertsProvider = DoubleCheck.provider(AppModule_ProvideAdvertsFactory.create((Provider) applicationProvider));
    // Takes the application, Storage and Adverts, all assigned above. Nothing else here reads it
    // except SbsApplication injection.
    this.provideInitializerProvider =
        DoubleCheck.provider(
            AppModule_ProvideInitializerFactory.create(
                applicationProvider, provideStorageProvider, provideAdvertsProvider));
    // Each get() returns a new builder of an inner class bound to this component instance, so the
    // subcomponent it builds reads the root's cached providers through DaggerAppComponent.this.
    this.drawerFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_BindDrawerFragment.DrawerFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_BindDrawerFragment.DrawerFragmentSubcomponent.Builder get() {
            return new DrawerFragmentSubcomponentBuilder();
          }
        };
    // Same pattern for the leagues fragment: a fresh builder per request, so two leagues fragments
    // never share a delegate or view-model factory.
    this.leaguesFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_BindLeaguesFragment.LeaguesFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_BindLeaguesFragment.LeaguesFragmentSubcomponent.Builder get() {
            return new LeaguesFragmentSubcomponentBuilder();
          }
        };
    // The stream fragment's builder provider; its subcomponent injects three fields, the most of
    // any fragment here.
    this.sbsStreamFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_BindSbsStreamFragment.SbsStreamFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_BindSbsStreamFragment.SbsStreamFragmentSubcomponent.Builder get() {
            return new SbsStreamFragmentSubcomponentBuilder();
          }
        };
    // Standings fragment builder; its delegate takes eight arguments, most of them app-wide
    // managers.
    this.standingsFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_BindStandingsFragment.StandingsFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_BindStandingsFragment.StandingsFragmentSubcomponent.Builder get() {
            return new StandingsFragmentSubcomponentBuilder();
          }
        };
    // Activity builder providers for the component-backed screens follow the same pattern. They
    // are unscoped, make one new builder per get(), and are used only through the class-keyed map.
    this.articlesComponentBuilderProvider =
        new Provider<ArticlesComponent.Builder>() {
          @Override
          public ArticlesComponent.Builder get() {
            return new ArticlesComponentBuilder();
          }
        };
    // Profile activity builder; the component it builds also serves the settings and alerts
    // sketches.
    this.profileComponentBuilderProvider =
        new Provider<ProfileComponent.Builder>() {
          @Override
          public ProfileComponent.Builder get() {
            return new ProfileComponentBuilder();
          }
        };
    // Login activity builder; its component injects only the activity.
    this.loginComponentBuilderProvider =
        new Provider<LoginComponent.Builder>() {
          @Override
          public LoginComponent.Builder get() {
            return new LoginComponentBuilder();
          }
        };
    // Main activity builder; its component also injects four sketches through the component
    // reference handed to the activity.
    this.mainComponentBuilderProvider =
        new Provider<MainComponent.Builder>() {
          @Override
          public MainComponent.Builder get() {
            return new MainComponentBuilder();
          }
        };
    // Tables activity builder.
    this.tablesComponentBuilderProvider =
        new Provider<TablesComponent.Builder>() {
          @Override
          public TablesComponent.Builder get() {
            return new TablesComponentBuilder();
          }
        };
    // Twitter activity builder.
    this.twitterComponentBuilderProvider =
        new Provider<TwitterComponent.Builder>() {
          @Override
          public TwitterComponent.Builder get() {
            return new TwitterComponentBuilder();
          }
        };
    // Live activity builder.
    this.liveComponentBuilderProvider =
        new Provider<LiveComponent.Builder>() {
          @Override
          public LiveComponent.Builder get() {
            return new LiveComponentBuilder();
          }
        };
    // Home activity builder; like main, its component also serves sketches.
    this.homeComponentBuilderProvider =
        new Provider<HomeComponent.Builder>() {
          @Override
          public HomeComponent.Builder get() {
            return new HomeComponentBuilder();
          }
        };
    // Match activity builder; its component serves the lineups, stats and timeline sketches.
    this.matchComponentBuilderProvider =
        new Provider<MatchComponent.Builder>() {
          @Override
          public MatchComponent.Builder get() {
            return new MatchComponentBuilder();
          }
        };
    // Service builders also make a new builder per get(). Their subcomponents keep no seed
    // instance, because their inject methods need nothing from the service beyond the instance
    // being filled.
    this.accountServiceSubcomponentBuilderProvider =
        new Provider<Subcomponents_BindAccountService$app_productionRelease.AccountServiceSubcomponent.Builder>() {
          @Override
          public Subcomponents_BindAccountService$app_productionRelease.AccountServiceSubcomponent.Builder get() {
            return new AccountServiceSubcomponentBuilder();
          }
        };
    // Sync service builder; its subcomponent injects four shared objects into the service.
    this.syncServiceSubcomponentBuilderProvider =
        new Provider<Subcomponents_BindSyncService$app_productionRelease.SyncServiceSubcomponent.Builder>() {
          @Override
          public Subcomponents_BindSyncService$app_productionRelease.SyncServiceSubcomponent.Builder get() {
            return new SyncServiceSubcomponentBuilder();
          }
        };
    // Messaging service builder; its subcomponent gives the service the shared messaging and alert
    // manager.
    this.firebaseCloudMessagingServiceSubcomponentBuilderProvider =
        new Provider<Subcomponents_BindFirebaseMessagingService.FirebaseCloudMessagingServiceSubcomponent.Builder>() {
          @Override
          public Subcomponents_BindFirebaseMessagingService.FirebaseCloudMessagingServiceSubcomponent.Builder get() {
            return new FirebaseCloudMessagingServiceSubcomponentBuilder();
          }
        };
    // Assigned last among the builders. Its position does not matter, because no factory takes a
    // builder provider; only the map built later in injectSbsApplication reads them.
    this.streamActivitySubcomponentBuilderProvider =
        new Provider<Subcomponents_BindStreamActivity.StreamActivitySubcomponent.Builder>() {
          @Override
          public Subcomponents_BindStreamActivity.StreamActivitySubcomponent.Builder get() {
            return new StreamActivitySubcomponentBuilder();
          }
        };
    // Assigned before the user, content and feed API providers, which take it. It reads Accounts,
    // assigned near the top.
    this.provideAuthInterceptorProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideAuthInterceptorFactory.create(
                provideAccountsProvider));

    // Takes the config repository, the converter and the auth interceptor, so it must follow all
    // three.
    this.provideUserApiProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideUserApiFactory.create(
                provideConfigRepositoryrProvider, provideConverterFactoryProvider, provideAuthInterceptorProvider));

    // Needs the user API just above, plus the config repository and accounts. The live, login and
    // drawer screen factories read it.
    this.provideUserRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideUserRepositoryFactory.create(
                provideConfigRepositoryrProvider, provideUserApiProvider, provideAccountsProvider));

    // The match API takes only the converter, unlike the user, content and feed APIs, which also
    // take the config repository and the auth interceptor.
    this.provideMatchApiProvider =
        DoubleCheck.provider(ServiceModule_ProvideMatchApiFactory.create(provideConverterFactoryProvider));

    // The Opta repository wraps only the match API. The main, home, match, drawer and standings
    // factories read it.
    this.provideOptaRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideOptaRepositoryFactory.create(provideMatchApiProvider));

    // The content API takes the same three inputs as the user API, in the same order.
    this.provideContentApiProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideContentApiFactory.create(provideConfigRepositoryrProvider, provideConverterFactoryProvider, provideAuthInterceptorProvider));

    // Built from Storage, the content API and the config repository. Every screen factory takes it
    // except the leagues and standings ones.
    this.provideContentRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideContentRepositoryFactory.create(provideStorageProvider, provideContentApiProvider, provideConfigRepositoryrProvider));

    // Messaging must come after analytics, the session and the config repository, and before the
    // alert manager, which takes it.
    this.provideMessagingProvider = DoubleCheck.provider(
            AppModule_ProvideMessagingFactory.create((Provider) applicationProvider, provideAnalyticsProvider, provideCacheManagerProvider, provideConfigRepositoryrProvider));

    // Built from Gson, Storage, Messaging and the session. Many delegates and the messaging
    // service all hold this one instance.
    this.provideAlertManagerProvider = DoubleCheck.provider(
        AppModule_ProvideAlertManagerFactory.create(provideGsonProvider, provideStorageProvider, provideMessagingProvider, provideCacheManagerProvider));

    // The favorite manager takes only the session. It is shared by the main, login, drawer and
    // standings delegates.
    this.provideFavoriteManagerProvider = DoubleCheck.provider(AppModule_ProvideFavoriteManagerFactory.create(provideCacheManagerProvider));
    // The platform account manager, reached through the application; only the drawer delegate
    // takes it.
    this.provideAccountManagerProvider = DoubleCheck.provider(AppModule_ProvideAccountManagerFactory.create((Provider)applicationProvider));
    // The toggles repository reads only Storage. The home and stream fragment factories take it.
    this.provideTogglesRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideTogglesRepositoryFactory.create(provideStorageProvider));
    // The client is cached, but the OkHttp builder factory is passed as is, with no caching of its
    // own. Only the finished client is kept once built.
    this.provideOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvideOkHttpClientFactory.create((Provider)applicationProvider, ServiceModule_ProvideOkHttpBuilderFactory.create()));

    // The feed API takes the config repository, the converter and the auth interceptor, all
    // assigned above.
    this.provideFeedApiProvider =  DoubleCheck.provider(ServiceModule_ProvideFeedApiFactory.create(provideConfigRepositoryrProvider, provideConverterFactoryProvider, provideAuthInterceptorProvider));

    // The feed repository takes Gson and the feed API; the config repository reaches it only
    // through that API.
    this.provideFeedRepositoryProvider =  DoubleCheck.provider(RepositoryModule_ProvideFeedRepositoryFactory.create(provideGsonProvider, provideFeedApiProvider));

    // The URL expander is built on the shared OkHttp client; only the Twitter factory reads it.
    this.provideUrlExpandProvider = DoubleCheck.provider(ServiceModule_ProvideUrlExpandFactory.create(provideOkHttpClientProvider));

    // TwitterCore from the application and the shared client, so Twitter traffic and URL expansion
    // use one client instance.
    this.provideTwitterApiProvider = DoubleCheck.provider(AppModule_ProvideTwitterApiFactory.create((Provider) applicationProvider, provideOkHttpClientProvider));

    // Job dispatcher from the application; the home factory and the sync service share it.
    this.provideJobDispatcherProvider = DoubleCheck.provider(AppModule_ProvideJobDispatcherFactory.create((Provider) applicationProvider));

    // Network status from the application; only the home delegate takes it.
    this.provideNetworkStatusProvider = DoubleCheck.provider(AppModule_ProvideNetworkStatusFactory.create((Provider) applicationProvider));

    // Assigned last. Only the account service reads it and no other provider takes it, so its
    // position is free.
    this.provideAuthenticatorProvider = DoubleCheck.provider(AppModule_ProvideAuthenticatorFactory.create((Provider) applicationProvider));
  }

  /**
   * Returns the cached Storage. The first call to any accessor or inject method that needs it
   * builds it, and later calls return the same object.
   */
  @Override
  public Storage getStorage() {
    return provideStorageProvider.get();
  }

  /**
   * The first call also builds the session, and with it Gson, Storage and Accounts if they are not
   * built yet, because analytics is created from the application and the session.
   */
  @Override
  public Analytics getAnalytics() {
    return provideAnalyticsProvider.get();
  }

  /**
   * Returns the single ClickSource shared with every delegate that takes one.
   */
  @Override
  public ClickSource getClickSource() {
    return provideClickSourceProvider.get();
  }

  /**
   * The first call builds the config repository and, if needed, its assets, storage, config API,
   * converter and Gson.
   */
  @Override
  public ConfigRepository getConfigRepository() {
    return provideConfigRepositoryrProvider.get();
  }

  /**
   * Fills the application's fields. The three injectors set here are the only route in this class
   * from an activity, fragment or service to its child builder. A second call would set three new
   * dispatchers over the same singletons.
   */
  @Override
  public void inject(SbsApplication application) {
    injectSbsApplication(application);
  }

  /**
   * App status and the initializer are fetched first, which constructs them on a first call,
   * including the initializer's Storage and Adverts. Each of the three dispatchers is then built
   * with its own copy of the class map.
   */
  private SbsApplication injectSbsApplication(SbsApplication instance) {
    SbsApplication_MembersInjector.injectMAppStatus(instance, provideAppStatusProvider.get());
    SbsApplication_MembersInjector.injectMInitializer(instance, provideInitializerProvider.get());
    SbsApplication_MembersInjector.injectMServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    SbsApplication_MembersInjector.injectMActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    SbsApplication_MembersInjector.injectMFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    return instance;
  }

  /**
   * Collects the one required input. application(...) throws NullPointerException on null at once,
   * and build() throws IllegalStateException if application(...) was never called. Calling build()
   * twice makes two independent graphs, each with its own singletons, around the same Application.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * Child builder for the main activity. seedInstance must receive a non-null activity before
   * build(); the dispatcher does this by calling seedInstance and then build, and build() throws
   * IllegalStateException if no seed was set. As an inner class, the component it builds reaches
   * the root's providers.
   */
  private final class MainComponentBuilder extends MainComponent.Builder {
    private MainActivity seedInstance;

    @Override
    public MainComponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, MainActivity.class);
      return new MainComponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed-then-build contract for the tables activity. A second seedInstance call replaces the
   * first, so the last activity seeded is the one injected.
   */
  private final class TablesComponentBuilder extends TablesComponent.Builder {
    private TablesActivity seedInstance;

    @Override
    public TablesComponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, TablesActivity.class);
      return new TablesComponentImpl(this);
    }

    @Override
    public void seedInstance(TablesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Twitter activity builder. build() can run more than once after seeding; each call makes a new
   * component around the same activity.
   */
  private final class TwitterComponentBuilder extends TwitterComponent.Builder {
    private TwitterActivity seedInstance;

    @Override
    public TwitterComponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, TwitterActivity.class);
      return new TwitterComponentImpl(this);
    }

    @Override
    public void seedInstance(TwitterActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Live activity builder; seedInstance rejects null with a NullPointerException before build()
   * ever runs.
   */
  private final class LiveComponentBuilder extends LiveComponent.Builder {
    private LiveActivity seedInstance;

    @Override
    public LiveComponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LiveActivity.class);
      return new LiveComponentImpl(this);
    }

    @Override
    public void seedInstance(LiveActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Home activity builder; the component it builds is also handed to the activity for sketch
   * injection.
   */
  private final class HomeComponentBuilder extends HomeComponent.Builder {
    private HomeActivity seedInstance;

    @Override
    public HomeComponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, HomeActivity.class);
      return new HomeComponentImpl(this);
    }

    @Override
    public void seedInstance(HomeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Profile activity builder; the built component also injects the settings and alerts sketches.
   */
  private final class ProfileComponentBuilder extends ProfileComponent.Builder {
    private ProfileActivity seedInstance;

    @Override
    public ProfileComponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ProfileActivity.class);
      return new ProfileComponentImpl(this);
    }

    @Override
    public void seedInstance(ProfileActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Articles activity builder; the built component also injects the single-article sketch.
   */
  private final class ArticlesComponentBuilder extends ArticlesComponent.Builder {
    private ArticlesActivity seedInstance;

    @Override
    public ArticlesComponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ArticlesActivity.class);
      return new ArticlesComponentImpl(this);
    }

    @Override
    public void seedInstance(ArticlesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Login activity builder; the seeded activity is passed to the login delegate as its second
   * argument.
   */
  private final class LoginComponentBuilder extends LoginComponent.Builder {
    private LoginActivity seedInstance;

    @Override
    public LoginComponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LoginActivity.class);
      return new LoginComponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Match activity builder; its component later serves three sketches.
   */
  private final class MatchComponentBuilder extends MatchComponent.Builder {
    private MatchActivity seedInstance;

    @Override
    public MatchComponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, MatchActivity.class);
      return new MatchComponentImpl(this);
    }

    @Override
    public void seedInstance(MatchActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stream activity builder. It still requires a seed, even though the subcomponent it builds does
   * not keep it.
   */
  private final class StreamActivitySubcomponentBuilder
      extends Subcomponents_BindStreamActivity.StreamActivitySubcomponent.Builder {
    private StreamActivity seedInstance;

    @Override
    public Subcomponents_BindStreamActivity.StreamActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, StreamActivity.class);
      return new StreamActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StreamActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Drawer fragment builder; the seeded fragment is passed to both the view-model and the delegate
   * module methods.
   */
  private final class DrawerFragmentSubcomponentBuilder
      extends FragmentBuilder_BindDrawerFragment.DrawerFragmentSubcomponent.Builder {
    private DrawerFragment seedInstance;

    @Override
    public FragmentBuilder_BindDrawerFragment.DrawerFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, DrawerFragment.class);
      return new DrawerFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrawerFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stream fragment builder with the same seed requirement.
   */
  private final class SbsStreamFragmentSubcomponentBuilder
      extends FragmentBuilder_BindSbsStreamFragment.SbsStreamFragmentSubcomponent.Builder {
    private SbsStreamFragment seedInstance;

    @Override
    public FragmentBuilder_BindSbsStreamFragment.SbsStreamFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SbsStreamFragment.class);
      return new SbsStreamFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SbsStreamFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Leagues fragment builder with the same seed requirement.
   */
  private final class LeaguesFragmentSubcomponentBuilder
      extends FragmentBuilder_BindLeaguesFragment.LeaguesFragmentSubcomponent.Builder {
    private LeaguesFragment seedInstance;

    @Override
    public  FragmentBuilder_BindLeaguesFragment.LeaguesFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LeaguesFragment.class);
      return new LeaguesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LeaguesFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Standings fragment builder with the same seed requirement.
   */
  private final class StandingsFragmentSubcomponentBuilder
      extends FragmentBuilder_BindStandingsFragment.StandingsFragmentSubcomponent.Builder {
    private StandingsFragment seedInstance;

    @Override
    public FragmentBuilder_BindStandingsFragment.StandingsFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, StandingsFragment.class);
      return new StandingsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StandingsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Account service builder. The seed is checked at build() but not kept by the subcomponent.
   */
  private final class AccountServiceSubcomponentBuilder
      extends Subcomponents_BindAccountService$app_productionRelease.AccountServiceSubcomponent.Builder {
    private AccountService seedInstance;

    @Override
    public Subcomponents_BindAccountService$app_productionRelease.AccountServiceSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, AccountService.class);
      return new AccountServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Sync service builder; seed checked, not kept.
   */
  private final class SyncServiceSubcomponentBuilder
      extends Subcomponents_BindSyncService$app_productionRelease.SyncServiceSubcomponent.Builder {
    private SyncService seedInstance;

    @Override
    public Subcomponents_BindSyncService$app_productionRelease.SyncServiceSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SyncService.class);
      return new SyncServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SyncService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Messaging service builder; seed checked, not kept.
   */
  private final class FirebaseCloudMessagingServiceSubcomponentBuilder
      extends Subcomponents_BindFirebaseMessagingService.FirebaseCloudMessagingServiceSubcomponent.Builder {
    private FirebaseCloudMessagingService seedInstance;

    @Override
    public Subcomponents_BindFirebaseMessagingService.FirebaseCloudMessagingServiceSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, FirebaseCloudMessagingService.class);
      return new FirebaseCloudMessagingServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FirebaseCloudMessagingService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Child component for one main activity and its news, scores, squad and video sketches. It
   * stores the seed activity and builds nothing eagerly. Every delegate, view model and factory is
   * made when an inject method asks for it, and app-wide objects come from the root's cached
   * providers.
   */
  private final class MainComponentImpl implements MainComponent {
    private MainActivity seedInstance;

    private MainComponentImpl(MainComponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * Builds a new ViewModelProvider.Factory on every call from eight root singletons. All five
     * view-model getters call it, so injecting all five targets creates five factories over the
     * same shared objects.
     */
    private ViewModelProvider.Factory getFactory() {
      return MainModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideStorageProvider.get(),
          DaggerAppComponent.this.provideAlertManagerProvider.get(),
          DaggerAppComponent.this.provideFeedRepositoryProvider.get(),
          DaggerAppComponent.this.provideOptaRepositoryProvider.get(),
          DaggerAppComponent.this.provideConfigRepositoryrProvider.get(),
          DaggerAppComponent.this.provideContentRepositoryProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get());
    }

    /**
     * Gives the module the seed activity and a new factory. Nothing here caches the result, so
     * whether repeated calls return the same view model is up to that module method.
     */
    private MainViewModel getMainViewModel() {
      return MainModule_ProvideMainViewModelFactory.proxyProvideMainViewModel(
          seedInstance, getFactory());
    }

    /**
     * A new delegate on each call. Only the view model is specific to this activity; the other
     * five arguments are app-wide singletons shared with every screen.
     */
    private MainDelegate getMainDelegate() {
      return MainModule_ProvideMainDelegateFactory.proxyProvideMainDelegate(
          seedInstance,
          getMainViewModel(),
          DaggerAppComponent.this.provideStorageProvider.get(),
          DaggerAppComponent.this.provideAccountsProvider.get(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get(),
          DaggerAppComponent.this.provideFavoriteManagerProvider.get());
    }

    /**
     * News view model, from the same kind of factory as the main view model but through its own
     * module method.
     */
    private NewsViewModel getNewsViewModel() {
      return MainModule_ProvideNewsViewModelFactory.proxyProvideNewsViewModel(
          seedInstance, getFactory());
    }

    /**
     * News delegate; besides its view model it takes only analytics and the click source.
     */
    private NewsDelegate getNewsDelegate() {
      return MainModule_ProvideNewsDelegateFactory.proxyProvideNewsDelegate(
          seedInstance,
          getNewsViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get());
    }

    /**
     * Scores view model for the main activity.
     */
    private ScoresViewModel getScoresViewModel() {
      return MainModule_ProvideScoresViewModelFactory.proxyProvideScoresViewModel(
          seedInstance, getFactory());
    }

    /**
     * The scores delegate also takes Accounts and the alert manager, so alert state reached from
     * scores is the same object the other screens use.
     */
    private ScoresDelegate getScoresDelegate() {
      return MainModule_ProvideScoresDelegateFactory.proxyProvideScoresDelegate(
          seedInstance,
          getScoresViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get(),
          DaggerAppComponent.this.provideAccountsProvider.get(),
          DaggerAppComponent.this.provideAlertManagerProvider.get());
    }

    /**
     * Squad view model; only the main component provides one.
     */
    private SquadViewModel getSquadViewModel() {
      return MainModule_ProvideSquadViewModelFactory.proxyProvideSquadViewModel(
          seedInstance, getFactory());
    }

    /**
     * Squad delegate with analytics and the click source.
     */
    private SquadDelegate getSquadDelegate() {
      return MainModule_ProvideSquadDelegateFactory.proxyProvideSquadDelegate(
          seedInstance,
          getSquadViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get());
    }

    /**
     * Videos view model for the main activity.
     */
    private VideosViewModel getVideosViewModel() {
      return MainModule_ProvideVideosViewModelFactory.proxyProvideVideosViewModel(
          seedInstance, getFactory());
    }

    /**
     * The videos delegate takes Accounts first, then analytics and the click source.
     */
    private VideosDelegate getVideosDelegate() {
      return MainModule_ProvideVideosDelegateFactory.proxyProvideVideosDelegate(
          seedInstance,
          getVideosViewModel(),
          DaggerAppComponent.this.provideAccountsProvider.get(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get());
    }

    /**
     * Entry from the dispatcher. Injecting the same activity twice replaces its delegate with a
     * newly built one.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Reached through the component reference the activity receives in injectMainActivity. Each
     * call builds a new news delegate, view model and factory.
     */
    @Override
    public void inject(MainNewsSketch sketch) {
      injectMainNewsSketch(sketch);
    }

    /**
     * Each call builds a new scores delegate for the sketch.
     */
    @Override
    public void inject(MainScoresSketch sketch) {
      injectMainScoresSketch(sketch);
    }

    /**
     * Each call builds a new squad delegate for the sketch.
     */
    @Override
    public void inject(SquadSketch sketch) {
      injectSquadSketch(sketch);
    }

    /**
     * Each call builds a new videos delegate for the sketch.
     */
    @Override
    public void inject(MainVideosSketch sketch) {
      injectMainVideosSketch(sketch);
    }

    /**
     * Sets the delegate before handing over the component, so when the activity can use the
     * component to inject its sketches, its own delegate is already in place.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectMDelegate(instance, getMainDelegate());
      MainActivity_MembersInjector.injectMComponent(instance, this);
      return instance;
    }

    /**
     * Only the sketch's delegate is set; the sketch receives no component reference.
     */
    private MainNewsSketch injectMainNewsSketch(MainNewsSketch instance) {
      MainNewsSketch_MembersInjector.injectDelegate(instance, getNewsDelegate());
      return instance;
    }

    private MainScoresSketch injectMainScoresSketch(MainScoresSketch instance) {
      MainScoresSketch_MembersInjector.injectDelegate(instance, getScoresDelegate());
      return instance;
    }

    private SquadSketch injectSquadSketch(SquadSketch instance) {
      SquadSketch_MembersInjector.injectMDelegate(instance, getSquadDelegate());
      return instance;
    }

    private MainVideosSketch injectMainVideosSketch(MainVideosSketch instance) {
      MainVideosSketch_MembersInjector.injectDelegate(instance, getVideosDelegate());
      return instance;
    }
  }

  /**
   * Child component for the tables activity alone. Its factory needs only the content repository
   * and the two schedulers.
   */
  private final class TablesComponentImpl implements TablesComponent {
    private TablesActivity seedInstance;

    private TablesComponentImpl(TablesComponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * New factory per call from three singletons.
     */
    private ViewModelProvider.Factory getFactory() {
      return TablesModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideContentRepositoryProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get());
    }

    /**
     * View model from the seed activity and a new factory.
     */
    private TablesViewModel getTablesViewModel() {
      return TablesModule_ProvideViewModelFactory.proxyProvideViewModel(
          seedInstance, getFactory());
    }

    /**
     * Delegate with analytics and the click source, built on each injection.
     */
    private TablesDelegate getTablesDelegate() {
      return TablesModule_ProvideDelegateFactory.proxyProvideDelegate(
          seedInstance,
          getTablesViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get());
    }

    @Override
    public void inject(TablesActivity activity) {
      injectTablesActivity(activity);
    }

    /**
     * The tables activity gets only a delegate, no component reference, since this component has
     * no sketches to inject.
     */
    private TablesActivity injectTablesActivity(TablesActivity instance) {
      TablesActivity_MembersInjector.injectMDelegate(instance, getTablesDelegate());
      return instance;
    }
  }

  /**
   * Child component for the Twitter activity. Its factory has the widest set of network inputs:
   * the URL expander, TwitterCore and the OkHttp client.
   */
  private final class TwitterComponentImpl implements TwitterComponent {
    private TwitterActivity seedInstance;

    private TwitterComponentImpl(TwitterComponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * New factory per call from eight singletons, including the shared OkHttp client that also
     * backs TwitterCore and the URL expander.
     */
    private ViewModelProvider.Factory getFactory() {
      return TwitterModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideUrlExpandProvider.get(),
          DaggerAppComponent.this.provideTwitterApiProvider.get(),
          DaggerAppComponent.this.provideOkHttpClientProvider.get(),
          DaggerAppComponent.this.provideConfigRepositoryrProvider.get(),
          DaggerAppComponent.this.provideFeedRepositoryProvider.get(),
          DaggerAppComponent.this.provideContentRepositoryProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get());
    }

    /**
     * View model from the seed activity and a new factory.
     */
    private TwitterViewModel getTwitterViewModel() {
      return TwitterModule_ProvideViewModelFactory.proxyProvideViewModel(
          seedInstance, getFactory());
    }

    /**
     * The delegate takes only analytics besides its view model.
     */
    private TwitterDelegate getTwitterDelegate() {
      return TwitterModule_ProvideDelegateFactory.proxyProvideDelegate(
          seedInstance,
          getTwitterViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get());
    }

    @Override
    public void inject(TwitterActivity activity) {
      injectTwitterActivity(activity);
    }

    /**
     * Only the delegate is set.
     */
    private TwitterActivity injectTwitterActivity(TwitterActivity instance) {
      TwitterActivity_MembersInjector.injectMDelegate(instance, getTwitterDelegate());
      return instance;
    }
  }

  /**
   * Child component for the live activity. The factory reads Storage and the user repository along
   * with content and schedulers.
   */
  private final class LiveComponentImpl implements LiveComponent {
    private LiveActivity seedInstance;

    private LiveComponentImpl(LiveComponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * New factory per call from five singletons.
     */
    private ViewModelProvider.Factory getFactory() {
      return LiveModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideStorageProvider.get(),
          DaggerAppComponent.this.provideUserRepositoryProvider.get(),
          DaggerAppComponent.this.provideContentRepositoryProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get());
    }

    /**
     * View model from the seed activity and a new factory.
     */
    private LiveViewModel getLiveViewModel() {
      return LiveModule_ProvideViewModelFactory.proxyProvideViewModel(
          seedInstance, getFactory());
    }

    /**
     * The delegate takes Storage and Accounts as well as analytics and the click source.
     */
    private LiveDelegate getLiveDelegate() {
      return LiveModule_ProvideDelegateFactory.proxyProvideDelegate(
          seedInstance,
          getLiveViewModel(),
          DaggerAppComponent.this.provideStorageProvider.get(),
          DaggerAppComponent.this.provideAccountsProvider.get(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get());
    }

    @Override
    public void inject(LiveActivity activity) {
      injectLiveActivity(activity);
    }

    /**
     * Only the delegate is set.
     */
    private LiveActivity injectLiveActivity(LiveActivity instance) {
      LiveActivity_MembersInjector.injectMDelegate(instance, getLiveDelegate());
      return instance;
    }
  }

  /**
   * Child component for the home activity and its news, scores and video sketches. It has the
   * widest factory of any screen here.
   */
  private final class HomeComponentImpl implements HomeComponent {
    private HomeActivity seedInstance;

    private HomeComponentImpl(HomeComponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * New factory per call from ten singletons, including app status, the job dispatcher and the
     * toggles repository. Storage is passed last, not first as in the main factory, so argument
     * order follows each module's own parameters.
     */
    private ViewModelProvider.Factory getFactory() {
      return HomeModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideAppStatusProvider.get(),
          DaggerAppComponent.this.provideFeedRepositoryProvider.get(),
          DaggerAppComponent.this.provideOptaRepositoryProvider.get(),
          DaggerAppComponent.this.provideJobDispatcherProvider.get(),
          DaggerAppComponent.this.provideConfigRepositoryrProvider.get(),
          DaggerAppComponent.this.provideContentRepositoryProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get(),
          DaggerAppComponent.this.provideTogglesRepositoryProvider.get(),
          DaggerAppComponent.this.provideStorageProvider.get());
    }

    /**
     * Home view model from the seed activity and a new factory.
     */
    private HomeViewModel getHomeViewModel() {
      return HomeModule_ProvideViewModelFactory.proxyProvideViewModel(
          seedInstance, getFactory());
    }

    /**
     * The delegate takes six shared objects, including the network status, which no other screen
     * receives.
     */
    private HomeDelegate getHomeDelegate() {
      return HomeModule_ProvideDelegateFactory.proxyProvideDelegate(
          seedInstance,
          getHomeViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get(),
          DaggerAppComponent.this.provideStorageProvider.get(),
          DaggerAppComponent.this.provideAlertManagerProvider.get(),
          DaggerAppComponent.this.provideAccountsProvider.get(),
          DaggerAppComponent.this.provideNetworkStatusProvider.get());
    }

    /**
     * News view model for the home activity, through the home module's own method.
     */
    private NewsViewModel getNewsViewModel() {
      return HomeModule_ProvideNewsViewModelFactory.proxyProvideNewsViewModel(
          seedInstance, getFactory());
    }

    /**
     * News delegate with analytics and the click source.
     */
    private NewsDelegate getNewsDelegate() {
      return HomeModule_ProvideNewsDelegateFactory.proxyProvideNewsDelegate(
          seedInstance,
          getNewsViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get());
    }

    /**
     * Scores view model for the home activity.
     */
    private ScoresViewModel getScoresViewModel() {
      return HomeModule_ProvideScoresViewModelFactory.proxyProvideScoresViewModel(
          seedInstance, getFactory());
    }

    /**
     * Scores delegate with the same four shared objects as the main component's scores delegate.
     */
    private ScoresDelegate getScoresDelegate() {
      return HomeModule_ProvideScoresDelegateFactory.proxyProvideScoresDelegate(
          seedInstance,
          getScoresViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get(),
          DaggerAppComponent.this.provideAccountsProvider.get(),
          DaggerAppComponent.this.provideAlertManagerProvider.get());
    }

    /**
     * Videos view model for the home activity.
     */
    private VideosViewModel getVideosViewModel() {
      return HomeModule_ProvideVideosViewModelFactory.proxyProvideVideosViewModel(
          seedInstance, getFactory());
    }

    /**
     * Videos delegate with Accounts, analytics and the click source.
     */
    private VideosDelegate getVideosDelegate() {
      return HomeModule_ProvideVideosDelegateFactory.proxyProvideVideosDelegate(
          seedInstance,
          getVideosViewModel(),
          DaggerAppComponent.this.provideAccountsProvider.get(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get());
    }

    /**
     * Entry from the dispatcher for the home activity.
     */
    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    /**
     * Reached through the component the activity receives; builds a new news delegate each call.
     */
    @Override
    public void inject(HomeNewsSketch sketch) {
      injectHomeNewsSketch(sketch);
    }

    /**
     * Builds a new scores delegate each call.
     */
    @Override
    public void inject(HomeScoresSketch sketch) {
      injectHomeScoresSketch(sketch);
    }

    /**
     * Builds a new videos delegate each call.
     */
    @Override
    public void inject(HomeVideosSketch sketch) {
      injectHomeVideosSketch(sketch);
    }

    /**
     * Delegate first, then the component, matching the order in the main activity.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectMDelegate(instance, getHomeDelegate());
      HomeActivity_MembersInjector.injectMComponent(instance, this);
      return instance;
    }

    /**
     * Sets only the sketch's delegate.
     */
    private HomeNewsSketch injectHomeNewsSketch(HomeNewsSketch instance) {
      HomeNewsSketch_MembersInjector.injectDelegate(instance, getNewsDelegate());
      return instance;
    }

    /**
     * Sets only the sketch's delegate.
     */
    private HomeScoresSketch injectHomeScoresSketch(HomeScoresSketch instance) {
      HomeScoresSketch_MembersInjector.injectDelegate(instance, getScoresDelegate());
      return instance;
    }

    /**
     * Sets only the sketch's delegate.
     */
    private HomeVideosSketch injectHomeVideosSketch(HomeVideosSketch instance) {
      HomeVideosSketch_MembersInjector.injectDelegate(instance, getVideosDelegate());
      return instance;
    }
  }

  /**
   * Child component for the profile activity and its settings and alerts sketches. All three view
   * models come from one factory type built over Accounts, config, content and schedulers.
   */
  private final class ProfileComponentImpl implements ProfileComponent {
    private ProfileActivity seedInstance;

    private ProfileComponentImpl(ProfileComponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * New factory per call from five singletons.
     */
    private ViewModelProvider.Factory getFactory() {
      return ProfileModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideAccountsProvider.get(),
          DaggerAppComponent.this.provideConfigRepositoryrProvider.get(),
          DaggerAppComponent.this.provideContentRepositoryProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get());
    }

    /**
     * Profile view model from the seed activity and a new factory.
     */
    private ProfileViewModel getProfileViewModel() {
      return ProfileModule_ProvideViewModelFactory.proxyProvideViewModel(
          seedInstance, getFactory());
    }

    /**
     * The profile delegate takes analytics only.
     */
    private ProfileDelegate getProfileDelegate() {
      return ProfileModule_ProvideViewDelegateFactory.proxyProvideViewDelegate(
          seedInstance,
          getProfileViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get());
    }

    /**
     * Settings view model, through the profile module.
     */
    private SettingsViewModel getSettingsViewModel() {
      return ProfileModule_ProvideSettingsViewModelFactory.proxyProvideSettingsViewModel(
          seedInstance, getFactory());
    }

    /**
     * The settings delegate takes analytics only.
     */
    private SettingsDelegate getSettingsDelegate() {
      return ProfileModule_ProvideSettingsDelegateFactory.proxyProvideSettingsDelegate(
          seedInstance,
          getSettingsViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get());
    }

    /**
     * Alerts view model, through the profile module.
     */
    private AlertsViewModel getAlertsViewModel() {
      return ProfileModule_ProvideAlertsViewModelFactory.proxyProvideAlertsViewModel(
          seedInstance, getFactory());
    }

    /**
     * The alerts delegate takes the shared alert manager, the same instance the messaging service
     * and the scores and match delegates hold.
     */
    private AlertsDelegate getAlertsDelegate() {
      return ProfileModule_ProvideAlertsDelegateFactory.proxyProvideAlertsDelegate(
          seedInstance,
          getAlertsViewModel(),
          DaggerAppComponent.this.provideAlertManagerProvider.get(),
          DaggerAppComponent.this.provideAnalyticsProvider.get());
    }

    /**
     * Entry from the dispatcher for the profile activity.
     */
    @Override
    public void inject(ProfileActivity activity) {
      injectProfileActivity(activity);
    }

    /**
     * Builds a new settings delegate each call.
     */
    @Override
    public void inject(SettingsSketch sketch) {
      injectSettingsSketch(sketch);
    }

    /**
     * Builds a new alerts delegate each call.
     */
    @Override
    public void inject(AlertsSketch sketch) {
      injectAlertsSketch(sketch);
    }

    /**
     * Delegate first, then the component reference used for the sketches.
     */
    private ProfileActivity injectProfileActivity(ProfileActivity instance) {
      ProfileActivity_MembersInjector.injectMDelegate(instance, getProfileDelegate());
      ProfileActivity_MembersInjector.injectMComponent(instance, this);
      return instance;
    }

    /**
     * Sets only the sketch's delegate.
     */
    private SettingsSketch injectSettingsSketch(SettingsSketch instance) {
      SettingsSketch_MembersInjector.injectMDelegate(instance, getSettingsDelegate());
      return instance;
    }

    /**
     * Sets only the sketch's delegate.
     */
    private AlertsSketch injectAlertsSketch(AlertsSketch instance) {
      AlertsSketch_MembersInjector.injectMDelegate(instance, getAlertsDelegate());
      return instance;
    }
  }

  /**
   * Child component for the articles activity and the single-article sketch.
   */
  private final class ArticlesComponentImpl implements ArticlesComponent {
    private ArticlesActivity seedInstance;

    private ArticlesComponentImpl(ArticlesComponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * New factory per call from the config, feed and content repositories and the two schedulers.
     */
    private ViewModelProvider.Factory getFactory() {
      return ArticlesModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideConfigRepositoryrProvider.get(),
          DaggerAppComponent.this.provideFeedRepositoryProvider.get(),
          DaggerAppComponent.this.provideContentRepositoryProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get());
    }

    /**
     * Articles view model from the seed activity and a new factory.
     */
    private ArticlesViewModel getArticlesViewModel() {
      return ArticlesModule_ProvideViewModelFactory.proxyProvideViewModel(
          seedInstance, getFactory());
    }

    /**
     * Articles delegate with analytics and the click source.
     */
    private ArticlesDelegate getArticlesDelegate() {
      return ArticlesModule_ProvideViewDelegateFactory.proxyProvideViewDelegate(
          seedInstance,
          getArticlesViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get());
    }

    /**
     * Single-article view model from the same kind of factory.
     */
    private ArticleViewModel getArticleViewModel() {
      return ArticlesModule_ProvideArticleViewModelFactory.proxyProvideArticleViewModel(
          seedInstance, getFactory());
    }

    /**
     * Article delegate with analytics and the click source.
     */
    private ArticleDelegate getArticleDelegate() {
      return ArticlesModule_ProvideArticleDelegateFactory.proxyProvideArticleDelegate(
          seedInstance,
          getArticleViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get());
    }

    /**
     * Entry from the dispatcher for the articles activity.
     */
    @Override
    public void inject(ArticlesActivity activity) {
      injectArticlesActivity(activity);
    }

    /**
     * Builds a new article delegate each call.
     */
    @Override
    public void inject(ArticleSketch sketch) {
      injectArticleSketch(sketch);
    }

    /**
     * Delegate first, then the component reference.
     */
    private ArticlesActivity injectArticlesActivity(ArticlesActivity instance) {
      ArticlesActivity_MembersInjector.injectMDelegate(instance, getArticlesDelegate());
      ArticlesActivity_MembersInjector.injectMComponent(instance, this);
      return instance;
    }

    /**
     * Sets only the sketch's delegate.
     */
    private ArticleSketch injectArticleSketch(ArticleSketch instance) {
      ArticleSketch_MembersInjector.injectMDelegate(instance, getArticleDelegate());
      return instance;
    }
  }

  /**
   * Child component for the login activity alone.
   */
  private final class LoginComponentImpl implements LoginComponent {
    private LoginActivity seedInstance;

    private LoginComponentImpl(LoginComponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * New factory per call from Accounts, the user and content repositories and the two
     * schedulers.
     */
    private ViewModelProvider.Factory getFactory() {
      return LoginModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideAccountsProvider.get(),
          DaggerAppComponent.this.provideUserRepositoryProvider.get(),
          DaggerAppComponent.this.provideContentRepositoryProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get());
    }

    /**
     * View model from the seed activity and a new factory.
     */
    private LoginViewModel getLoginViewModel() {
      return LoginModule_ProvideViewModelFactory.proxyProvideViewModel(
          seedInstance, getFactory());
    }

    /**
     * Unlike the other delegates, Accounts comes before the activity here; the arguments are
     * positional, so they must follow the module method's parameter order. The session, alert
     * manager, analytics and favorite manager are the same instances every other screen uses.
     */
    private LoginDelegate getLoginDelegate() {
      return LoginModule_ProvideDelegateFactory.proxyProvideDelegate(
          DaggerAppComponent.this.provideAccountsProvider.get(),
          seedInstance,
          getLoginViewModel(),
          DaggerAppComponent.this.provideCacheManagerProvider.get(),
          DaggerAppComponent.this.provideAlertManagerProvider.get(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideFavoriteManagerProvider.get());
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * Only the delegate is set.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectMDelegate(instance, getLoginDelegate());
      return instance;
    }
  }

  /**
   * Child component for the match activity and its lineups, stats and timeline sketches.
   */
  private final class MatchComponentImpl implements MatchComponent {
    private MatchActivity seedInstance;

    private MatchComponentImpl(MatchComponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * New factory per call from the Opta, config and content repositories and the two schedulers.
     */
    private ViewModelProvider.Factory getFactory() {
      return MatchModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideOptaRepositoryProvider.get(),
          DaggerAppComponent.this.provideConfigRepositoryrProvider.get(),
          DaggerAppComponent.this.provideContentRepositoryProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get());
    }

    /**
     * Match view model from the seed activity and a new factory.
     */
    private MatchViewModel getMatchViewModel() {
      return MatchModule_ProvideMatchViewModelFactory.proxyProvideMatchViewModel(
          seedInstance, getFactory());
    }

    /**
     * The match delegate also takes Accounts and the alert manager.
     */
    private MatchDelegate getMatchDelegate() {
      return MatchModule_ProvideMatchDelegateFactory.proxyProvideMatchDelegate(
          seedInstance,
          getMatchViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get(),
          DaggerAppComponent.this.provideAccountsProvider.get(),
          DaggerAppComponent.this.provideAlertManagerProvider.get());
    }

    /**
     * Lineups view model from the same kind of factory.
     */
    private LineupsViewModel getLineupsViewModel() {
      return MatchModule_ProvideLineupViewModelFactory.proxyProvideLineupViewModel(
          seedInstance, getFactory());
    }

    /**
     * Lineups delegate with analytics and the click source.
     */
    private LineupsDelegate getLineupsDelegate() {
      return MatchModule_ProvideLineupDelegateFactory.proxyProvideLineupDelegate(
          seedInstance,
          getLineupsViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get());
    }

    /**
     * Stats view model.
     */
    private StatsViewModel getStatsViewModel() {
      return MatchModule_ProvideStatsViewModelFactory.proxyProvideStatsViewModel(
          seedInstance, getFactory());
    }

    /**
     * Stats delegate with analytics and the click source.
     */
    private StatsDelegate getStatsDelegate() {
      return MatchModule_ProvideStatsDelegateFactory.proxyProvideStatsDelegate(
          seedInstance,
          getStatsViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get());
    }

    /**
     * Timeline view model.
     */
    private TimelineViewModel getTimelineViewModel() {
      return MatchModule_ProvideTimelineViewModelFactory.proxyProvideTimelineViewModel(
          seedInstance, getFactory());
    }

    /**
     * Timeline delegate with analytics and the click source.
     */
    private TimelineDelegate getTimelineDelegate() {
      return MatchModule_ProvideTimelineDelegateFactory.proxyProvideTimelineDelegate(
          seedInstance,
          getTimelineViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get());
    }

    /**
     * Entry from the dispatcher for the match activity.
     */
    @Override
    public void inject(MatchActivity activity) {
      injectMatchActivity(activity);
    }

    /**
     * Builds a new lineups delegate each call.
     */
    @Override
    public void inject(LineupsSketch sketch) {
      injectLineupsSketch(sketch);
    }

    /**
     * Builds a new stats delegate each call.
     */
    @Override
    public void inject(StatsSketch sketch) {
      injectStatsSketch(sketch);
    }

    /**
     * Builds a new timeline delegate each call.
     */
    @Override
    public void inject(TimelineSketch sketch) {
      injectTimelineSketch(sketch);
    }

    /**
     * Delegate first, then the component reference the activity uses for its sketches.
     */
    private MatchActivity injectMatchActivity(MatchActivity instance) {
      MatchActivity_MembersInjector.injectMDelegate(instance, getMatchDelegate());
      MatchActivity_MembersInjector.injectMComponent(instance, this);
      return instance;
    }

    /**
     * Sets only the sketch's delegate.
     */
    private LineupsSketch injectLineupsSketch(LineupsSketch instance) {
      LineupsSketch_MembersInjector.injectMDelegate(instance, getLineupsDelegate());
      return instance;
    }

    /**
     * Sets only the sketch's delegate.
     */
    private StatsSketch injectStatsSketch(StatsSketch instance) {
      StatsSketch_MembersInjector.injectMDelegate(instance, getStatsDelegate());
      return instance;
    }

    /**
     * Sets only the sketch's delegate.
     */
    private TimelineSketch injectTimelineSketch(TimelineSketch instance) {
      TimelineSketch_MembersInjector.injectMDelegate(instance, getTimelineDelegate());
      return instance;
    }
  }

  /**
   * Subcomponent for the stream activity. It keeps no seed because its only injection is the
   * shared Storage.
   */
  private final class StreamActivitySubcomponentImpl
      implements Subcomponents_BindStreamActivity.StreamActivitySubcomponent {
    /**
     * Ignores the builder; the seed was only needed to pass the builder's check.
     */
    private StreamActivitySubcomponentImpl(StreamActivitySubcomponentBuilder builder) {
    }

    /**
     * Gives the activity the same Storage instance the rest of the graph uses.
     */
    private StreamActivity injectStreamActivity(StreamActivity instance) {
      StreamActivity_MembersInjector.injectMStorage(
          instance, DaggerAppComponent.this.provideStorageProvider.get());
      return instance;
    }

    @Override
    public void inject(StreamActivity activity) {
      injectStreamActivity(activity);
    }
  }

  /**
   * Child component for the drawer fragment, whose delegate takes more shared objects than any
   * other.
   */
  private final class DrawerFragmentSubcomponentImpl
      implements FragmentBuilder_BindDrawerFragment.DrawerFragmentSubcomponent {
    /**
     * The fragment seeded through the builder, passed to the view-model and delegate module
     * methods.
     */
    private DrawerFragment seedInstance;

    private DrawerFragmentSubcomponentImpl(DrawerFragmentSubcomponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * New factory per call from eight singletons, including the session and the user and Opta
     * repositories.
     */
    private ViewModelProvider.Factory getFactory() {
      return DrawerModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideStorageProvider.get(),
          DaggerAppComponent.this.provideCacheManagerProvider.get(),
          DaggerAppComponent.this.provideUserRepositoryProvider.get(),
          DaggerAppComponent.this.provideOptaRepositoryProvider.get(),
          DaggerAppComponent.this.provideConfigRepositoryrProvider.get(),
          DaggerAppComponent.this.provideContentRepositoryProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get());
    }

    /**
     * View model from the seed fragment and a new factory.
     */
    private DrawerViewModel getDrawerViewModel() {
      return DrawerModule_ProvideViewModelFactory.proxyProvideViewModel(
          seedInstance, getFactory());
    }

    /**
     * The delegate takes eight arguments: the view model plus seven app-wide objects, among them
     * the platform account manager, which no other screen receives.
     */
    private DrawerDelegate getDrawerDelegate() {
      return DrawerModule_ProvideDelegateFactory.proxyProvideDelegate(
          seedInstance,
          getDrawerViewModel(),
          DaggerAppComponent.this.provideAccountsProvider.get(),
          DaggerAppComponent.this.provideCacheManagerProvider.get(),
          DaggerAppComponent.this.provideAlertManagerProvider.get(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideFavoriteManagerProvider.get(),
          DaggerAppComponent.this.provideAccountManagerProvider.get());
    }

    @Override
    public void inject(DrawerFragment fragment) {
      injectDrawerFragment(fragment);
    }

    /**
     * Only the delegate is set.
     */
    private DrawerFragment injectDrawerFragment(DrawerFragment instance) {
      DrawerFragment_MembersInjector.injectMDelegate(instance, getDrawerDelegate());
      return instance;
    }
  }

  /**
   * Child component for the stream fragment. It injects three fields rather than one.
   */
  private final class SbsStreamFragmentSubcomponentImpl
      implements FragmentBuilder_BindSbsStreamFragment.SbsStreamFragmentSubcomponent {
    private SbsStreamFragment seedInstance;

    private SbsStreamFragmentSubcomponentImpl(
            SbsStreamFragmentSubcomponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * New factory per call from Gson, the session, the config, content and toggles repositories
     * and the two schedulers.
     */
    private ViewModelProvider.Factory getFactory() {
      return SbsStreamModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideGsonProvider.get(),
          DaggerAppComponent.this.provideCacheManagerProvider.get(),
          DaggerAppComponent.this.provideConfigRepositoryrProvider.get(),
          DaggerAppComponent.this.provideContentRepositoryProvider.get(),
          DaggerAppComponent.this.provideTogglesRepositoryProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get());
    }

    /**
     * View model from the seed fragment and a new factory.
     */
    private StreamViewModel getStreamViewModel() {
      return SbsStreamModule_ProvideViewModelFactory.proxyProvideViewModel(
          seedInstance, getFactory());
    }

    /**
     * The delegate takes analytics, the click source and Storage.
     */
    private StreamDelegate getStreamDelegate() {
      return SbsStreamModule_ProvideDelegateFactory.proxyProvideDelegate(
          seedInstance,
          getStreamViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get(),
          DaggerAppComponent.this.provideStorageProvider.get());
    }

    @Override
    public void inject(SbsStreamFragment fragment) {
      injectSbsStreamFragment(fragment);
    }

    /**
     * Sets the delegate, then the shared OkHttp client and analytics. The analytics field and the
     * delegate's analytics are the same cached instance.
     */
    private SbsStreamFragment injectSbsStreamFragment(SbsStreamFragment instance) {
      SbsStreamFragment_MembersInjector.injectMDelegate(instance, getStreamDelegate());
      SbsStreamFragment_MembersInjector.injectMHttpClient(
          instance, DaggerAppComponent.this.provideOkHttpClientProvider.get());
      SbsStreamFragment_MembersInjector.injectMAnalytics(
          instance, DaggerAppComponent.this.provideAnalyticsProvider.get());
      return instance;
    }
  }

  /**
   * Child component for the leagues fragment, with the smallest factory of any screen.
   */
  private final class LeaguesFragmentSubcomponentImpl
      implements FragmentBuilder_BindLeaguesFragment.LeaguesFragmentSubcomponent {
      /**
       * The fragment seeded through the builder.
       */
      private LeaguesFragment seedInstance;

      /**
       * Copies the seed from the builder; the builder has already rejected a null seed.
       */
      private LeaguesFragmentSubcomponentImpl(LeaguesFragmentSubcomponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * New factory per call from only the config repository and the two schedulers.
     */
    private ViewModelProvider.Factory getFactory() {
      return LeaguesModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideConfigRepositoryrProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get());
    }

    /**
     * View model from the seed fragment and a new factory.
     */
    private LeaguesViewModel getLeaguesViewModel() {
      return LeaguesModule_ProvideLeaguesViewModelFactory.proxyProvideLeaguesViewModel(
          seedInstance, getFactory());
    }

    /**
     * The delegate takes analytics only.
     */
    private LeaguesDelegate getLeaguesDelegate() {
      return LeaguesModule_ProvideLeaguesDelegateFactory.proxyProvideLeaguesDelegate(
          seedInstance,
          getLeaguesViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get());
    }

    @Override
    public void inject(LeaguesFragment fragment) {
      injectLeaguesFragment(fragment);
    }

    /**
     * Only the delegate is set.
     */
    private LeaguesFragment injectLeaguesFragment(LeaguesFragment instance) {
      LeaguesFragment_MembersInjector.injectMDelegate(instance, getLeaguesDelegate());
      return instance;
    }
  }

  /**
   * Child component for the standings fragment.
   */
  private final class StandingsFragmentSubcomponentImpl
      implements FragmentBuilder_BindStandingsFragment.StandingsFragmentSubcomponent {
      /**
       * The fragment seeded through the builder.
       */
      private StandingsFragment seedInstance;

      /**
       * Copies the seed from the builder, which has already checked it for null.
       */
      private StandingsFragmentSubcomponentImpl(StandingsFragmentSubcomponentBuilder builder) {

      this.seedInstance = builder.seedInstance;
    }

    /**
     * New factory per call from the Opta and config repositories and the two schedulers.
     */
    private ViewModelProvider.Factory getFactory() {
      return StandingsModule_ProvideFactoryFactory.proxyProvideFactory(
          DaggerAppComponent.this.provideOptaRepositoryProvider.get(),
          DaggerAppComponent.this.provideConfigRepositoryrProvider.get(),
          DaggerAppComponent.this.provideIoSchedulerProvider.get(),
          DaggerAppComponent.this.provideUiSchedulerProvider.get());
    }

    /**
     * Standings view model from the seed fragment and a new factory, through the standings
     * module's method.
     */
    private StandingsViewModel getStandingsViewModel() {
      return StandingsModule_ProvideLeaguesViewModelFactory.proxyProvideLeaguesViewModel(
          seedInstance, getFactory());
    }

    /**
     * The delegate takes six shared objects: analytics, the click source, Storage, Accounts, and
     * the alert and favorite managers.
     */
    private StandingsDelegate getStandingsDelegate() {
      return StandingsModule_ProvideStandingsDelegateFactory.proxyProvideStandingsDelegate(
          seedInstance,
          getStandingsViewModel(),
          DaggerAppComponent.this.provideAnalyticsProvider.get(),
          DaggerAppComponent.this.provideClickSourceProvider.get(),
          DaggerAppComponent.this.provideStorageProvider.get(),
          DaggerAppComponent.this.provideAccountsProvider.get(),
          DaggerAppComponent.this.provideAlertManagerProvider.get(),
          DaggerAppComponent.this.provideFavoriteManagerProvider.get());
    }

    @Override
    public void inject(StandingsFragment fragment) {
      injectStandingsFragment(fragment);
    }

    /**
     * Only the delegate is set.
     */
    private StandingsFragment injectStandingsFragment(StandingsFragment instance) {
      StandingsFragment_MembersInjector.injectMDelegate(instance, getStandingsDelegate());
      return instance;
    }
  }

  /**
   * Subcomponent for the account service. It keeps no seed; its only injection is the shared
   * authenticator.
   */
  private final class AccountServiceSubcomponentImpl
      implements Subcomponents_BindAccountService$app_productionRelease.AccountServiceSubcomponent {
    private AccountServiceSubcomponentImpl(AccountServiceSubcomponentBuilder builder) {
    }

    /**
     * The authenticator is built on first request from the application, and every later injection
     * receives the same object.
     */
    private AccountService injectAccountService(AccountService instance) {
      AccountService_MembersInjector.injectMAuthenticator(
          instance, DaggerAppComponent.this.provideAuthenticatorProvider.get());
      return instance;
    }

    @Override
    public void inject(AccountService service) {
      injectAccountService(service);
    }
  }

  /**
   * Subcomponent for the sync service, which receives four shared objects.
   */
  private final class SyncServiceSubcomponentImpl
      implements Subcomponents_BindSyncService$app_productionRelease.SyncServiceSubcomponent {
    private SyncServiceSubcomponentImpl(SyncServiceSubcomponentBuilder builder) {
    }

    /**
     * Sets the config repository, both schedulers and the job dispatcher. All four are app-wide
     * singletons, so the service shares them with the screens.
     */
    private SyncService injectSyncService(SyncService instance) {
      SyncService_MembersInjector.injectMConfigRepository(
          instance, DaggerAppComponent.this.provideConfigRepositoryrProvider.get());
      SyncService_MembersInjector.injectMIoScheduler(
          instance, DaggerAppComponent.this.provideIoSchedulerProvider.get());
      SyncService_MembersInjector.injectMUiScheduler(
          instance, DaggerAppComponent.this.provideUiSchedulerProvider.get());
      SyncService_MembersInjector.injectMJobDispatcher(
          instance, DaggerAppComponent.this.provideJobDispatcherProvider.get());
      return instance;
    }

    @Override
    public void inject(SyncService service) {
      injectSyncService(service);
    }
  }

  /**
   * Subcomponent for the messaging service. It keeps no seed.
   */
  private final class FirebaseCloudMessagingServiceSubcomponentImpl
      implements Subcomponents_BindFirebaseMessagingService.
          FirebaseCloudMessagingServiceSubcomponent {
    private FirebaseCloudMessagingServiceSubcomponentImpl(
            FirebaseCloudMessagingServiceSubcomponentBuilder builder) {
    }

    /**
     * The service gets the shared messaging and alert manager. The alert manager was itself built
     * from that same messaging instance, so both fields refer to objects already connected to each
     * other.
     */
    private FirebaseCloudMessagingService injectFirebaseCloudMessagingService(
            FirebaseCloudMessagingService instance) {
      FirebaseCloudMessagingService_MembersInjector.injectMMessaging(
          instance, DaggerAppComponent.this.provideMessagingProvider.get());
      FirebaseCloudMessagingService_MembersInjector.injectMAlertManager(
          instance, DaggerAppComponent.this.provideAlertManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(FirebaseCloudMessagingService service) {
      injectFirebaseCloudMessagingService(service);
    }
  }
}
