/*
 * Robolectric tests for the forum's text and date helpers. They cover masking user names,
 * whole-day and largest-unit distances from a timestamp, the one-day window for "new", and
 * matching image file names. Every timestamp comes from ago, relative to the clock when the
 * assertion runs, so the expected values hold on any day.
 */
package comm.cchong.BBS;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BBSUtilsTest {
    private static final long SECOND = 1000L;
    private static final long HOUR = 3600 * SECOND;
    private static final long DAY = 24 * HOUR;

    /**
     * Formats the instant millis before now with pattern. A negative millis gives a future time,
     * which some cases rely on.
     */
    private static String ago(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void displayNameKeepsTheLastTwoCharacters() {
        // A name longer than two characters becomes nine asterisks plus its last two characters.
        // With a non-empty prefix it becomes the prefix followed by one asterisk and those two
        // characters in brackets. An empty prefix acts like null, and a name of two characters or
        // null gives "".
        assertEquals("*********ce", BBSUtils.getDisplayName("alice", null));
        assertEquals("Dr(*ce)", BBSUtils.getDisplayName("alice", "Dr"));
        assertEquals("*********bc", BBSUtils.getDisplayName("abc", ""));
        assertEquals("", BBSUtils.getDisplayName("ab", "Dr"));
        assertEquals("", BBSUtils.getDisplayName(null, null));
    }

    @Test
    public void distDaysCountsWholeDays() {
        assertEquals(0, BBSUtils.getDistDays(ago("yyyy-MM-dd", 0)));
        assertEquals(10, BBSUtils.getDistDays(ago("yyyy-MM-dd", 10 * DAY)));
        // An empty string and text that does not parse both give -1 rather than throwing.
        assertEquals(-1, BBSUtils.getDistDays(""));
        assertEquals(-1, BBSUtils.getDistDays("not a date"));
    }

    @Test
    public void distTimeGivesTheLargestUnit() {
        Context context = RuntimeEnvironment.getApplication();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // Only the largest whole unit counts, rounded down. So 2 days and 1 hour reads as days, 3
        // hours and 5 minutes as hours, and 310 seconds as 5 minutes.
        assertEquals("2 days ago", BBSUtils.getDistTime(context, ago(pattern, 2 * DAY + HOUR)));
        assertEquals("3 hours ago", BBSUtils.getDistTime(context, ago(pattern, 3 * HOUR + 300 * SECOND)));
        assertEquals("5 minutes ago", BBSUtils.getDistTime(context, ago(pattern, 310 * SECOND)));
        // The pattern drops the milliseconds, so 30.5 s ago reads as 30 or 31 whole seconds.
        assertTrue(BBSUtils.getDistTime(context, ago(pattern, 30 * SECOND + 500)).matches("3[01] seconds ago"));
        // A future time gives "", and so does a date without the time of day that the full pattern
        // needs.
        assertEquals("", BBSUtils.getDistTime(context, ago(pattern, -HOUR)));
        assertEquals("", BBSUtils.getDistTime(context, "2020-01-01"));
    }

    @Test
    public void newsIsNewForADay() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // Just under 24 hours old counts as new and just over does not. A future time counts as
        // new, and unparseable text does not.
        assertTrue(BBSUtils.isNewsNew(ago(pattern, DAY - 60 * SECOND)));
        assertFalse(BBSUtils.isNewsNew(ago(pattern, DAY + 60 * SECOND)));
        assertTrue(BBSUtils.isNewsNew(ago(pattern, -HOUR)));
        assertFalse(BBSUtils.isNewsNew("yesterday"));
    }

    @Test
    public void imageFileNamesMatchLowerOrUpperCaseExtensions() {
        assertTrue(BBSUtils.isStringImageFileName("photo.jpg"));
        assertTrue(BBSUtils.isStringImageFileName("PHOTO.PNG"));
        assertTrue(BBSUtils.isStringImageFileName("a.gif"));
        assertTrue(BBSUtils.isStringImageFileName("a.BMP"));
        // The extension letters are matched anywhere in the name, so "jpgnotes.txt" passes. Only
        // all-lowercase or all-uppercase extensions match, so "a.Jpg" fails.
        assertTrue(BBSUtils.isStringImageFileName("jpgnotes.txt"));
        assertFalse(BBSUtils.isStringImageFileName("a.Jpg"));
        assertFalse(BBSUtils.isStringImageFileName("notes.txt"));
        assertFalse(BBSUtils.isStringImageFileName(""));
        assertFalse(BBSUtils.isStringImageFileName(null));
    }
}
