/*
 * Reuses the sticker sheet, with the emoji list swapped in through images().
 */
package com.dorvetor.familyphotoframe.photocollage.fragment;

import com.dorvetor.familyphotoframe.photocollage.Final_MainActivity;

import java.util.List;

/**
 * Bottom sheet with the app's emojis (Final_MainActivity's list); a tap hands the emoji's
 * picture to the listener and closes the sheet, as the sticker sheet does.
 */
public class EmojiDialogFragment extends StickerFragment {

    public interface EmojiSelectListener extends StickerSelectListener {
    }

    public void setEmojiListener(EmojiSelectListener emojiListener) {
        // Stored in the same field as a sticker listener, so whichever setter ran last is the one
        // called.
        setStickerListener(emojiListener);
    }

    @Override
    protected List<String> images() {
        return Final_MainActivity.getEmojis();
    }
}
