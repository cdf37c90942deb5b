/*
 * Turns every text change of an EditText into a String emitted by a hot Observable.
 */
package com.raltalin.ondemand.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

class RxEditText {

    public static Observable<String> textChanges(final EditText editText) {
        // A PublishSubject gives subscribers only changes made after they subscribe, with no
        // initial value; each call adds another watcher.
        final PublishSubject<String> changeSubject = PublishSubject.create();
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) { /*No op*/ }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { /*No op*/ }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeSubject.onNext(s.toString());
            }
        });
        return changeSubject;
    }
}
