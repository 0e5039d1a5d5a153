/*
 * Tests PelneFenActivity's answers against the agreement callback held by LayoutKeyGuard. setUp
 * installs a callback that records "agree" or "decline" into answers. The tests then call onClick
 * with plain views tagged as the buttons they mimic. Tag 2 agrees, marks the agreement accepted
 * and finishes the activity. Tag 1 goes to the confirm dialog, which fails before any answer is
 * given.
 */
package com.pelnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import core.core.LayoutKeyGuard;

/**
 * The agreement screen colours its links with Color.parseColor of hidden strings; with the strings empty in this
 * build the screen and its confirm dialog cannot be drawn. The agree decision is driven as its button does.
 */
@RunWith(RobolectricTestRunner.class)
public class PelneFenActivityTest {
    /**
     * Shared with the callback installed in setUp and filled in call order, so each test can
     * compare it as a whole list.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        LayoutKeyGuard.bindAd(org.robolectric.RuntimeEnvironment.getApplication()).bindAd = new LayoutKeyGuard.AgreementCallback() {
            @Override
            public void bindAd() {
                answers.add("agree");
            }

            @Override
            public void cancelListener() {
                answers.add("decline");
            }
        };
    }

    /**
     * onClick tells the buttons apart by the view's tag alone, so a bare View carrying the tag is
     * enough and is never attached to the layout.
     */
    private static View button(PelneFenActivity a, int tag) {
        View v = new View(a);
        v.setTag(tag);
        return v;
    }

    @Test
    public void screen_hiddenColourStrings_cannotBeDrawn() {
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(PelneFenActivity.class).setup());
    }

    @Test
    public void agree_keepsTheAnswerTellsTheCallerAndCloses() {
        // get() without setup() leaves the activity uncreated, so its screen is never drawn and
        // the colour parsing that fails in the first test is not reached.
        PelneFenActivity a = Robolectric.buildActivity(PelneFenActivity.class).get();
        a.onClick(button(a, 2));
        assertEquals(List.of("agree"), answers);
        assertTrue(LayoutKeyGuard.bindAd(a).isAccepted());
        assertTrue(a.isFinishing());
    }

    @Test
    public void close_unsetAgreementCodeCountsAs6_asksToConfirm_dialogHiddenColoursFail() {
        PelneFenActivity a = Robolectric.buildActivity(PelneFenActivity.class).get();
        // Tag 1 is the close path. With no agreement code set it is treated as code 6, which asks
        // for confirmation. Building that dialog throws, so neither answer reaches the callback.
        assertThrows(StringIndexOutOfBoundsException.class, () -> a.onClick(button(a, 1)));
        assertTrue(answers.isEmpty());
    }
}
