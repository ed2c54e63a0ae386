package com.unionpay.mobile.android.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HintPopupExample {

    @Test
    public void run() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Button cardField = new Button(activity);
        activity.setContentView(cardField);
        HintPopupView hint = new HintPopupView(activity, "Enter the card number");
        hint.showView(cardField, "Enter the card number");
        System.out.println("showing " + hint.isShowing2() + ": \"" + hint.contentView.getText()
                + "\" beside a " + hint.iconSize + "px close icon");
        ((ViewGroup) hint.popup.getPopupWindow().getContentView()).getChildAt(0).performClick();
        System.out.println("close icon clicked, showing " + hint.isShowing2());
    }
}
