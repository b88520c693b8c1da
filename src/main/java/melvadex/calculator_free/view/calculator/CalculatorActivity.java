/*
 * Hosts a single CalculatorScreen as the root layout's content and forwards resume, pause, back
 * presses and child activity results to it. The request codes tell which child activity returned.
 * The comment editor only notifies the screen, while settings first reapply colors and
 * keep-screen-on through the base class and then notify the screen.
 */
package melvadex.calculator_free.view.calculator;

import android.content.Intent;
import android.view.WindowManager;

import melvadex.calculator_free.view.ActivityBase;

public final class CalculatorActivity extends ActivityBase {

    public static final int REQUEST_CODE_CHANGE_HISTORY_RECORD_COMMENT = 1;
    public static final int REQUEST_CODE_SET_SETTINGS = 2;

    private CalculatorScreen mScreen;

    @Override
    protected void onCreateContent(RootLayout rootLayout) {
        super.onCreateContent(rootLayout);

        mScreen = new CalculatorScreen(this);
        // Added after super.onCreateContent, so the root layout has already been made unfocusable
        // by the base class.
        rootLayout.addView(mScreen);

        // To hide the keyboard and prevent its displaying.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mScreen.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mScreen.onPause();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_CHANGE_HISTORY_RECORD_COMMENT:
                mScreen.onHistoryRecordCommentActivityClosed();
                break;
            case REQUEST_CODE_SET_SETTINGS:
                // Recoloring runs before the screen is notified, and setColors does nothing if the
                // theme did not change while settings were open.
                setColors();
                setKeepScreenOn();
                mScreen.onSettingsActivityClosed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The screen gets the first chance to consume back; the activity's default back handling
        // runs only when it returns false.
        if (!mScreen.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
