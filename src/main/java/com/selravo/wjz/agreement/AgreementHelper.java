package com.selravo.wjz.agreement;

import android.content.Context;
import android.content.Intent;

import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiUrls;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Privacy-agreement state of the running app and the dialogs around it. Acceptance and tourist
 * mode are read from the app preferences by MyApplication (ACCEPT_PRIVACY_AGREEMENT,
 * IS_TOURIST_MODE); the agreement versions are kept by AgreementVersion.
 */
public final class AgreementHelper {

    public static final AgreementHelper INSTANCE = new AgreementHelper();
    public static final AgreementManager agreementManager = new AgreementManager();

    private volatile boolean acceptPrivacy;
    private volatile boolean touristMode;
    private volatile boolean agreementLoaded;

    private AgreementHelper() {
    }

    public void setAcceptPrivacy(boolean acceptPrivacy) {
        this.acceptPrivacy = acceptPrivacy;
    }

    public boolean isAcceptPrivacy() {
        return acceptPrivacy;
    }

    public void setTouristMode(boolean touristMode) {
        this.touristMode = touristMode;
    }

    public boolean isTouristMode() {
        return touristMode;
    }

    public static final class AgreementManager {

        private AgreementManager() {
        }

        private static AgreementVersion version() {
            return new AgreementVersion(MyApplication.getInstance());
        }

        public static boolean isAgreementAccepted() {
            return INSTANCE.acceptPrivacy;
        }

        /**
         * Accepting also stores the agreement version known now, so only a later version asks
         * again (showAgreementDialogIfNeeded).
         */
        public static void setAgreementAccepted(boolean accepted) {
            INSTANCE.acceptPrivacy = accepted;
            if (accepted) {
                AgreementVersion version = version();
                version.setAgreed();
                version.saveCurrentVersion();
            }
        }

        public static void setTouristMode(boolean touristMode) {
            INSTANCE.touristMode = touristMode;
        }

        /**
         * A user who declined twice browses as tourist until he accepts.
         */
        public static boolean shouldEnterTourist() {
            return INSTANCE.touristMode && !INSTANCE.acceptPrivacy;
        }

        /**
         * After acceptance the version is refreshed by loadAgreementPackage, so only a user who
         * has not accepted needs a load before the dialog.
         */
        public static boolean isAgreementLoaded() {
            return INSTANCE.acceptPrivacy || INSTANCE.agreementLoaded;
        }

        public static boolean needsPrivacyConsent() {
            return !INSTANCE.acceptPrivacy;
        }

        /**
         * Fetches the agreement version and emits it; a failed fetch emits the saved version, so
         * the dialog still follows.
         */
        public static Single<Integer> loadAgreement() {
            return new AgreementService().getVersion()
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess(AgreementManager::storeVersion)
                    .onErrorReturn(e -> version().getSavedVersion())
                    .doFinally(() -> INSTANCE.agreementLoaded = true);
        }

        /**
         * Refreshes the agreement version in the background; a newer one is asked for at the
         * next start. Errors leave the stored state as it is.
         */
        public static void loadAgreementPackage() {
            new AgreementService().getVersion()
                    .subscribeOn(Schedulers.io())
                    .subscribe(AgreementManager::storeVersion, e -> {
                    });
        }

        private static void storeVersion(int newVersion) {
            AgreementVersion version = version();
            if (newVersion > version.getSavedVersion()) {
                version.setNewVersion(newVersion);
            }
        }

        /**
         * The API host is read again from its setting once the user has allowed network use.
         */
        public static void tryChooseHost() {
            if (INSTANCE.acceptPrivacy && !INSTANCE.touristMode) {
                ApiUrls.apiHost = System.getProperty("wjz.api.host", ApiUrls.apiHost);
            }
        }

        public static void showPrivacyDialog(Context context, int state, Function1<Integer, Unit> accept,
                                             Function1<Integer, Unit> decline) {
            show(new AgreementDialog(context, buttons("不同意", "同意", AgreementInfo.AgreementType.NOW)),
                    context, state, accept, decline);
        }

        /**
         * Shown after the privacy dialog was declined: the last chance before tourist mode.
         */
        public static void showPrivacyRetainDialog(Context context, int state, Function1<Integer, Unit> accept,
                                                   Function1<Integer, Unit> decline) {
            show(new ConfirmAgreementDialog(context, buttons("仍不同意", "同意", AgreementInfo.AgreementType.NOW)),
                    context, state, accept, decline);
        }

        /**
         * Returns true when an updated agreement is shown; the caller then waits for a callback.
         */
        public static boolean showAgreementDialogIfNeeded(Context context, int state, Function1<Integer, Unit> accept,
                                                          Function1<Integer, Unit> decline) {
            if (!version().isUpdateAvailable()) {
                return false;
            }
            show(new UpdateAgreementDialog(context, buttons("拒绝", "同意", AgreementInfo.AgreementType.UPDATE)),
                    context, state, value -> {
                        setAgreementAccepted(true);
                        return accept.invoke(value);
                    }, decline);
            return true;
        }

        private static AgreementInfo buttons(String left, String right, AgreementInfo.AgreementType type) {
            return new AgreementInfo(left, right, type);
        }

        private static void show(BaseAgreementDialog dialog, Context context, int state,
                                 Function1<Integer, Unit> accept, Function1<Integer, Unit> decline) {
            dialog.setListener(new AgreementDialogOnClicked() {
                @Override
                public void onClick(android.app.Dialog clicked, int which) {
                    if (which == android.content.DialogInterface.BUTTON_NEGATIVE) {
                        decline.invoke(state);
                    } else {
                        accept.invoke(state);
                    }
                }

                @Override
                public void onOpenClick() {
                    showPrivacyPolicy(context);
                }
            });
            dialog.show();
        }

        public static void showPrivacyPolicy(Context context) {
            openUrl(context, ApiUrls.privacyPolicyUrl);
        }

        public static void openPrivacyPolicy(Context context) {
            showPrivacyPolicy(context);
        }

        public static void showPrivacyAgreement(Context context) {
            showPrivacyPolicy(context);
        }

        public static void openAgreement(Context context, String url) {
            openUrl(context, url);
        }

        /**
         * Opens the page in the web fragment of CommonActivity.
         */
        public static void openUrl(Context context, String url) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("fragment_type", CommonActivity.FRAGMENT_TYPE_WEB);
            intent.putExtra("URL", url);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
