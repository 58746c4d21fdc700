/*
 * Checks that after KeyboardHelper.disableSoftKeyboard an EditText reports itself as no text
 * editor, the check Android makes before it shows a soft keyboard for a view.
 */
package com.lab.pingnet.other;

import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardHelperTest {

    @Test
    public void aFieldWithTheSoftKeyboardDisabledIsNoTextEditor() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        KeyboardHelper.disableSoftKeyboard(edit);
        assertFalse(edit.onCheckIsTextEditor());
    }
}
