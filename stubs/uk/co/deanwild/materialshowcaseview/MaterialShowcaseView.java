// A small working replacement for the MaterialShowcaseView library, which is not served here: after its delay an
// overlay in the mask colour covers the activity with the content text and the dismiss text; tapping the dismiss
// text removes it. A singleUse id is remembered, so that showcase shows once. It draws no spotlight on the target.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private final Activity activity;
    final TextView contentText;
    final TextView dismissText;
    long delay;
    String singleUseId;
    Runnable onDismissed;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.parseColor("#dd335075"));
        setClickable(true);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        contentText = new TextView(activity);
        contentText.setTextColor(Color.WHITE);
        dismissText = new TextView(activity);
        dismissText.setTextColor(Color.WHITE);
        dismissText.setTypeface(Typeface.DEFAULT_BOLD);
        dismissText.setOnClickListener(v -> hide());
        box.addView(contentText);
        box.addView(dismissText);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
    }

    boolean show() {
        if (singleUseId != null && prefs(activity).getBoolean(singleUseId, false)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!activity.isFinishing()) {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
            }
        }, delay);
        return true;
    }

    void hide() {
        ((ViewGroup) getParent()).removeView(this);
        if (singleUseId != null) {
            prefs(activity).edit().putBoolean(singleUseId, true).apply();
        }
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        /**
         * The view is ignored here, unlike the library, which places the spotlight and text around
         * the target.
         */
        public Builder setTarget(View target) {
            return this;
        }

        /**
         * Ignored in this stub; in the library it lets taps through the overlay reach the target.
         */
        public Builder setTargetTouchable(boolean targetTouchable) {
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            showcaseView.dismissText.setText(dismissText);
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.setBackgroundColor(maskColour);
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            showcaseView.contentText.setText(contentText);
            return this;
        }

        public Builder setDelay(int delay) {
            showcaseView.delay = delay;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcaseView.singleUseId = "single_use_" + showcaseId;
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show();
            return showcaseView;
        }
    }
}
