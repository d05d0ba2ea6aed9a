package com.mellevel.start;

/**
 * Picks the picture of a suggestion form: opens the chooser of SuggestionActivity, whose result
 * fills the preview that SuggestionActivity.caller names.
 */
public class PopupImageCappture {

    private SuggestionActivity act;

    public PopupImageCappture(SuggestionActivity act) {
        this.act = act;
    }

    public void takePicture() {
        act.openImageIntent();
    }
}
