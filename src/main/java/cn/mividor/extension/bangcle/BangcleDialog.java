/*
 * Shows a fixed, non-cancelable dialog whose button and window sizes are scaled from a 480x800
 * portrait reference layout. Screen metrics are read once into static fields on first use and then
 * reused. Style, layout and view IDs are looked up by name through RHelper.
 */
package cn.mividor.extension.bangcle;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.mividor.extension.util.RHelper;

public class BangcleDialog {
	
	
	public static int SCREEN_WIDTH = -1;
	public static int SCREEN_HEIGHT = -1;
	private static float SCALE_X = -1;
	private static float SCALE_Y = -1;
	private static float DENSITY = -1;
	
	/**
	 * Scales a reference value to this screen. For example, on a 720-pixel-wide portrait screen,
	 * 300 becomes 300 * 1.5 = 450.
	 */
	public static int getInt(Context con, int value) {
		return (int) (value * getSCALE_X(con));
	}

	public static float getSCALE_X(Context con) {

		// -1 means not yet measured. After the first call the metrics stay cached, so a later
		// rotation does not change the scale.
		if (SCALE_X > 0) {
			return SCALE_X;
		} else {
			init(con);
			return SCALE_X;
		}
	}
	private static void init(Context con) {
		DisplayMetrics display = con.getResources().getDisplayMetrics();
		SCREEN_WIDTH = display.widthPixels;
		SCREEN_HEIGHT = display.heightPixels;
		// The swap makes width always the shorter side, so the scale does not depend on
		// orientation.
		if (SCREEN_WIDTH > SCREEN_HEIGHT) {
			int temp = SCREEN_WIDTH;
			SCREEN_WIDTH = SCREEN_HEIGHT;
			SCREEN_HEIGHT = temp;
		}
		DENSITY = display.density;
		SCALE_X = (float) SCREEN_WIDTH / 480;
		SCALE_Y = (float) SCREEN_HEIGHT / 800;
	}
	
	
    public static Dialog showDialog(Context context, String conStr, View.OnClickListener listener) {
    	Dialog dialog = new Dialog(context, RHelper.getStyleResIDByName(context, "adapter_dialog_white"));
        dialog.setContentView(RHelper.getLayoutResIDByName(context, "adapter_dialog_layout"));
        Button btnOk = (Button) dialog.findViewById(RHelper.getIdResIDByName(context, "btn_ok"));
        btnOk.setWidth(getInt(context,121));
        btnOk.setHeight(getInt(context,200));
        btnOk.setOnClickListener(listener);
        TextView tvCon = (TextView) dialog.findViewById(RHelper.getIdResIDByName(context, "tv_dialog_content"));
        tvCon.setText(conStr);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window size comes from 280x300 reference units, scaled by the horizontal factor
        // only.
        lp.height = getInt(context,280);
        lp.width = getInt(context,300);
        dialogWindow.setAttributes(lp);
        // The back key and outside touches cannot close the dialog, so only the button listener
        // acts.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

}
