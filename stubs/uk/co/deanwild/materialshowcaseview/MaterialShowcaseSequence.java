// Part of the replacement for the MaterialShowcaseView library (see MaterialShowcaseView): shows its items one
// after the other, each when the one before is dismissed; once all are dismissed, the sequence id is remembered
// and the sequence does not show again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;

public class MaterialShowcaseSequence {
    private final Activity activity;
    private final String sequenceId;
    private final Queue<MaterialShowcaseView> items = new LinkedList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = "sequence_" + sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        MaterialShowcaseView item = new MaterialShowcaseView(activity);
        item.contentText.setText(content);
        item.dismissText.setText(dismissText);
        item.delay = config.delay;
        items.add(item);
        return this;
    }

    public void start() {
        if (!MaterialShowcaseView.prefs(activity).getBoolean(sequenceId, false)) {
            showNext();
        }
    }

    private void showNext() {
        MaterialShowcaseView item = items.poll();
        if (item == null) {
            MaterialShowcaseView.prefs(activity).edit().putBoolean(sequenceId, true).apply();
            return;
        }
        item.onDismissed = this::showNext;
        item.show();
    }
}
