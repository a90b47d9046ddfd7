/*
 * Tests DataLoader's helpers against the app's real resources under Robolectric. The helpers
 * checked are the score-to-icon bands, the cutting of a stored comma-separated score string into
 * per-topic lists, and the lookup of a language code in the greetings XML and the language arrays.
 * None of the tests start an activity.
 */
package com.jalriria.learnenglishlanguageculture;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

    /**
     * Robolectric's application gives the tests the app's own string arrays and XML, so the
     * assertions follow whatever those resources hold.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scoreIconsFollowTheirThresholds() {
        // The inputs sit on the edges of the bands: 50 still gets the silver cup and 49 already
        // drops to the banana.
        assertEquals(R.drawable.i_bluegem, DataLoader.getScoreIcon(100));
        assertEquals(R.drawable.i_redgem, DataLoader.getScoreIcon(90));
        assertEquals(R.drawable.i_silvercup, DataLoader.getScoreIcon(50));
        assertEquals(R.drawable.i_banana, DataLoader.getScoreIcon(49));
        // The zero-aware variant differs only at 0, where it returns 0 (no drawable); a score of 1
        // already gets the lowest icon.
        assertEquals(R.drawable.i_banana, DataLoader.getScoreIconWithZero(1));
        assertEquals(0, DataLoader.getScoreIconWithZero(0));
    }

    @Test
    public void storedScoresAreCutIntoTopicsBySetLengths() {
        List<String> keys = Arrays.asList(context.getResources().getStringArray(R.array.setp_eng));
        // Lengths {2, 0, 3, 0…} cut "1,2,3,4,5" in order: the first topic takes "1","2", the
        // second takes nothing but still gets an empty list, and the third takes "3","4","5". The
        // map is raw and keyed by topic name.
        HashMap groups = DataLoader.splitLessonScores("1,2,3,4,5", new int[] {2, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, keys);
        assertEquals(Arrays.asList("1", "2"), groups.get(keys.get(0)));
        assertEquals(Arrays.asList(), groups.get(keys.get(1)));
        assertEquals(Arrays.asList("3", "4", "5"), groups.get(keys.get(2)));
    }

    @Test
    public void everyLanguageCodeReadsItsOwnColumnAndWelcome() throws Exception {
        String[] codes = context.getResources().getStringArray(R.array.languages);
        XmlResourceParser words = context.getResources().getXml(R.xml.greetings);
        // Skips the document start and any other tags until the parser stands on the first item
        // element, whose attributes are then read by index.
        while (words.getEventType() != XmlResourceParser.START_TAG || !words.getName().equals("item"))
            words.next();
        for (String code : codes) {
            // For every code, the offset names the item attribute whose name is that code, and the
            // index points back to the same code in the languages array; welcomes must hold one
            // entry per language.
            assertEquals(code, words.getAttributeName(DataLoader.getLanguageIndexOffset(code)));
            assertEquals(code, codes[DataLoader.getLanguageIndex(code)]);
        }
        assertEquals(codes.length, context.getResources().getStringArray(R.array.welcomes).length);
    }
}
