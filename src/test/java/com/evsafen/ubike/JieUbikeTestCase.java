package com.evsafen.ubike;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsafen.ubike.data.JieUbikeCityDAO;
import com.evsafen.ubike.data.JieUbikeStopDAO;
import com.evsafen.ubike.data.type.JieUbikePBikeDAO;
import com.evsafen.ubike.data.type.JieUbikeTBikeDAO;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.JiePassObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.pelnerix.taipeiubike.activity.MainActivity;

import stationserver.StationServer;

/**
 * Screens run in Robolectric against the stand-in station server from stubs/, started once on a
 * free port of this machine; the app's URL settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JieUbikeTestCase {

    protected static StationServer server = null;
    private static final HashMap<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void pointAtStationServer() {
        if (server == null) {
            server = StationServer.start(0, Path.of("stubs/server/stations.tsv"));
        }
        String host = "http://localhost:" + server.port();
        JieUbikeStopDAO.parkingInfoURL = host + "/tw2/parkingInfo";
        JieUbikePBikeDAO.stopListURL = host + "/Station/Map.aspx";
        JieUbikeTBikeDAO.stopListURL = host + "/Service/zh_TW/Station/GetByStationCodes";
        JieUbikeCityDAO.currentCity = JieUbikeCityDAO.TAIPEI;
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Starts the app, waits for its stop list, and opens a row of the main menu.
     */
    protected static <T extends Activity> T openFromMainMenu(String menu, Class<T> activityClass) {
        MainActivity mainActivity = start(MainActivity.class, new Intent());
        View floatingButton = mainActivity.findViewById(com.evsafen.ui.R.id.floatingActionButton);
        waitFor(() -> floatingButton.getVisibility() == View.VISIBLE);
        click(mainActivity, menu);
        return startNext(mainActivity, activityClass);
    }

    /**
     * The screen shows again after the one opened over it closed.
     */
    protected static void returnTo(Activity activity) {
        controllers.get(activity).pause().stop().restart().resume();
    }

    /**
     * Starts the screen that activity opened last.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Activity activity, Class<T> activityClass) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        if (!intent.getComponent().getClassName().equals(activityClass.getName())) {
            fail("opened " + intent.getComponent().getClassName());
        }
        return start(activityClass, intent);
    }

    /**
     * Runs the main looper, with its clock, until the condition holds (background threads answer
     * in real time).
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met");
    }

    /**
     * A response that adds each answer, stop list or failure message, to answers.
     */
    public static JieResponse answersInto(List<Object> answers) {
        return new JieResponse() {
            @Override
            public void onSuccess(Object object, JiePassObject passObject) {
                answers.add(object);
            }

            @Override
            public void onFailure(String message, JiePassObject passObject) {
                answers.add(message);
            }
        };
    }

    /**
     * The texts of each item row of the screen's list (ad rows left out), joined with " | ".
     */
    protected static List<String> rows(Activity activity) {
        ArrayList<String> rows = new ArrayList<>();
        ViewGroup itemLayout = activity.findViewById(com.evsafen.ui.R.id.itemLayout);
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            View row = itemLayout.getChildAt(i);
            if (row.findViewById(com.evsafen.ui.R.id.titleTextView) != null) {
                ArrayList<String> texts = new ArrayList<>();
                collectTexts(row, texts);
                rows.add(String.join(" | ", texts));
            }
        }
        return rows;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            if (!((TextView) view).getText().toString().trim().isEmpty()) {
                texts.add(((TextView) view).getText().toString().trim());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static void waitForText(Activity activity, String text) {
        waitFor(() -> findText(activity, text) != null);
    }

    /**
     * The shown text view whose text contains text, the last drawn if several (a tip over the
     * screen), or null.
     */
    protected static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the row, button or item that shows text.
     */
    protected static void click(Activity activity, String text) {
        waitForText(activity, text);
        View view = findText(activity, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
