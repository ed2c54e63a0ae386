package com.unionpay.mobile.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class HintPopupViewTest {

    @Test
    public void showsHintBesideSizedIconThatClosesIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        HintPopupView hint = new HintPopupView(activity, "Card number");
        assertFalse(hint.isShowing2());

        hint.showView(anchor, "Card number");
        assertTrue(hint.isShowing2());
        assertEquals("Card number", hint.contentView.getText().toString());
        ViewGroup content = (ViewGroup) hint.popup.getPopupWindow().getContentView();
        assertTrue(hint.iconSize > 0);
        assertEquals(hint.iconSize, content.getChildAt(0).getLayoutParams().height);

        content.getChildAt(0).performClick();
        assertFalse(hint.isShowing2());
    }
}
