/*
 * Checks org.selvador's Elements wrapper around a jsoup selection. copy is deep, so editing the
 * copy leaves the original unchanged. text joins non-empty texts with newlines, so three
 * paragraphs give one\ntwo, and first is null when empty.
 */
package org.selvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.jsoup.Jsoup;
import org.junit.Test;

public class ElementsTest {

    @Test
    public void copiesDeeplyJoinsTextAndGivesFirstOrNull() {
        Elements elements = new Elements(Jsoup.parse("<p></p><p>one</p><p>two</p>").select("p"));

        Elements copy = elements.copy();
        copy.get(1).text("changed");

        assertEquals("one", elements.get(1).text());
        assertEquals("one\ntwo", elements.text());
        assertEquals("", elements.first().text());
        assertNull(new Elements().first());
    }
}
