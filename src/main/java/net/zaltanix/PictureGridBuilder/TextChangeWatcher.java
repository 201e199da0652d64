/*
 * Pushes each edit of a text field into TextArtActivity_New.
 */
package net.zaltanix.PictureGridBuilder;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed text into the text-art preview as the user types.
 */
class TextChangeWatcher implements TextWatcher {
    final TextArtActivity_New activity;

    TextChangeWatcher(TextArtActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only this callback acts. It runs after each change with the full text and stores that text
     * before the preview is refreshed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.text = s.toString();
        activity.updatePreviewText();
    }
}
