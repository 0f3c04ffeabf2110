package app.server;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * Sort mode 2: names that start with a number and '#' come first, by number, then by the text after
 * the '#'.
 */
public class FileEntryComparatorTest {
    @Test
    public void numberedNamesSortFirstByNumberThenByText() {
        ArrayList<String> names = new ArrayList<>(Arrays.asList("plain", "2#b", "10#a", "2#", "2#a"));
        Collections.sort(names, new FileEntryComparator(2));
        // The number compares as a number, so 2 comes before 10 although "10" sorts first as text.
        // An empty text after '#' sorts before "a", and a name with no number goes last.
        assertEquals(Arrays.asList("2#", "2#a", "2#b", "10#a", "plain"), names);
    }
}
