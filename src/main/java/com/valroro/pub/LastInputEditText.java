/*
 * Every cursor move a user or the code makes is sent back to the end of the text.
 */
package com.valroro.pub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText whose cursor always stays after the last character.
 */
public class LastInputEditText extends EditText {

	public LastInputEditText(Context context) {
		super(context);
	}

	public LastInputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LastInputEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// A range selection is left alone, so text can still be selected and copied. The
		// setSelection call returns here with start equal to the length, which stops the
		// recursion.
		if (selStart == selEnd && getText() != null && selStart != getText().length()) {
			setSelection(getText().length());
		}
	}
}
