/*
 * Holds a nullable checked flag and a tag string, keeping "never set" apart from false.
 */
package unnamed;

import android.text.TextUtils;

/** Item which can be marked as "checked" or not. */
public class CheckableItem {
    public Boolean checked;
    public String tag;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        // An unset flag reads as false; hasCheckedValue tells the two cases apart.
        return this.checked != null ? this.checked : false;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean matchesTag(String tag) {
        // An empty or null query never matches, even when this item's tag is also empty.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        return TextUtils.equals(this.tag, tag);
    }

    public boolean hasCheckedValue() {
        return this.checked != null;
    }
}
