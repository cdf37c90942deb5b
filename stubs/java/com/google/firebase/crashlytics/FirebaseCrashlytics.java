// Stand-in for Firebase Crashlytics, a crash-reporting service: the lowest served version (18.4.3) needs
// firebase-common 20 and firebase-sessions, which clash with the firebase-messaging 20.1.5 set the app is
// built on. It keeps the exceptions it is given, and sends nothing.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<Throwable>());

  private FirebaseCrashlytics() {}

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void recordException(Throwable throwable) {
    if (throwable != null) {
      recorded.add(throwable);
    }
  }

  /** What was recorded so far, oldest first. */
  public List<Throwable> getRecordedExceptions() {
    return new ArrayList<>(recorded);
  }
}
