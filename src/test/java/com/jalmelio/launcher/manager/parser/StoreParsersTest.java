/*
 * Tests ThemeListParser and DigPageParser on hand-written JSON, plus paging through the theme list
 * that StubServer serves. THEME is a single theme object whose wallpaper field is itself a JSON
 * string. META is a meta object whose next link points to a second page. Tests build broken or
 * dated variants by editing copies of THEME with String.replace. The list helper passes a null
 * context, while the digest test passes the Robolectric application set in setUp.
 */
package com.jalmelio.launcher.manager.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalmelio.launcher.manager.beans.PageConfig;
import com.jalmelio.launcher.manager.beans.PageEntry;
import com.jalmelio.launcher.manager.beans.SimpleInfo;
import com.jalmelio.launcher.manager.beans.T_DigPageListPageInfo;
import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.beans.T_WallPaperInfo;
import com.jalmelio.launcher.manager.beans.ThemeItemWrapper;
import com.jalmelio.launcher.manager.net.http.HttpManager;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/** The theme list and digest parsers on good and broken input, and paging by meta.next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoreParsersTest {

    /**
     * The title holds / and !, which the parser is expected to drop, giving BlueSea. dateline is
     * in seconds, and one test swaps it for the current time.
     */
    private static final String THEME = "{\"id\":\"7\",\"title\":\"Blue/Sea!\",\"desc\":\"d\",\"grade\":3,"
            + "\"size\":2048,\"downnum\":12,\"package\":\"aimoxiu.theme.blue\",\"preview1\":\"http://h/p1\","
            + "\"preview2\":\"http://h/p2\",\"file\":\"http://h/f.mx\",\"viewlog\":\"http://h/v\","
            + "\"dateline\":\"1393632000\",\"wallpaper\":\"[{\\\"name\\\":\\\"w\\\",\\\"url\\\":\\\"http://h/w\\\","
            + "\\\"type\\\":\\\"wide\\\"}]\",\"icon\":\"[]\"}";
    /**
     * next is non-empty and pages is 2; the parser copies next into PageConfig.subtitle.
     */
    private static final String META = "\"meta\":{\"pre\":\"\",\"next\":\"http://h/page2\",\"pages\":2,"
            + "\"page\":1,\"total\":4}";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ThemeApplyUtil.setAppContext(context);
    }

    private static PageConfig list(String json) {
        // No context is given, so these list parsing paths must work without one.
        return (PageConfig) new ThemeListParser().parse(json, null);
    }

    @Test
    public void themeListReadsItemsNextPageAndCategories() {
        PageConfig page = list("{\"code\":200,\"data\":{\"list\":[" + THEME + "]," + META
                + ",\"digest\":[{\"id\":\"9\",\"dataurl\":\"http://h/t?\",\"title\":\"Sea\"}]}}");
        // The parser fills PageConfig members whose names differ from the JSON: meta.next goes
        // into subtitle and code goes into index.
        assertEquals("http://h/page2", page.subtitle);
        assertEquals(200, page.index);
        T_ThemeItemInfo item = (T_ThemeItemInfo) page.topItems.get(0);
        assertEquals("7", item.getId());
        assertEquals("BlueSea", item.getAuthor());
        // size goes into score and package goes into thumbnail.
        assertEquals(2048, item.getScore());
        assertEquals("aimoxiu.theme.blue", item.getThumbnail());
        // preview1 gets /176 appended for the thumbnail URL, and /336/90 or /480/90 for the
        // preview, so the pattern accepts either.
        assertEquals("http://h/p1/176", item.getThumbUrl());
        assertTrue(item.getPreview1().matches("http://h/p1/(336|480)/90"));
        assertEquals("http://h/v", item.getReportUrl());
        assertEquals("wide", ((T_WallPaperInfo) item.getWallpapers().get(0)).getType());
        // Each digest entry becomes a SimpleInfo whose url holds the title and whose path holds
        // dataurl.
        SimpleInfo category = (SimpleInfo) page.bottomItems.get(0);
        assertEquals("Sea", category.url);
        assertEquals("http://h/t?", category.path);
    }

    @Test
    public void brokenThemeListsKeepWhatWasReadBeforeTheFault() {
        // an empty list is no page at all
        assertNull(list("{\"code\":200,\"data\":{\"list\":[]}}").topItems);
        // a theme without its file ends the page after the themes before it
        String broken = THEME.replace("\"file\":\"http://h/f.mx\",", "");
        // The second copy lacks file, so reading stops there and only the first theme is kept.
        PageConfig page = list("{\"code\":200,\"data\":{\"list\":[" + THEME + "," + broken + "]," + META + "}}");
        assertEquals(1, page.topItems.size());
        // a page without meta, or no JSON at all, has no themes
        assertNull(list("{\"code\":200,\"data\":{\"list\":[" + THEME + "]}}").topItems);
        // Text that is not JSON still yields a PageConfig, with null topItems rather than an
        // exception, so callers must check topItems.
        assertNull(list("<html>busy</html>").topItems);
    }

    @Test
    public void aFirstPageWithOneThemeOfTodayKeepsAllItsThemesAndCategories() {
        // id 8 with the current time in seconds as dateline makes this theme one of today.
        String today = THEME.replace("\"id\":\"7\"", "\"id\":\"8\"")
                .replace("1393632000", String.valueOf(System.currentTimeMillis() / 1000));
        PageConfig page = list("{\"code\":200,\"data\":{\"list\":[" + today + "," + THEME + "," + THEME + "],"
                + META + ",\"digest\":[{\"id\":\"9\",\"dataurl\":\"http://h/t?\",\"title\":\"Sea\"}]}}");
        // All three themes stay, but the theme of today, first in the input, is expected last, at
        // index 2.
        assertEquals(3, page.topItems.size());
        assertEquals("8", ((T_ThemeItemInfo) page.topItems.get(2)).getId());
        assertEquals(1, page.bottomItems.size());
    }

    @Test
    public void digestReadsTopicsAndBannersAndNeedsTheBannerList() {
        String topic = "{\"title\":\"Sea\",\"id\":\"9\",\"dataurl\":\"http://h/t?\",\"viewlog\":\"v\","
                + "\"before3\":" + org.json.JSONObject.quote("[" + THEME + "," + THEME + "," + THEME + "]") + "}";
        String banner = "{\"title\":\"B\",\"img1\":\"http://h/b\",\"theme\":" + THEME + "}";
        T_DigPageListPageInfo digest = (T_DigPageListPageInfo) new DigPageParser().parse(
                "{\"code\":200,\"data\":{\"list\":[" + topic + "],\"bannar\":[" + banner + "]}}", context);
        PageEntry entry = (PageEntry) digest.getFirstList().get(0);
        // PageEntry puts the topic title in url and dataurl in desc, and parses the three themes
        // in before3 into items.
        assertEquals("Sea", entry.url);
        assertEquals("http://h/t?", entry.desc);
        assertEquals(3, entry.items.size());
        ThemeItemWrapper wrapper = (ThemeItemWrapper) digest.getSecondList().get(0);
        // A banner wrapper takes img1 as its url and parses the nested theme object.
        assertEquals("http://h/b", wrapper.url);
        assertEquals("7", wrapper.themeItem.getId());

        T_DigPageListPageInfo noBanners = (T_DigPageListPageInfo) new DigPageParser().parse(
                "{\"code\":200,\"data\":{\"list\":[" + topic + "]}}", context);
        // Without bannar both lists are null, even the topic list whose data was present.
        assertNull(noBanners.getFirstList());
        assertNull(noBanners.getSecondList());
    }

    @Test
    public void nextPageLinksWalkTheStandInsWholeList() throws Exception {
        StubServer.start();
        String url = "http://api.themes.example/json.php?do=Api.Theme.List&order=dateline&type=new";
        int themes = 0;
        int pages = 0;
        // Follows subtitle, which holds meta.next, until it is null or empty.
        while (url != null && !url.isEmpty()) {
            PageConfig page = (PageConfig) new HttpManager().fetch(url, new ThemeListParser());
            themes += page.topItems.size();
            pages++;
            // rows is expected to hold the page number, 1 and then 2.
            assertEquals(pages, page.rows);
            url = page.subtitle;
        }
        // Two pages with four themes in all.
        assertEquals(2, pages);
        assertEquals(4, themes);
    }
}
