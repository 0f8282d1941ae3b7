/*
 * Stand-in for the Huawei HMS agent library, written for this project; not the real library.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.pay.PayResultInfo;

/**
 * Entry point of the stand-in: every call answers its handler at once, on the calling thread.
 * The signed-in player, the real-name state and the pay answer are public static fields that a
 * test may set.
 */
public final class HMSAgent {

    private HMSAgent() {
    }

    public static boolean init(Application application) {
        // Always true without touching the application, while the library's init can report a
        // failure.
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        // No connection is attempted; the handler gets 0 at once, where the library first connects
        // to HMS Core and may answer with an error code.
        handler.onConnect(0);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        // Reports 0 without checking for or showing any update screen.
        handler.onResult(0);
    }

    public static final class Game {

        /** Action of the certification screen's Intent; nothing resolves it. */
        public static final String ACTION_CERTIFICATION = "hms.stub.action.CERTIFICATION";

        /** The signed-in player that login answers; null answers login with -1 and no data. */
        public static GameUserData player = new GameUserData("900000000000000001", "Stub Player",
                1, 1, "1577836800000", "stub-game-auth-sign");

        /** The player's real-name state: -1 not certified, 1 certified adult, 0 certified minor. */
        public static int hasAdault = 1;

        /** The last info that savePlayerInfo got. */
        public static GamePlayerInfo savedPlayerInfo;

        /** Whether the float window shows. */
        public static boolean floatWindowShown;

        private Game() {
        }

        /**
         * No sign-in screen is shown and `forceLogin` is ignored; the answer depends only on the
         * `player` field.
         */
        public static void login(LoginHandler handler, int forceLogin) {
            if (player == null) {
                handler.onResult(-1, null);
            } else {
                handler.onResult(0, player);
            }
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            savedPlayerInfo = info;
            handler.onResult(0);
        }

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }

        public static void getCertificationInfo(GetCertificationInfoHandler handler) {
            handler.onResult(0, new PlayerCertificationInfo(new Status(0), hasAdault));
        }

        public static void getCertificationIntent(GetCertificationIntentHandler handler) {
            handler.onResult(0, new CertificateIntentResult(new Status(0),
                    new Intent(ACTION_CERTIFICATION)));
        }
    }

    public static final class Pay {

        /** The error code of the unpaid answer. */
        public static final int UNPAID = -1;

        /** The last request that pay got. */
        public static PayReq lastPayReq;

        /**
         * The answer of pay: error code and result. Unpaid (UNPAID, null) unless a test sets
         * 0 and a signed PayResultInfo.
         */
        public static int answerCode = UNPAID;
        public static PayResultInfo answerResult;

        private Pay() {
        }

        /**
         * No payment screen opens; the handler gets the preset `answerCode` and `answerResult`
         * immediately.
         */
        public static void pay(PayReq payReq, PayHandler handler) {
            lastPayReq = payReq;
            handler.onResult(answerCode, answerResult);
        }
    }
}
