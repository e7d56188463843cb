/*
 * Hides the day column by looking up the system id "day" when the dialog is built. onDateChanged
 * then keeps the title in step with the wheels.
 */
package com.valroro.pub;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * A DatePickerDialog that picks a year and a month only: the day wheel is hidden and the title
 * shows "yyyy年M月".
 */
public class MonPickerDialog extends DatePickerDialog {

	public MonPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		// The Holo dialog theme gives the spinner style of picker, whose columns include the one
		// with the "day" id.
		super(context, android.R.style.Theme_Holo_Light_Dialog, callBack, year, monthOfYear, dayOfMonth);
		int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
		// If the id is unknown (0) or absent from this picker, nothing is hidden and the day
		// column stays.
		View day = dayId == 0 ? null : getDatePicker().findViewById(dayId);
		if (day != null) {
			day.setVisibility(View.GONE);
		}
		// Months are 0-based, so monthOfYear 4 shows "5月".
		setTitle(year + "年" + (monthOfYear + 1) + "月");
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		setTitle(year + "年" + (month + 1) + "月");
	}
}
