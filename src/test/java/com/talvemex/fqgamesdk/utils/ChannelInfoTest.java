/*
 * Tests where `ChannelInfo` gets its channel id, ad id and ad flag. `channelOf` writes a minimal
 * APK whose zip comment holds the channel text, points the app's `sourceDir` at it and clears
 * `ChannelInfo`'s cached instance, so `getInstance` reads everything anew. `setUp` saves and
 * `tearDown` restores both `sourceDir` and the cached instance, so other tests keep the real ones.
 */
package com.talvemex.fqgamesdk.utils;

import com.talvemex.fqgamesdk.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * Job 19: the channel values, from the packaged channel text, the defaults and the assets file.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelInfoTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String sourceDir;
    private Object instance;

    @Before
    public void setUp() {
        AppHost.reset();
        sourceDir = AppHost.app().getApplicationInfo().sourceDir;
        instance = ReflectionHelpers.getStaticField(ChannelInfo.class, "instance");
    }

    @After
    public void tearDown() {
        AppHost.app().getApplicationInfo().sourceDir = sourceDir;
        ReflectionHelpers.setStaticField(ChannelInfo.class, "instance", instance);
    }

    /** The values read anew with the installed APK carrying this channel text (null: none). */
    private String channelOf(String packagedText) throws IOException {
        File apk = temp.newFile();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.closeEntry();
        if (packagedText != null) {
            // The channel text goes in the zip comment, which `MCPTool.a` returns as the packaged
            // channel text.
            zip.setComment(packagedText);
        }
        zip.close();
        AppHost.app().getApplicationInfo().sourceDir = apk.getPath();
        // Clearing the cached instance makes `getInstance` build a new one from the APK just
        // written.
        ReflectionHelpers.setStaticField(ChannelInfo.class, "instance", null);
        ChannelInfo info = ChannelInfo.getInstance();
        return info.getChannelId() + "/" + info.getAdId() + "/" + info.getAdFlag();
    }

    @Test
    public void withoutChannelTextTheShippedTestChannelFileReplacesTheDefaults() throws IOException {
        // Without packaged text, all three values are 1008, 15 and `fq_test_0002`, the assets
        // file's values.
        assertEquals("1008/15/fq_test_0002", channelOf(null));
    }

    @Test
    public void packagedChannelTextWinsAndMissingValuesFallBackToTheDefaults() throws IOException {
        assertEquals("2031/88/promo_a", channelOf("channelId:2031;adId:88;adFlag:promo_a"));
        // Given only `channelId`, the ad id and flag are 14 and `csyxaz_test_0001`, not the assets
        // file's 15 and `fq_test_0002`, so that file is read only when there is no packaged text.
        assertEquals("2031/14/csyxaz_test_0001", channelOf("channelId:2031"));
    }
}
