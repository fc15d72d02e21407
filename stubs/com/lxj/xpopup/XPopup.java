// Stand-in for the popup library (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        public Builder(Context context) {}

        public BasePopupView asCustom(BasePopupView popup) {
            return popup;
        }
    }
}
