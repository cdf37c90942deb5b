/*
 * Assigns a Storage to the mStorage field of a StreamActivity from a provider kept since
 * construction; injectMembers asks that provider on each call, while injectMStorage sets the field
 * from a value already in hand.
 */
package au.com.raltalin.sports.modules.stream.platform;

import au.com.raltalin.mobile.sdk.storage.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamActivity_MembersInjector implements MembersInjector<StreamActivity> {
  private final Provider<Storage> mStorageProvider;

  public StreamActivity_MembersInjector(Provider<Storage> mStorageProvider) {
    this.mStorageProvider = mStorageProvider;
  }

  public static MembersInjector<StreamActivity> create(Provider<Storage> mStorageProvider) {
    return new StreamActivity_MembersInjector(mStorageProvider);
  }

  @Override
  public void injectMembers(StreamActivity instance) {
    injectMStorage(instance, mStorageProvider.get());
  }

  public static void injectMStorage(StreamActivity instance, Storage mStorage) {
    instance.mStorage = mStorage;
  }
}
