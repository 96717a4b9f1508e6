/*
 * A keypad view that inflates its keys into itself and builds a numeric string in text from taps,
 * reporting each change to an optional listener through putText. The digit keys share
 * clickListener, which appends the key's label, drops redundant leading zeros, handles a decimal
 * point, rejects values above max and cuts decimals to maxDecimal. Backspace drops one character,
 * and AC or a long press on backspace clears. Limits are read at each tap, so setting them affects
 * only later taps.
 */
package com.belvenix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.app.R;

import java.math.BigDecimal;

import talex.zsw.basecore.util.RegTool;
import talex.zsw.basecore.view.other.RxToast;

/**
 *
 *  自定义 数字按键板
 */
public class NumKeyboardView extends LinearLayout {
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private TextView vTv1,vTv2,vTv3,vTv4,vTv5,vTv6,vTv7,vTv8,vTv9,vTv0,vTvAC;
    private ImageView vIvX;

    private String text = "";
    /**
     * Zero or below, as with the default -1, means no upper limit.
     */
    private int max = -1;
    private String maxStr = "";
    /**
     * Zero, the default, makes the '.' key do nothing.
     */
    private int maxDecimal = 0;


    public NumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public NumKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs);
    }

    public NumKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView(attrs);
    }

    // 初始化
    private void initView(AttributeSet attrs) {

        float density = mContext.getResources().getDisplayMetrics().density;

        mLayoutInflater = LayoutInflater.from(mContext);
        // Passing this as root attaches the keys straight to this layout, so the lookups below
        // search its children.
        View view = mLayoutInflater.inflate(R.layout.widget_num_keyboard,this);
        vTv1 = view.findViewById(R.id.vTv1);
        vTv2 = view.findViewById(R.id.vTv2);
        vTv3 = view.findViewById(R.id.vTv3);
        vTv4 = view.findViewById(R.id.vTv4);
        vTv5 = view.findViewById(R.id.vTv5);
        vTv6 = view.findViewById(R.id.vTv6);
        vTv7 = view.findViewById(R.id.vTv7);
        vTv8 = view.findViewById(R.id.vTv8);
        vTv9 = view.findViewById(R.id.vTv9);
        vTv0 = view.findViewById(R.id.vTv0);
        vTvAC = view.findViewById(R.id.vTvAC);
        vIvX = view.findViewById(R.id.vIvX);

        vTv1.setOnClickListener(clickListener);
        vTv2.setOnClickListener(clickListener);
        vTv3.setOnClickListener(clickListener);
        vTv4.setOnClickListener(clickListener);
        vTv5.setOnClickListener(clickListener);
        vTv6.setOnClickListener(clickListener);
        vTv7.setOnClickListener(clickListener);
        vTv8.setOnClickListener(clickListener);
        vTv9.setOnClickListener(clickListener);
        vTv0.setOnClickListener(clickListener);

        vIvX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last character, so "1.5" becomes "1."; when RegTool reports text
                // empty, nothing changes and the listener is not called.
                if (RegTool.isNotEmpty(text)) {
                    text = text.substring(0,text.length()-1);
                    putText();
                }
            }
        });

        vTvAC.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RegTool.isNotEmpty(text)) {
                    text = "";
                    putText();
                }
            }
        });

        // Returning true consumes the long press, so no click also fires to delete a single
        // character.
        vIvX.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (RegTool.isNotEmpty(text)) {
                    text = "";
                    putText();
                }
                return true;
            }
        });


    }

    // 文字变换监听接口
    public interface onTextChangeListener{
        void onTextChange(String text);
    }

    private onTextChangeListener onTextChangeListener;

    // 按键按下
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String value = ((TextView)v).getText().toString().trim();   // 获取当前按键数值
            String newValue = text + value;
            // With text "0", tapping 0 gives "00", which collapses to "0".
            while (newValue.startsWith("00")) {
                newValue = newValue.substring(1);
            }
            // A lone leading zero before a digit is dropped, so "0" then 5 gives "5", while "0."
            // keeps its zero.
            if (newValue.length() > 1 && newValue.startsWith("0") && !newValue.startsWith("0.")) {
                newValue = newValue.substring(1);
            }
            if (".".equals(value)) {
                if (maxDecimal == 0) {  // 不允许输入小数
                    return;
                }
                if (text.contains(".")) {   // 不允许重复输入
                    return;
                }
                // A point typed first becomes "0." before the limit check parses it.
                if (newValue.startsWith(".")) {
                    newValue = "0" + newValue;
                }
            }
            if (max > 0) {     // 超过最大限制
                // This BigDecimal is local to the block, so the check below still reads the int
                // field. Example: max 100, text "10", tap 5 gives 105; RxToast.error shows maxStr,
                // or max if maxStr is empty, and text stays "10".
                BigDecimal maxDecimal = new BigDecimal(max);
                BigDecimal valueDecimal = new BigDecimal(newValue);
                if (valueDecimal.doubleValue() > maxDecimal.doubleValue()) {
                    if (RegTool.isNotEmpty(maxStr)) {
                        RxToast.error("最大可输入值为：" + maxStr);
                    } else {
                        RxToast.error("最大可输入值为：" + max);
                    }
                    return;
                }
            }
            if (maxDecimal > 0 && newValue.contains(".")) {
                // 超过小数点后限制数量
                String[] texts = newValue.split("\\.");
                // A trailing point like "1." splits into one part and is kept; "1.253" with
                // maxDecimal 2 becomes "1.25", so text is unchanged but the listener is still
                // called.
                if (texts.length > 1) {
                    if (texts[1].length() > maxDecimal) {
                        texts[1] = texts[1].substring(0,maxDecimal);
                    }
                    newValue = texts[0] + "." + texts[1];
                }
            }

            text = newValue;
            putText();
        }

    };

    // 内容变更
    private void putText(){
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(text);
        }
    }



    public void setOnTextChangeListener(NumKeyboardView.onTextChangeListener listener){
        onTextChangeListener = listener;
    }

    public String getText(){
        return text;
    }

    /**
     * Stores the value as given, skipping the zero, max and decimal rules, then notifies the
     * listener.
     */
    public void setText(String text){
        this.text = text;
        putText();
    }

    /**
     * 最大值
     */
    public double getMax() {
        // Returns the int limit widened to double.
        return max;
    }

    /**
     * 最大值
     */
    public void setMax(int max) {
        this.max = max;
    }

    public String getMaxStr() {
        return maxStr;
    }

    /**
     * Only changes the number shown in the over-limit toast; the comparison still uses max.
     */
    public void setMaxStr(String maxStr) {
        this.maxStr = maxStr;
    }

    /**
     * 限制小数位数
     */
    public int getMaxDecimal() {
        return maxDecimal;
    }

    /**
     * 限制小数位数
     */
    public void setMaxDecimal(int maxDecimal) {
        this.maxDecimal = maxDecimal;
    }


    /**
     * Key views are exposed for callers to restyle; setting a click listener on a digit key
     * replaces clickListener for that key.
     */
    public TextView getTv1() {
        return vTv1;
    }

    public TextView getTv2() {
        return vTv2;
    }

    public TextView getTv3() {
        return vTv3;
    }

    public TextView getTv4() {
        return vTv4;
    }

    public TextView getTv5() {
        return vTv5;
    }

    public TextView getTv6() {
        return vTv6;
    }

    public TextView getTv7() {
        return vTv7;
    }

    public TextView getTv8() {
        return vTv8;
    }

    public TextView getTv9() {
        return vTv9;
    }

    public TextView getTv0() {
        return vTv0;
    }

    public ImageView getIvX() {
        return vIvX;
    }

    public TextView getTvAC() {
        return vTvAC;
    }

}
