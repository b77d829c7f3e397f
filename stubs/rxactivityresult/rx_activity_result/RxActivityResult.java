// Stand-in for RxActivityResult (rx_activity_result, RxJava 1; not served by any registry).
// Starts an intent for a result through a headless fragment added to the activity and emits the result.
package rx_activity_result;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import rx.Observable;
import rx.Subscriber;

/**
 * Unlike the library, which launches the intent from a helper activity of its own that the
 * lifecycle callbacks set up by register keep track of, this stub needs no registration and hands
 * the result to the activity instance the builder was made with.
 */
public class RxActivityResult {
    private static final String TAG = "rx_activity_result";
    private static final int REQUEST_CODE = 0x5253;

    /** Kept for the library's start-up call; results come through a fragment of the calling activity. */
    public static void register(Application app) {
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        public Observable<Result<T>> startIntent(final Intent intent) {
            return Observable.create((Observable.OnSubscribe<Result<T>>) subscriber -> {
                ResultFragment<T> fragment = new ResultFragment<>();
                fragment.activity = activity;
                fragment.intent = intent;
                fragment.subscriber = subscriber;
                FragmentManager manager = activity.getFragmentManager();
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                manager.executePendingTransactions();
            });
        }
    }

    public static class ResultFragment<T extends Activity> extends Fragment {
        T activity;
        Intent intent;
        Subscriber<? super Result<T>> subscriber;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (savedInstanceState == null && intent != null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (subscriber != null && !subscriber.isUnsubscribed()) {
                subscriber.onNext(new Result<>(activity, resultCode, data));
                subscriber.onCompleted();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
