/*
 * Builds a one-line search bar in code: a horizontal row holding an input area and a submit button
 * that is hidden by default. The input area is an autocomplete field plus a clear icon, drawn over
 * a LineDrawable background. Private listeners on the field, the icon and the button manage the
 * clear icon and the soft keyboard. They then forward to the caller's TextWatcher, focus listener
 * or OnActionListener. A submit from the button, the keyboard's search action or performSubmit
 * goes through the button's click handler. Most setters update both the stored field and the live
 * child view; the two drawable setters only store their value.
 */
package com.xw.coach.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.xw.coach.R;

/**
 * 自定义搜索框
 */
public class ASearchView extends LinearLayout {
    /**
     * Starts false, so init leaves the submit button GONE until setSubmitButtonVisible(true).
     */
    private boolean isButtonVisible;

    /**
     * Defaults are opaque white ARGB values, applied once in init; later changes reach the views
     * only through the setters.
     */
    private int inputTextColor = 0xFFFFFFFF;
    private int lineColor = 0xFFFFFFFF;
    private int submitTextColor = 0xFFFFFFFF;
    private int cleanImageColor = 0xFFFFFFFF;
    /**
     * Text sizes are in sp, since TextView.setTextSize(float) interprets its argument that way.
     */
    private float submitTextSize = 18.0f;
    private float inputTextSize = 16.0f;

    private Drawable cleanDrawable;
    private Drawable submitDrawable;
    private Drawable bgPressDrawable;

    private AutoCompleteTextView et_input;
    private Button btn_submit;
    private ImageView iv_clean;
    private LinearLayout inputLay;

    private String inputHint = "";

