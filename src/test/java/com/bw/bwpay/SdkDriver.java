package com.bw.bwpay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.model.PayMethod;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The caller's side for the SDK tests: its handler, and a user's taps on the SDK's screens. */
final class SdkDriver {
    /** The last message of each kind the SDK sent to the caller's handler. */
    static final Map<Integer, Bundle> messages = new HashMap<>();
    static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.put(msg.what, msg.getData());
        }
    };

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    static Bundle awaitMessage(int what) throws InterruptedException {
        await(() -> messages.containsKey(what));
        return messages.remove(what);
    }

    /** The activity the given one started, created and resumed. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the pay method with this code in the step's grid. */
    static void pick(Activity pay, String code) {
        GridView grid = pay.findViewById(BwPayR.id.bwpay_modeGrid);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((PayMethod) adapter.getItem(i)).code.equals(code)) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no pay method " + code);
    }
}
