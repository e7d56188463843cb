// Stand-in for the photo chooser library's com.photo.choosephotos.controller.SelectPicPopupWindow:
// a bottom popup offering "take photo", "pick from album" and "cancel". The first two call the
// caller's listener with views whose ids are the app's R.id.btn_take_photo and R.id.btn_pick_photo
// (looked up by name, as a stub has no resources of its own); cancel closes the popup.
package com.photo.choosephotos.controller;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.BOTTOM);
		layout.setBackgroundColor(Color.WHITE);
		layout.addView(button(context, "btn_take_photo", "拍照", itemsOnClick));
		layout.addView(button(context, "btn_pick_photo", "从相册选择", itemsOnClick));
		layout.addView(button(context, "btn_cancel", "取消", new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		}));
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	private static Button button(Activity context, String idName, String text, View.OnClickListener listener) {
		Button button = new Button(context);
		int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
		button.setId(id != 0 ? id : View.generateViewId());
		button.setText(text);
		button.setOnClickListener(listener);
		button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}
}
