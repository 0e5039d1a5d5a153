/*
 * Pins down what the identity-number check returns with its hidden patterns. validateIdNumber
 * returns a message string: a wrong length gives one message, while both the 18- and the
 * 15-character numbers pass the length check and get the not-digits message, which equals the OK
 * message here. The pattern helpers match only the empty text, and the region table holds a single
 * entry.
 */
package app.dialog.ui.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Test;

public class IdNumberCheckTest {
    // Every message and pattern of the check is a hidden string; undecoded each is empty.
    private static final String OK = Base64DecryptUtils.decrypt(new byte[]{}, 95);
    private static final String BAD_LENGTH = HexDecryptUtils.decrypt(new byte[]{}, 183);
    private static final String NOT_DIGITS = HexDecryptUtils.decrypt(new byte[]{}, 66);

    @Test
    public void idCheckRejectsAWrongLengthAndWithHiddenPatternsEveryWellSizedNumberAsNotDigits() {
        // Five characters fit neither accepted length, so the check stops at the length test
        // before any pattern is tried.
        assertEquals(BAD_LENGTH, LayoutKeyGuard.validateIdNumber("12345"));
        // The 18-character form with a trailing X passes the length test and then fails the digit
        // pattern.
        assertEquals(NOT_DIGITS, LayoutKeyGuard.validateIdNumber("11010519491231002X"));
        assertEquals(NOT_DIGITS, LayoutKeyGuard.validateIdNumber("110105491231002"));
        // With the two messages equal, a caller comparing the result against OK cannot tell a
        // valid number from a rejected one.
        assertEquals(OK, NOT_DIGITS);
    }

    @Test
    public void hiddenPatternsMatchOnlyTheEmptyText() {
        assertTrue(LayoutKeyGuard.isDigits(""));
        // Plain digits fail the digit pattern, which shows the hidden pattern does not describe
        // digits here.
        assertFalse(LayoutKeyGuard.isDigits("123"));
        assertFalse(LayoutKeyGuard.isDateFormat("1949-12-31"));
        // all region codes are hidden and fold into one entry
        assertEquals(1, LayoutKeyGuard.getRegionCodes().size());
    }
}
