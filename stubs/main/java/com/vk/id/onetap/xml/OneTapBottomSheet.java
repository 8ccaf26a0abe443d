/*
 * Stand-in for com.vk.id.onetap.xml.OneTapBottomSheet (VK ID One Tap, served only from VK's own
 * repository): a sheet with one "Sign in with VK ID" button. VK sign-in cannot run here (no VK
 * app, no network), so a tap on the sheet or its button reports a failure to the onFail callback
 * and never signs in. The sheet's state shows or hides the sheet when told (visibility listener).
 * The sources set the sheet's callbacks and read its state through the minified fields h (onAuth),
 * i (onAuthCode), j (onFail) and k (the sheet state); those are the members kept here.
 */
package com.vk.id.onetap.xml;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sheets.SheetState;

public class OneTapBottomSheet extends FrameLayout {
    /** onAuth(oAuth, accessToken): never called here, sign-in does not succeed. */
    public Function2<?, ?, Unit> h;
    /** onAuthCode(authCodeData, isCompletion): never called here. */
    public Function2<?, ?, Unit> i;
    /** onFail(oAuth, fail): called with (null, the failure) when the button is tapped. */
    public Function2<?, ?, Unit> j;
    /** The sheet's state; its visibility listener shows (true) or hides (false) the sheet. */
    public SheetState k = new SheetState();

    public OneTapBottomSheet(Context context) {
        this(context, null);
    }

    public OneTapBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button button = new Button(context);
        button.setText("Sign in with VK ID");
        button.setOnClickListener(v -> fail());
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> fail());
        k.visibilityListener = shown -> {
            setVisibility(shown ? VISIBLE : GONE);
            return Unit.INSTANCE;
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fail() {
        if (j != null) ((Function2) j).invoke(null, new IllegalStateException("VK ID is not available on this device"));
    }
}
