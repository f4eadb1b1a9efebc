package com.sellelia.teacherapp.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

/**
 * 手机号输入框：每次输入后的完整内容都必须符合正则，否则这次输入不生效。
 * 默认规则是大陆手机号的前缀：以 1 开头，最多 11 位数字。
 */
public class RegexEditText extends AppCompatEditText {

    public static final String REGEX_MOBILE = "^1\\d{0,10}$";

    private Pattern pattern = Pattern.compile(REGEX_MOBILE);

    public RegexEditText(Context context) {
        super(context);
        addRegexFilter();
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addRegexFilter();
    }

    public RegexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addRegexFilter();
    }

    /**
     * Added after any filters from the layout (such as maxLength), so those still apply.
     */
    private void addRegexFilter() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // Returning "" only drops what was typed, so deletions always go through and a
                // wrong number can still be erased.
                if (result.isEmpty() || pattern.matcher(result).matches()) {
                    return null;
                }
                return "";
            }
        };
        setFilters(filters);
    }
}
