/*
 * Checks DateTime's round trip between text and fields, moving a time forward or back by a span of
 * days, hours, minutes and seconds, and counting the time between two instants.
 */
package alisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class DateTimeTest
{
    @Test
    public void parseGivesTheFieldsBack()
    {
        DateTime t = DateTime.parse("2016-09-03 09:08:07");
        assertEquals(2016, t.getYear());
        // Months come back 1-based, so September is 9.
        assertEquals(9, t.getMonth());
        assertEquals(3, t.getDay());
        assertEquals(9, t.getHour());
        assertEquals(8, t.getMinute());
        assertEquals(7, t.getSecond());
        assertEquals("2016-09-03 09:08:07", t.toString());
        assertEquals("2016-09-03", t.toDateString());
        assertEquals("09:08:07", t.toTimeString());
        
        // A value missing its seconds, or with a non-digit field, parses to null instead of
        // throwing.
        assertNull(DateTime.parse("2016-09-23 19:18"));
        assertNull(DateTime.parse("2016-0a-23 19:18:17"));
    }
    
    @Test
    public void findNextAndPreviousAddAndTakeOff()
    {
        DateTime from = DateTime.parse("2016-09-02 23:50:10");
        // The span is added or taken off. 09-02 23:50:10 plus 2 days is 09-04 23:50:10, and adding
        // 16:36:54 gives 09-05 16:27:04. Subtracting the same span gives 08-31 07:13:16.
        assertEquals("2016-09-05 16:27:04", DateTime.findNext(from, 2, 16, 36, 54).toString());
        assertEquals("2016-08-31 07:13:16", DateTime.findPrevious(from, 2, 16, 36, 54).toString());
    }
    
    @Test
    public void countSecondAndDay()
    {
        DateTime from = new DateTime(new Date(0));
        DateTime to = new DateTime(new Date(36 * 60 * 60 * 1000L));
        // 36 hours is 36 * 3600 = 129600 seconds, or 1.5 days.
        assertEquals(129600, DateTime.countSecond(from, to));
        assertEquals(1.5, DateTime.countDay(from, to), 1e-9);
        
        // Floors toward negative infinity.
        assertEquals(-2, DateTime.countSecond(from, new DateTime(new Date(-1500))));
    }
}
