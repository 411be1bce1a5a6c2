package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the 360 game SDK (a sign-in and billing service, not rebuilt here). invokeActivity
 * opens the requested screen and answers at once by the intent's function_code: 257 login signs a
 * new 360 account in with a new access token, 1025 pay answers unpaid (error_code 1), 2050 quit
 * answers cancel (which 0), 2049 BBS answers {}. Only a test's own answerNext call sets another
 * answer. accountOf stands for 360's account service that a pay server asks about a token.
 */
public class Matrix {

    private static final Map<Integer, String> nextAnswers = new HashMap<Integer, String>();
    private static final Map<String, String> accountsByToken = new HashMap<String, String>();

    /** Nothing to set up or release in the stand-in. */
    public static void init(Activity activity) {
    }

    public static void destroy(Context context) {
    }

    /** The next screen of this function_code answers data instead of its default. */
    public static synchronized void answerNext(int functionCode, String data) {
        nextAnswers.put(functionCode, data);
    }

    /** The 360 account ({"id","name"}) signed in with this token, or null. */
    public static synchronized String accountOf(String accessToken) {
        return accountsByToken.get(accessToken);
    }

    /**
     * In the 360 SDK the callback comes only after the user finishes the opened screen. This stub
     * calls onFinished before returning, on the caller's thread.
     */
    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        context.startActivity(intent);
        int functionCode = intent.getIntExtra("function_code", 0);
        String answer;
        synchronized (Matrix.class) {
            answer = nextAnswers.remove(functionCode);
            if (answer == null) {
                answer = defaultAnswer(functionCode);
            }
        }
        callback.onFinished(answer);
    }

    private static String defaultAnswer(int functionCode) {
        switch (functionCode) {
            case 257:
                int id = 1000 + accountsByToken.size();
                String token = UUID.randomUUID().toString();
                accountsByToken.put(token, "{\"id\":\"" + id + "\",\"name\":\"player" + id + "\"}");
                return "{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}";
            case 1025:
                return "{\"error_code\":1}";
            case 2050:
                return "{\"which\":0}";
            default:
                return "{}";
        }
    }
}
