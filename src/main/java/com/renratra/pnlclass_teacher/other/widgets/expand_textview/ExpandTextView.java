/*
 * Text view that folds long text to maxLineCount lines ending in a tappable expand label, and can
 * show a tappable collapse label when unfolded. The folding happens in onMeasure. It lays out the
 * stored text plus the collapse label at the current width and picks folded, unfolded or plain
 * text. It then replaces the view's text with that choice and sets its own height from the line
 * bounds. Callers supply text and state through setText(String, Boolean, Callback) and setChanged.
 * Taps on the labels are only reported through Callback, and the view never flips its own state.
 */
package com.renratra.pnlclass_teacher.other.widgets.expand_textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExpandTextView extends AppCompatTextView {
    Boolean expandState = false;        //展开状态:默认折叠,false/true:折叠/展开
    Callback mCallback = null;          //Callback接口调用
    String mText = "";                  //原始文本
    int maxLineCount = 4;               //最大显示行数

    // 自定义属性
    String ellipsizeText = "";          //省略文本
    String expandText = "...展开";      //展开文本
    int expandTextColor = Color.parseColor("#FD5E02");//展开文本颜色
    String collapseText = "收起";       //收起文本
    int collapseTextColor = Color.parseColor("#FD5E02");//收起文本颜色
    boolean collapseEnable = false;     //是否需要显示收起按钮,默认不显示
    boolean underlineEnable = true;    //是否给展开和收起文本加上去除下划线的样式,默认加

    public ExpandTextView(Context context) {
        super(context);
        initTextView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextView();

    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextView();
    }

    private void initTextView() {
        // LinkMovementMethod is what delivers taps to the ClickableSpan on the expand and collapse
        // labels; without it those labels would not respond.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so getMeasuredWidth is available as the layout width below; the height
        // it measured is replaced at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (TextUtils.isEmpty(mText + collapseText)) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
        // 获得分行后的文本--staticLayout
        StaticLayout staticLayout = new StaticLayout(mText + collapseText, getPaint(),
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        // The layout measures mText with collapseText appended, so the label counts toward
        // overflow. With maxLineCount 4, text that fills exactly four lines but whose collapse
        // label wraps to a fifth is folded.
        int lineCount = staticLayout.getLineCount();

        //如果当前行数大于最大行数,折叠为最大行数
        if (staticLayout.getLineCount() > maxLineCount) {
            // expandState changes only through setText(String, Boolean, Callback) or setChanged,
            // never from a tap.
            if (!expandState) {
                //1. 不展开
                lineCount = maxLineCount;
                String ellipsizeTextAndExpandText = ellipsizeText + expandText;
                float ellipsizeTextAndExpandTextWith = getPaint().measureText(ellipsizeTextAndExpandText);
                int lineLocalStart = staticLayout.getLineStart(lineCount - 1);
                // The end is clamped to mText's length because the layout also holds collapseText,
                // which can reach into this line.
                int lineLocalEnd = Math.min(staticLayout.getLineEnd(lineCount - 1), mText.length());
                String lastLineText = mText.substring(lineLocalStart, lineLocalEnd);
                // 从后面开始计算直到超过开始字符的总大小
                int cutIndex = 0;
                // Walks back from the end of the last visible line until the tail is at least as
                // wide as ellipsizeText + expandText, so cutting there frees room for the label.
                // Example: with equal-width characters, an 8-character line and a label three
                // characters wide, the loop stops at i = 5 and keeps five characters. If no tail
                // gets that wide, cutIndex stays 0 and the label replaces the whole last line.
                for (int i = lastLineText.length() - 1; i > 0; i--) {
                    String lineWord = lastLineText.substring(i, lastLineText.length());
                    float bottomWith = getPaint().measureText(lineWord);
                    if (bottomWith >= ellipsizeTextAndExpandTextWith) {
                        cutIndex = i;
                        break;
                    }
                }

                // 获得折叠后的文本
                String subString = mText.substring(0, lineLocalStart) + lastLineText.substring(0, cutIndex)
                        + ellipsizeText + expandText;

                // 创建可点击的部分
                final SpannableString ssBuilder = new SpannableString(subString);
                //绑定点击事件
                ssBuilder.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View widget) {
                        // Only reports the tap; showing the full text is up to the caller, for
                        // example by calling setChanged(true).
                        if (mCallback != null) {
                            mCallback.onExpandClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                }, subString.length() - expandText.length(), subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This extra span turns off the underline on the label's range.
                if (underlineEnable) {
                    ssBuilder.setSpan(new UnderlineSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, subString.length() - expandText.length(), subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ssBuilder.setSpan(new ForegroundColorSpan(expandTextColor),
                        subString.length() - expandText.length(), subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Every ● in the text gets the same fixed color: the first match is handled here,
                // and the loop searches on from one + 1 until indexOf returns -1.
                int one = ssBuilder.toString().indexOf("●");
                if (one != -1)
                    ssBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#B9B9B9")),
                            one, one + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                while (one != -1) {
                    one = ssBuilder.toString().indexOf("●", one + 1);
                    if (one != -1)
                        ssBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#B9B9B9")),
                                one, one + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                setText(ssBuilder);
                // These callbacks fire on every measure pass, so onCollapse, onExpand or onLoss
                // can be called many times for one state.
                if (mCallback != null) {
                    mCallback.onCollapse();
                }
            } else {
                // 2. 展开
                setText(mText);
                if (this.collapseEnable) {
                    final String content = mText + collapseText;
                    // 创建可点击的部分
                    final SpannableString ssBuilder = new SpannableString(content);
                    //绑定点击事件
                    ssBuilder.setSpan(new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            if (mCallback != null) {
                                // Like the expand label, this only reports the tap; the caller
                                // must call setChanged(false) to fold the text again.
                                mCallback.onCollapseClick();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }
                    }, content.length() - collapseText.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (underlineEnable) {
                        ssBuilder.setSpan(new UnderlineSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        }, content.length() - collapseText.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ssBuilder.setSpan(new ForegroundColorSpan(collapseTextColor),
                            content.length() - collapseText.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int one = ssBuilder.toString().indexOf("●");
                    if (one != -1)
                        ssBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#B9B9B9")),
                                one, one + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    while (one != -1) {
                        one = ssBuilder.toString().indexOf("●", one + 1);
                        if (one != -1)
                            ssBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#B9B9B9")),
                                    one, one + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    setText(ssBuilder);
                }
                if (mCallback != null) {
                    mCallback.onExpand();
                }
            }
        } else {
            //3. 不需要显示展开
            setText(mText);
            if (mCallback != null) {
                mCallback.onLoss();
            }
        }
        // Height comes from the layout's line bounds, not from the text just set. It uses
        // maxLineCount lines when folded, and otherwise all lines of mText plus collapseText, even
        // if the collapse label is not shown. Example: four 40px lines, multiplier 1.0 and 10px
        // top and bottom padding give 180.
        int textHeight = 0;
        // 循环在一定的行数下获取文字高度
        for (int i = 0; i < lineCount; i++) {
            Rect bound = new Rect();
            staticLayout.getLineBounds(i, bound);
            textHeight += bound.height();
        }
        final int measureHeight = (int) ((textHeight * getLineSpacingMultiplier()) +
                getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getMeasuredWidth(), measureHeight);

    }

    public void setText(String text, Boolean expandState, Callback mCallback) {
        // mText is what onMeasure folds, so text given to the plain setText is replaced by mText
        // on the next measure; requestLayout makes that pass run.
        this.mText = text;
        this.expandState = expandState;
        this.mCallback = mCallback;
        setText(text);
        requestLayout();
    }

    public void setChanged(Boolean expandState) {
        // The layout pass it requests rebuilds the text as folded or unfolded.
        this.expandState = expandState;
        requestLayout();
    }

    public void setMaxLineCount(int maxLineCount) {
        // Like most setters here, the value only takes effect through the layout pass it requests.
        this.maxLineCount = maxLineCount;
        requestLayout();
    }

    public void setExpandText(String expandText) {
        this.expandText = expandText;
        requestLayout();
    }

    public void setExpandTextColor(int expandTextColor) {
        // This setter requests no layout, so the new color appears only after the next measure
        // pass.
        this.expandTextColor = expandTextColor;
    }

    public void setCollapseText(String collapseText) {
        this.collapseText = collapseText;
        requestLayout();
    }

    public void setCollapseTextColor(int collapseTextColor) {
        this.collapseTextColor = collapseTextColor;
        requestLayout();
    }

    public void setCollapseEnable(boolean collapseEnable) {
        this.collapseEnable = collapseEnable;
        requestLayout();
    }

    public void setUnderlineEnable(boolean underlineEnable) {
        this.underlineEnable = underlineEnable;
        requestLayout();
    }
}