    /**
     * Forwards every callback to the caller's watcher when one is set, so outside code sees all
     * edits, including clears from the clear icon.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (onTextChangeListener != null) {
                onTextChangeListener.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (onTextChangeListener != null) {
                onTextChangeListener.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The icon is shown only while there is text. INVISIBLE rather than GONE keeps its
            // space, so the field's width does not jump. This also runs for text set from code
            // while the field is unfocused, so the icon can then appear without focus.
            if (s.toString().length() > 0) {
                iv_clean.setVisibility(VISIBLE);
            } else {
                iv_clean.setVisibility(INVISIBLE);
            }

            if (onTextChangeListener != null) {
                onTextChangeListener.afterTextChanged(s);
            }
        }
    };
    /**
     * Internal handling runs first: the clear icon and the soft keyboard follow focus. Only then
     * is the caller's listener told.
     */
    private View.OnFocusChangeListener etFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (hasFocus) {
                if (et_input.getText().toString().length() > 0)
                    iv_clean.setVisibility(VISIBLE);
                else
                    iv_clean.setVisibility(INVISIBLE);

                // 显示软键盘
                imm.showSoftInput(et_input, 0);
            } else {
                iv_clean.setVisibility(INVISIBLE);

                // 隐藏软键盘
                imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
            }

            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    };
    private TextView.OnEditorActionListener etActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
            // The keyboard's search action (no key event) and key-down events submit; the matching
            // key-up is not handled here.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Routing through the button keeps a single submit path; returning true consumes
                // the action so the IME does no default handling.
                btn_submit.performClick();
                return true;
            }
            return false;
        }
    };

    /**
     * Clearing focus first triggers the focus listener, which hides the keyboard and the clear
     * icon before the caller receives the text.
     */
    private View.OnClickListener onClickSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            et_input.clearFocus();

            if (onActionListener != null) {
                // Passes the raw text, untrimmed, and possibly empty.
                onActionListener.onSubmitClick(et_input.getText().toString());
            }
        }
    };

    private View.OnClickListener onClickCleanImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Goes through textWatcher, which hides the icon and notifies the caller's watcher of
            // the change.
            et_input.setText("");
        }
    };

    /**
     * Caller hooks; while null, the internal listeners simply skip forwarding.
     */
    private TextWatcher onTextChangeListener;
    private View.OnFocusChangeListener onFocusChangeListener;

    private OnActionListener onActionListener;

    /**
     * Every constructor ends in init, which builds all child views from the field defaults.
     */
    public ASearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public ASearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ASearchView(Context context) {
        super(context);

        init();
    }

    protected void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        et_input = new AutoCompleteTextView(getContext());
        btn_submit = new Button(getContext());
        iv_clean = new ImageView(getContext());
        et_input.setTextSize(inputTextSize);
        et_input.setTextColor(inputTextColor);
        et_input.setBackgroundColor(Color.TRANSPARENT);
        et_input.setSingleLine();
        // Suggestions from the adapter start after the first typed character.
        et_input.setThreshold(1);
        int left = et_input.getPaddingLeft();
        // Keeps the left padding but drops top, right and bottom, so the single line sits tightly
        // inside the wrapper row.
        et_input.setPadding(left, 0, 0, 0);
        // Makes the keyboard show a search key, whose action reaches etActionListener as
        // IME_ACTION_SEARCH.
        et_input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_input.addTextChangedListener(textWatcher);
        et_input.setOnFocusChangeListener(etFocusChangeListener);
        et_input.setOnEditorActionListener(etActionListener);
        // Hint text is white at alpha 0x88, that is 136/255, roughly 53% opacity.
        et_input.setHintTextColor(Color.parseColor("#88FFFFFF"));

        // Run even for the empty default hint, so the field shows the search icon alone until a
        // hint is set.
        setInputHint(inputHint);

        btn_submit.setBackgroundResource(R.drawable.common_selector_default);
        btn_submit.setText("搜索");
        btn_submit.setTextSize(submitTextSize);
        btn_submit.setTextColor(submitTextColor);
        btn_submit.setOnClickListener(onClickSubmitListener);

        iv_clean.setImageResource(R.drawable.common_ic_clear_normal);
        iv_clean.setBackgroundResource(R.drawable.common_selector_default);
        iv_clean.setClickable(true);
        iv_clean.setOnClickListener(onClickCleanImageListener);

        inputLay = new LinearLayout(getContext());
        // Width 0 with weight 1 gives the input area all the width left after the button. The 12
        // top and bottom margins are in pixels.
        LinearLayout.LayoutParams inputLayParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        inputLayParams.setMargins(0, 12, 0, 12);
        // The same weighting inside the wrapper lets the field fill the space beside the clear
        // icon.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        inputLay.setOrientation(HORIZONTAL);
        inputLay.setGravity(Gravity.CENTER_VERTICAL);
        inputLay.setFocusable(true);
        inputLay.setFocusableInTouchMode(true);
        inputLay.addView(et_input, inputParams);
        inputLay.addView(iv_clean);
        // Must follow the creation of inputLay, because the background is set on it.
        invalidateInputEditTextBackground();
        addView(inputLay, inputLayParams);
        addView(btn_submit);

        // Hidden at start because the field starts empty.
        iv_clean.setVisibility(INVISIBLE);
        btn_submit.setVisibility(isButtonVisible ? VISIBLE : GONE);
    }

    private void invalidateInputEditTextBackground() {
        // A new drawable is built on each call, taking the current line colour and this view's
        // orientation, which init set to HORIZONTAL.
        LineDrawable background = new LineDrawable(lineColor, getOrientation());
        background.setPadding(12);
        inputLay.setBackgroundDrawable(background);
    }

    /**
     * Covers the line, the button text and the input text; the hint colour and the clear icon are
     * left unchanged.
     */
    public void setColor(int color) {
        setLineColor(color);
        setSubmitTextColor(color);
        setInputTextColor(color);
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidateInputEditTextBackground();
    }

    public int getSubmitTextColor() {
        return submitTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
        btn_submit.setTextColor(submitTextColor);
    }

    public Drawable getCleanDrawable() {
        return cleanDrawable;
    }

    public void setCleanDrawable(Drawable cleanDrawable) {
        this.cleanDrawable = cleanDrawable;
    }

    public Drawable getSubmitDrawable() {
        return submitDrawable;
    }

    public void setSubmitDrawable(Drawable submitDrawable) {
        this.submitDrawable = submitDrawable;
    }

    public AutoCompleteTextView getInputEditText() {
        return et_input;
    }

    public ImageView getCleanImageView() {
        return iv_clean;
    }

    public Button getSubmitButton() {
        return btn_submit;
    }

    public float getSubmitTextSize() {
        return submitTextSize;
    }

    public void setSubmitTextSize(float submitTextSize) {
        this.submitTextSize = submitTextSize;
        btn_submit.setTextSize(submitTextSize);
    }

    public int getInputTextColor() {
        return inputTextColor;
    }

    public void setInputTextColor(int inputTextColor) {
        this.inputTextColor = inputTextColor;
        et_input.setTextColor(inputTextColor);
    }

    /**
     * Does not update inputTextColor, so getInputTextColor keeps returning the last int colour
     * set.
     */
    public void setInputTextColor(ColorStateList colorState) {
        et_input.setTextColor(colorState);
    }

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public TextWatcher getOnTextChangeListener() {
        return onTextChangeListener;
    }

    public void setOnTextChangeListener(TextWatcher listener) {
        onTextChangeListener = listener;
    }

    /**
     * The stored listener is called after the internal focus handling has run.
     */
    public void setInputTextOnFouse(View.OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    public boolean isSubmitButtonVisible() {
        return isButtonVisible;
    }

    public void setSubmitButtonVisible(boolean isVisible) {
        isButtonVisible = isVisible;
        // The flag and the view are changed together, so isSubmitButtonVisible reflects what is
        // shown.
        btn_submit.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void performSubmit() {
        btn_submit.performClick();
    }

    public String getInputHint() {
        return inputHint;
    }

    /**
     * Null becomes "". The hint is "0" plus the text, with the "0" replaced by a search-icon span:
     * for example, "Coach" becomes "0Coach", drawn as the icon followed by Coach.
     */
    public void setInputHint(String inputHint) {
        this.inputHint = (inputHint == null) ? "" : inputHint;
        SpannableString msp = new SpannableString("0" + this.inputHint);
        ImageSpan image = new ImageSpan(getContext(), R.drawable.common_ic_search_holo_dark, ImageSpan.ALIGN_BOTTOM);
        msp.setSpan(image, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        et_input.setHint(msp);
    }

    public void setInputHint(int drawId, String inputHint) {
        this.inputHint = (inputHint == null) ? "" : inputHint;
        Drawable drawable = getResources().getDrawable(drawId);
        // getTextSize is in pixels. With 48 px text, the bounds (5, 5, 48, 48) give a 43×43 image
        // offset 5 px from the top left.
        int bound = (int) et_input.getTextSize();
        // 设置显示的大小
        drawable.setBounds(5, 5, bound, bound);
        // 创建一个ImageSpan
        ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // 设置图片占位和文字占位
        SpannableString msp = new SpannableString("0" + this.inputHint);
        // 利用setSpan方法将图片放到TextView中去，0 代表从哪里开始，和第一个参数的“0”正好对应
        msp.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        et_input.setHint(msp);
    }

    public void setInputHintColor(int color) {
        et_input.setHintTextColor(color);
    }

    public String getInputText() {
        return et_input.getText().toString();
    }

    /**
     * The bound requires an adapter that is both a ListAdapter and Filterable, as
     * AutoCompleteTextView.setAdapter needs in order to filter suggestions.
     */
    public <T extends ListAdapter & Filterable> void setInputAutoAdapter(T adapter) {
        et_input.setAdapter(adapter);
    }

    public ListAdapter getInputAutoAdapter() {
        return et_input.getAdapter();
    }

    /**
     * Called once per submit with the field's text at that moment.
     */
    public interface OnActionListener {
        void onSubmitClick(String input);
    }

}
