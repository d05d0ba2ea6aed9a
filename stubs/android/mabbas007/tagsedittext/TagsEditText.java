// Small stand-in for the TagsEditText library (mabbas007.tagsedittext), which is not served by
// any registry. Only what the app calls is here: a text field with suggestions (setAdapter and
// setThreshold come from MultiAutoCompleteTextView) whose tags are the words typed between commas,
// and also between spaces when tags with spaces are disabled.
package mabbas007.tagsedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;


public class TagsEditText extends MultiAutoCompleteTextView {

    private boolean tagsWithSpaces = true;

    public TagsEditText(Context context) {
        this(context, null);
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public TagsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTokenizer(new SeparatorTokenizer());
    }

    /** When false, a space also ends a tag (like a comma). */
    public void setTagsWithSpacesEnabled(boolean enabled) {
        tagsWithSpaces = enabled;
    }

    private boolean isSeparator(char c) {
        return c == ',' || (!tagsWithSpaces && Character.isWhitespace(c));
    }

    /** Splits the text into tags for the suggestion popup, at commas, and at spaces when spaces inside tags are off. */
    private class SeparatorTokenizer implements Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int start = cursor;
            while (start > 0 && !isSeparator(text.charAt(start - 1))) {
                start--;
            }
            while (start < cursor && Character.isWhitespace(text.charAt(start))) {
                start++;
            }
            return start;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int end = cursor;
            while (end < text.length() && !isSeparator(text.charAt(end))) {
                end++;
            }
            return end;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return text + ", ";
        }
    }
}
