/*
 * Maps an ad-style string to layout decisions: whether it belongs to one of three groups of known
 * values, which integer setting it selects, which screen dimension it measures against, a pixel
 * offset or inset, and a 9:16 box size. Every method follows the same two-step lookup. A switch on
 * ad.hashCode() narrows the input to one candidate, equals() against a string from a
 * Base64DecryptUtils or HexDecryptUtils call confirms it and sets a local index, and a second
 * switch turns that index into the result. The same hash values recur across methods, so the
 * methods classify inputs along parallel lines, though each method compares against its own helper
 * call.
 */
package app.sdk.lib.core.ads.style;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import sdk.ads.core.common.base.utils.device.DeviceUtils;

/**
 * Has only static methods and no fields, so it holds no state and its methods can be called in any
 * order from any thread.
 */
public class AdSource {
    /**
     * Returns false when the input is null or empty, or when it matches one of six candidates.
     * Returns true for anything else.
     */
    public static boolean isNotSmallStyle(String ad) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches hashCode() and the
        // method gives the same false a match would.
        if (TextUtils.isEmpty(ad)) {
            return false;
        }
        // -1 is the "no match" marker. No case in the second switch handles it, so an unmatched
        // input reaches the default branch there.
        int index = -1;
        // The hash only narrows the choice. Two hash runs are checked, -158236773 to -158236771
        // and 543108269 to 543108271, and each value leads to exactly one candidate.
        switch (ad.hashCode()) {
            case -158236773:
                // The equals check is what makes the match real: distinct strings can share a hash
                // code, and a colliding input leaves index at -1.
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 119))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 199))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 172))) {
                    index = 2;
                }
                break;
            case 543108269:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 159))) {
                    index = 3;
                }
                break;
            case 543108270:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 170))) {
                    index = 4;
                }
                break;
            case 543108271:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        // Each of the six indices gives the same answer, so the index only records that some
        // candidate matched, not which one.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return false;
            default:
                return true;
        }
    }

    /**
     * Same shape as isNotSmallStyle, but with sixteen candidates in two runs of eight consecutive
     * hashes: -791633793 to -791633786 and 1733928081 to 1733928088.
     */
    public static boolean isNotLargeStyle(String ad) {
        // A null or empty input returns false, the same answer as a matched candidate.
        if (TextUtils.isEmpty(ad)) {
            return false;
        }
        int index = -1;
        switch (ad.hashCode()) {
            case -791633793:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 60))) {
                    index = 0;
                }
                break;
            case -791633792:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 66))) {
                    index = 1;
                }
                break;
            case -791633791:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 178))) {
                    index = 2;
                }
                break;
            case -791633790:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 201))) {
                    index = 3;
                }
                break;
            case -791633789:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 89))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 76))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 3))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 78))) {
                    index = 7;
                }
                break;
            case 1733928081:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 30))) {
                    index = 8;
                }
                break;
            case 1733928082:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 179))) {
                    index = 9;
                }
                break;
            case 1733928083:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 128))) {
                    index = 10;
                }
                break;
            case 1733928084:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 83))) {
                    index = 11;
                }
                break;
            case 1733928085:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
                    index = 12;
                }
                break;
            case 1733928086:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 187))) {
                    index = 13;
                }
                break;
            case 1733928087:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 175))) {
                    index = 14;
                }
                break;
            case 1733928088:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 238))) {
                    index = 15;
                }
                break;
            default:
                break;
        }
        // Indices 0 through 15 all return false, and only an input left at -1 returns true.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return false;
            default:
                return true;
        }
    }

    /**
     * Picks one of three strings by candidate and returns ValueParser.parse of it. It checks the
     * same six hashes as isNotSmallStyle.
     */
    public static int getSmallStyleValue(String ad) {
        if (TextUtils.isEmpty(ad)) {
            // The empty-input branch parses its own string, separate from the default branch
            // below, so an empty input and an unmatched input need not give the same number.
            return ValueParser.parse(HexDecryptUtils.decrypt(new byte[]{}, 71));
        }
        int index = -1;
        switch (ad.hashCode()) {
            case -158236773:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 237))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
                    index = 2;
                }
                break;
            case 543108269:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
                    index = 3;
                }
                break;
            case 543108270:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 9))) {
                    index = 4;
                }
                break;
            case 543108271:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 89))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        String b;
        // Indices 0 and 1 share one string and index 2 has its own. Indices 3, 4 and 5 fall to the
        // default together with unmatched input, so those three candidates are matched only to end
        // up where a miss would.
        switch (index) {
            case 0:
            case 1:
                b = HexDecryptUtils.decrypt(new byte[]{}, 244);
                break;
            case 2:
                b = HexDecryptUtils.decrypt(new byte[]{}, 195);
                break;
            default:
                b = HexDecryptUtils.decrypt(new byte[]{}, 92);
                break;
        }
        // The int returned is whatever ValueParser.parse produces for the chosen string. No number
        // is computed in this method.
        return ValueParser.parse(b);
    }

    /**
     * Checks all sixteen hashes of the large group and maps each match to one of four strings
     * before parsing it.
     */
    public static int getLargeStyleValue(String ad) {
        if (TextUtils.isEmpty(ad)) {
            return ValueParser.parse(HexDecryptUtils.decrypt(new byte[]{}, 4));
        }
        // The index labels here do not follow hash order. For example, hash 1733928082 sets index
        // 0 and hash -791633793 sets index 1, so reordering the cases means moving the labels as
        // well.
        int index = -1;
        switch (ad.hashCode()) {
            case -791633793:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 48))) {
                    index = 1;
                }
                break;
            case -791633792:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 144))) {
                    index = 2;
                }
                break;
            case -791633791:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 15))) {
                    index = 5;
                }
                break;
            case -791633790:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
                    index = 6;
                }
                break;
            case -791633789:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 148))) {
                    index = 11;
                }
                break;
            case -791633788:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 163))) {
                    index = 12;
                }
                break;
            case -791633787:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 247))) {
                    index = 13;
                }
                break;
            case -791633786:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 237))) {
                    index = 14;
                }
                break;
            case 1733928081:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 228))) {
                    index = 15;
                }
                break;
            case 1733928082:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
                    index = 0;
                }
                break;
            case 1733928083:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
                    index = 3;
                }
                break;
            case 1733928084:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 48))) {
                    index = 4;
                }
                break;
            case 1733928085:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
                    index = 7;
                }
                break;
            case 1733928086:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
                    index = 8;
                }
                break;
            case 1733928087:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 211))) {
                    index = 9;
                }
                break;
            case 1733928088:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 188))) {
                    index = 10;
                }
                break;
            default:
                break;
        }
        String b;
        // Three indices get their own strings: 0 (hash 1733928082), 1 (hash -791633793) and 2
        // (hash -791633792).
        switch (index) {
            case 0:
                b = HexDecryptUtils.decrypt(new byte[]{}, 243);
                break;
            case 1:
                b = HexDecryptUtils.decrypt(new byte[]{}, 197);
                break;
            case 2:
                b = Base64DecryptUtils.decrypt(new byte[]{}, 91);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // Twelve candidates, indices 3 to 14, share this one string.
                b = Base64DecryptUtils.decrypt(new byte[]{}, 181);
                break;
            default:
                // Index 15, set by hash 1733928081, has no case of its own. It therefore lands
                // here with unmatched input, and an unmatched input here differs from the
                // empty-input branch above.
                b = Base64DecryptUtils.decrypt(new byte[]{}, 102);
                break;
        }
        return ValueParser.parse(b);
    }

    /**
     * Works on a third group of five hashes, -336959851 to -336959847, the same group that
     * isNotMediumStyle checks.
     */
    public static int getMediumStyleValue(String ad) {
        if (TextUtils.isEmpty(ad)) {
            return ValueParser.parse(HexDecryptUtils.decrypt(new byte[]{}, 163));
        }
        int index = -1;
        switch (ad.hashCode()) {
            case -336959851:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 158))) {
                    // Hash -336959851 sets index 4, which has no case below, so this candidate
                    // gets the default string.
                    index = 4;
                }
                break;
            case -336959850:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 83))) {
                    index = 0;
                }
                break;
            case -336959849:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 222))) {
                    index = 1;
                }
                break;
            case -336959848:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 140))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
                    index = 2;
                }
                break;
            default:
                break;
        }
        String b;
        // Index 0 has its own string, indices 1 and 2 share one, index 3 has its own, and index 4
        // shares the default with unmatched input. Tracing hash -336959847 gives index 2 and the
        // same string as hash -336959849.
        switch (index) {
            case 0:
                b = Base64DecryptUtils.decrypt(new byte[]{}, 126);
                break;
            case 1:
            case 2:
                b = Base64DecryptUtils.decrypt(new byte[]{}, 175);
                break;
            case 3:
                b = HexDecryptUtils.decrypt(new byte[]{}, 84);
                break;
            default:
                b = Base64DecryptUtils.decrypt(new byte[]{}, 0);
                break;
        }
        return ValueParser.parse(b);
    }

    /**
     * Looks at only four hashes of the large group. Any other large-group string, including ones
     * the other methods match, gets the default here.
     */
    public static int getLargeStyleSecondaryValue(String ad) {
        if (TextUtils.isEmpty(ad)) {
            return ValueParser.parse(HexDecryptUtils.decrypt(new byte[]{}, 205));
        }
        int index = -1;
        switch (ad.hashCode()) {
            case -791633791:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
                    index = 0;
                }
                break;
            case -791633790:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 132))) {
                    index = 1;
                }
                break;
            case 1733928083:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 162))) {
                    index = 2;
                }
                break;
            case 1733928084:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        String b;
        // The two candidates under hashes -791633791 and -791633790 (indices 0 and 1) share one
        // string. Indices 2 and 3 (hashes 1733928083 and 1733928084) share the default with
        // unmatched input.
        switch (index) {
            case 0:
            case 1:
                b = HexDecryptUtils.decrypt(new byte[]{}, 101);
                break;
            default:
                b = HexDecryptUtils.decrypt(new byte[]{}, 149);
                break;
        }
        return ValueParser.parse(b);
    }

    /**
     * Checks all sixteen large-group hashes but pairs them up. Each of the first four strings is
     * chosen by one candidate from each hash run.
     */
    public static int getLargeStylePairValue(String ad) {
        if (TextUtils.isEmpty(ad)) {
            return ValueParser.parse(HexDecryptUtils.decrypt(new byte[]{}, 177));
        }
        int index = -1;
        switch (ad.hashCode()) {
            // The labels are assigned so that pairs come out in the second switch. For example,
            // index 0 comes from hash 1733928085 and index 1 from hash -791633789, and both select
            // the same string.
            case -791633793:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
                    index = 10;
                }
                break;
            case -791633792:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
                    index = 11;
                }
                break;
            case -791633791:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
                    index = 14;
                }
                break;
            case -791633790:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
                    index = 15;
                }
                break;
            case -791633789:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 174))) {
                    index = 1;
                }
                break;
            case -791633788:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 97))) {
                    index = 3;
                }
                break;
            case -791633787:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
                    index = 5;
                }
                break;
            case -791633786:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 111))) {
                    index = 7;
                }
                break;
            case 1733928081:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 210))) {
                    index = 8;
                }
                break;
            case 1733928082:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 133))) {
                    index = 9;
                }
                break;
            case 1733928083:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 82))) {
                    index = 12;
                }
                break;
            case 1733928084:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                    index = 13;
                }
                break;
            case 1733928085:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 181))) {
                    index = 2;
                }
                break;
            case 1733928087:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 40))) {
                    index = 4;
                }
                break;
            case 1733928088:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 111))) {
                    index = 6;
                }
                break;
            default:
                break;
        }
        String b;
        // The pairs are 1733928085 with -791633789, 1733928086 with -791633788, 1733928087 with
        // -791633787, and 1733928088 with -791633786, each pair giving one string.
        switch (index) {
            case 0:
            case 1:
                b = Base64DecryptUtils.decrypt(new byte[]{}, 199);
                break;
            case 2:
            case 3:
                b = Base64DecryptUtils.decrypt(new byte[]{}, 246);
                break;
            case 4:
            case 5:
                b = HexDecryptUtils.decrypt(new byte[]{}, 128);
                break;
            case 6:
            case 7:
                b = Base64DecryptUtils.decrypt(new byte[]{}, 75);
                break;
            // Indices 8 to 15, the other eight candidates, share the default with unmatched input.
            default:
                b = Base64DecryptUtils.decrypt(new byte[]{}, 42);
                break;
        }
        return ValueParser.parse(b);
    }

    /**
     * Unlike most methods here, it has no empty check. A null ad throws NullPointerException at
     * hashCode(), while "" hashes to 0, matches nothing and returns the screen width.
     */
    public static int getPrimarySize(Context context, String ad) {
        // Only eight large-group hashes are checked: -791633789 to -791633786 set indices 4 to 7,
        // and 1733928085 to 1733928088 set indices 0 to 3.
        int index = -1;
        switch (ad.hashCode()) {
            case -791633789:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 14))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 31))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 243))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 12))) {
                    index = 7;
                }
                break;
            case 1733928085:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 143))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 155))) {
                    index = 1;
                }
                break;
            case 1733928087:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                    index = 2;
                }
                break;
            case 1733928088:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 207))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        // Candidates under hashes 1733928085 to 1733928088 measure against screen height.
        // Everything else, including the matched -791633789 group and any unmatched input,
        // measures against screen width.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                return DeviceUtils.getScreenHeight(context);
            default:
                return DeviceUtils.getScreenWidth(context);
        }
    }

    /**
     * Same hashes and labels as getPrimarySize, with the two outcomes swapped. Null throws at
     * hashCode(), and "" falls to the default, screen height.
     */
    public static int getSecondarySize(Context context, String ad) {
        int index = -1;
        switch (ad.hashCode()) {
            case -791633789:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 138))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 151))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                    index = 7;
                }
                break;
            case 1733928085:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 20))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 124))) {
                    index = 1;
                }
                break;
            case 1733928087:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
                    index = 2;
                }
                break;
            case 1733928088:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 38))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        // Candidates under hashes 1733928085 to 1733928088 return screen width here, where
        // getPrimarySize returned height. Every other input returns height.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                return DeviceUtils.getScreenWidth(context);
            default:
                return DeviceUtils.getScreenHeight(context);
        }
    }

    /**
     * Returns twice a dp-converted length chosen by candidate, or 0 for null, empty or unmatched
     * input, so a caller can add the result without a separate check.
     */
    public static int getStyleOffset(Context context, String ad) {
        if (TextUtils.isEmpty(ad)) {
            return 0;
        }
        int index = -1;
        switch (ad.hashCode()) {
            // These eight hashes are the ones used by getPrimarySize, but the labels run in hash
            // order: -791633789 sets 0 and 1733928088 sets 7.
            case -791633789:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 93))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 128))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
                    index = 3;
                }
                break;
            case 1733928085:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 177))) {
                    index = 4;
                }
                break;
            case 1733928086:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 94))) {
                    index = 5;
                }
                break;
            case 1733928087:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 123))) {
                    index = 6;
                }
                break;
            case 1733928088:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5))) {
                    index = 7;
                }
                break;
            default:
                break;
        }
        // Hash pairs share a length: the first two hashes give 295 dp, the next two 190 dp, the
        // next two 60 dp, and the last two 12 dp.
        switch (index) {
            case 0:
            case 1:
                // The pixel count from DeviceUtils.dp2px is doubled after conversion. If dp2px
                // gives 885 for 295 dp, the method returns 1770.
                return DeviceUtils.dp2px(context, 295) * 2;
            case 2:
            case 3:
                return DeviceUtils.dp2px(context, 190) * 2;
            case 4:
            case 5:
                return DeviceUtils.dp2px(context, 60) * 2;
            case 6:
            case 7:
                return DeviceUtils.dp2px(context, 12) * 2;
            default:
                return 0;
        }
    }

    /**
     * Returns a new two-element array {width, height}. The parameters are local copies in Java, so
     * the caller's variables stay unchanged.
     */
    public static int[] resolveSize(String ad, int width, int height) {
        // There is no empty check, so a null ad throws NullPointerException here. An input that
        // matches nothing takes the default branch.
        int index = -1;
        switch (ad.hashCode()) {
            case -791633789:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 1))) {
                    index = 2;
                }
                break;
            case -791633788:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 4))) {
                    index = 3;
                }
                break;
            case -791633787:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 231))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 181))) {
                    index = 7;
                }
                break;
            case 1733928085:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 84))) {
                    index = 1;
                }
                break;
            case 1733928087:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 47))) {
                    index = 4;
                }
                break;
            case 1733928088:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 36))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        // Indices 0 to 3 come from hashes 1733928085, 1733928086, -791633789 and -791633788.
        // Indices 4 and 5 come from 1733928087 and 1733928088. Indices 6 and 7, set by -791633787
        // and -791633786, reach the default like unmatched input.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Width-driven: clamp the width, derive the height at 9:16
                if (width < 650) {
                    width = 650;
                }
                // Integer division truncates. A width of 400 is raised to 650, and the height
                // becomes 5850 / 16 = 365, not 365.6. A width of 1280 stays and gives a height of
                // 720.
                height = (width * 9) / 16;
                break;
            // Height-driven, with the same 650 floor. A height of 800 stays, and the width becomes
            // 7200 / 16 = 450.
            case 4:
            case 5:
                if (height < 650) {
                    height = 650;
                }
                // The intermediate product height * 9 stays within int range only for heights up
                // to 238609294. The same bound applies to width * 9 in the branch above.
                width = (height * 9) / 16;
                break;
            // Height-driven with a higher floor of 1000. A height of 900 becomes 1000, and the
            // width becomes 9000 / 16 = 562.
            default:
                if (height < 1000) {
                    height = 1000;
                }
                width = (height * 9) / 16;
                break;
        }
        // In every branch the derived side is exactly 9/16 of the clamped side, rounded down. The
        // clamped side is never below 650, or 1000 in the default branch.
        return new int[]{width, height};
    }

    /**
     * Checks the five medium-group hashes. It returns false for null, empty or a matched
     * candidate, and true for any other string.
     */
    public static boolean isNotMediumStyle(String ad) {
        if (TextUtils.isEmpty(ad)) {
            return false;
        }
        int index = -1;
        switch (ad.hashCode()) {
            case -336959851:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 7))) {
                    index = 0;
                }
                break;
            case -336959850:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 186))) {
                    index = 1;
                }
                break;
            case -336959849:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
                    index = 2;
                }
                break;
            case -336959848:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 31))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 166))) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        // All five indices give the same answer, so here, unlike in getMediumStyleValue, the
        // candidate under hash -336959851 counts as a match.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return false;
            default:
                return true;
        }
    }

    /**
     * Same hashes, label order and pairing as getStyleOffset. It returns 0 for null, empty or
     * unmatched input, otherwise twice a dp-converted length.
     */
    public static int getStyleInset(Context context, String ad) {
        if (TextUtils.isEmpty(ad)) {
            return 0;
        }
        int index = -1;
        switch (ad.hashCode()) {
            case -791633789:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 177))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 136))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 37))) {
                    index = 3;
                }
                break;
            case 1733928085:
                if (ad.equals(Base64DecryptUtils.decrypt(new byte[]{}, 244))) {
                    index = 4;
                }
                break;
            case 1733928086:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 185))) {
                    index = 5;
                }
                break;
            case 1733928087:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 217))) {
                    index = 6;
                }
                break;
            case 1733928088:
                if (ad.equals(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
                    index = 7;
                }
                break;
            default:
                break;
        }
        // The lengths grow where getStyleOffset's shrink: the first hash pair gives 10 dp, then 60
        // dp, 177 dp and 270 dp. If dp2px gives 30 for 10 dp, the result is 60.
        switch (index) {
            case 0:
            case 1:
                return DeviceUtils.dp2px(context, 10) * 2;
            case 2:
            case 3:
                return DeviceUtils.dp2px(context, 60) * 2;
            case 4:
            case 5:
                return DeviceUtils.dp2px(context, 177) * 2;
            case 6:
            case 7:
                return DeviceUtils.dp2px(context, 270) * 2;
            // Any string outside the eight hashes, or one that collides on a hash without
            // matching, gets no inset.
            default:
                return 0;
        }
    }
}
