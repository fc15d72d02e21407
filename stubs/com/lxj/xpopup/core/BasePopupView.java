// Stand-in for the popup library (com.lxj.xpopup): a popup is shown in a full-screen dialog, its layout
// inflated once into a content container that honours getPopupWidth, getPopupHeight and getMaxWidth.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public Dialog dialog;
    public View contentView;
    public Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout popupContentView;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** The layout size of the content when getPopupWidth or getPopupHeight is 0. */
    protected int defaultSize() {
        return LayoutParams.WRAP_CONTENT;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected void initPopupContent() {}

    protected void onCreate() {}

    protected void onDismiss() {}

    public View getPopupContentView() {
        return popupContentView;
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(this);
            dialog.setOnDismissListener(d -> onDismiss());
            popupContentView = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    int max = getMaxWidth();
                    if (max > 0 && MeasureSpec.getSize(widthSpec) > max) {
                        widthSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(widthSpec));
                    }
                    super.onMeasure(widthSpec, heightSpec);
                }
            };
            int width = getPopupWidth() > 0 ? getPopupWidth() : defaultSize();
            int height = getPopupHeight() > 0 ? getPopupHeight() : defaultSize();
            addView(popupContentView, new LayoutParams(width, height, Gravity.CENTER));
            contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContentView, false);
            popupContentView.addView(contentView);
            initPopupContent();
            onCreate();
        }
        dialog.show();
        return this;
    }

    /**
     * In this stub, dismiss closes the dialog at once with no dismiss animation, unlike XPopup,
     * which plays its dismiss animation first and calls onDismiss afterwards.
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
